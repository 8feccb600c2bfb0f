package com.lordatia.stub;

class MissionRoutes {

    void register(StubServer s) {
    }
}
