package com.lordatia.stub;

class SchoolRoutes {

    void register(StubServer s) {
    }
}
