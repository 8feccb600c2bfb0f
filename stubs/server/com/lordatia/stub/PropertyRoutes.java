package com.lordatia.stub;

class PropertyRoutes {

    void register(StubServer s) {
    }
}
