/*
 * Wraps one JSON reply text: the constructor reads result and description, and paresOb or
 * paresArray maps detail into the given class with Gson.
 */
package com.lordatia.dangjian.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse<T> {

    private int result;
    private String dsc;
    private String json;
    private JSONObject object;
    private Class<T> clazz;

    /**
     * On non-JSON text the exception is only printed; object stays null and result stays 0, so
     * BaseController treats the reply as a failure.
     */
    public BaseResponse(String json, Class<T> clazz) {
        this.json = json;
        this.clazz = clazz;
        try {
            this.object = new JSONObject(json);
            // optInt yields 0 when result is missing or not numeric.
            this.result = object.optInt("result");
            this.dsc = object.optString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object paresOb() {
        Object ob;
        JSONObject detail = object.optJSONObject("detail");
        // When detail is a JSON object it is mapped to clazz. Otherwise the whole response text is
        // returned, which is how PayDActivity gets the envelope and reads detail itself.
        if (detail != null && !detail.toString().isEmpty()) {
            Gson gson = new Gson();
            ob = gson.fromJson(detail.toString(), clazz);
        } else {
            ob = object.toString();
        }
        return ob;
    }

    /**
     * Maps a detail array to a List of clazz; TypeToken.getParameterized supplies the generic
     * element type to Gson.
     */
    public Object paresArray() {
        JSONArray detail = object.optJSONArray("detail");
        Gson gson = new Gson();
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return gson.fromJson(detail.toString(), type);
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }
}
