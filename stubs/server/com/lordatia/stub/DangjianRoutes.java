package com.lordatia.stub;

class DangjianRoutes {

    void register(StubServer s) {
    }
}
