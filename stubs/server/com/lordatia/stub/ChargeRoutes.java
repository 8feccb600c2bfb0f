package com.lordatia.stub;

class ChargeRoutes {

    void register(StubServer s) {
    }
}
