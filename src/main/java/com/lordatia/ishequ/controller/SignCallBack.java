/*
 * Receives sign's outcome: the integer detail value, or a message.
 */
package com.lordatia.ishequ.controller;

public interface SignCallBack{
    void signSuccess(int value);
    void getFailed(String des);
}
