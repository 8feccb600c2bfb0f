package com.lordatia.stub;

class RendaRoutes {

    void register(StubServer s) {
    }
}
