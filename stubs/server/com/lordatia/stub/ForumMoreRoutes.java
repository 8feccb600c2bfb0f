package com.lordatia.stub;

class ForumMoreRoutes {

    void register(StubServer s) {
    }
}
