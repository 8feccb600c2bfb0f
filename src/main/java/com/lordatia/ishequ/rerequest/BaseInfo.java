package com.lordatia.ishequ.rerequest;

import com.google.gson.annotations.SerializedName;

/**
 * The server's JSON envelope {"result":200,"description":"...","detail":<data>,"other":"..."},
 * the same one the Volley parsers read (BaseResponse).
 */
public class BaseInfo<T> {
    private int result;
    @SerializedName("description")
    private String dsc;
    @SerializedName("detail")
    private T data;
    private String other;

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public T getData() {
        return data;
    }

    public String getOther() {
        return other;
    }
}
