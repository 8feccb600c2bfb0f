package com.lordatia.stub;

class ActivityRoutes {

    void register(StubServer s) {
    }
}
