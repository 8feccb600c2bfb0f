package com.lordatia.stub;

class ForumRoutes {

    void register(StubServer s) {
    }
}
