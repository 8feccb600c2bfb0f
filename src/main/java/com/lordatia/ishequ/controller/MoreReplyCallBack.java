/*
 * Separate success and failure methods for loading sub-replies and for posting a reply.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.MoreReplyResponse;

public interface MoreReplyCallBack {
    void success(MoreReplyResponse response);

    void failed(String e);

    void replySuccess();

    void replyFailed(String e);
}
