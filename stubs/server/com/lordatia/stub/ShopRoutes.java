package com.lordatia.stub;

class ShopRoutes {

    void register(StubServer s) {
    }
}
