/*
 * Receives either the web address returned by CarController.getSite or a failure message.
 */
package com.lordatia.ishequ.controller;

public interface CarCallback {
    void getWebsite(String url);
    void getFailed(String dsc);
}
