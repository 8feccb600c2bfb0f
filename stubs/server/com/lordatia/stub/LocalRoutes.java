package com.lordatia.stub;

class LocalRoutes {

    void register(StubServer s) {
    }
}
