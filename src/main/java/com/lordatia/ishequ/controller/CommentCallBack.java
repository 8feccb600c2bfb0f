/*
 * Receives the outcome of CommentController's requests: a failure tip or plain success.
 */
package com.lordatia.ishequ.controller;

public interface CommentCallBack {
     void commentFailed(String tip);
     void commnetSuccess();
}
