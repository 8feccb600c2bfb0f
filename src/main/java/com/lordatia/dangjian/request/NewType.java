package com.lordatia.dangjian.request;

/**
 * One news category: its uuid is the type of the news list request.
 */
public class NewType {

    private String uuid;
    private String type_name;

    public String getUuid() {
        return uuid;
    }

    public String getType_name() {
        return type_name;
    }
}
