package com.lordatia.stub;

class HomeRoutes {

    void register(StubServer s) {
    }
}
