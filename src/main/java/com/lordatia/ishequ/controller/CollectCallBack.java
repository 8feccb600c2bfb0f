/*
 * Two-outcome callback: success with no data, or failed with a message.
 */
package com.lordatia.ishequ.controller;

public interface CollectCallBack {
    void success();
    void failed(String dsc);
}
