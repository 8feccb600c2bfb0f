/*
 * Receives DoorController results: the door list, an open-door message, or a failure tip.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.DoorListResponse;

public interface DoorCallBack {

    void getList(DoorListResponse doorResponse);

    void openSuceess(String tip);

    void getFailed(String tip);
}
