package com.lordatia.stub;

class ScanRoutes {

    void register(StubServer s) {
    }
}
