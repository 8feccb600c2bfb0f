/*
 * Reads "result" and "description" when constructed, and later uses Gson to map the "detail"
 * payload onto the given class, either as one object through paresOb or as a list through
 * paresArray.
 */
package com.lordatia.ishequ.model.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolderResponse<T> {

    private int result;
    private String dsc;
    private String json;
    private Class<T> clazz;
    private JSONObject object;

    public HolderResponse(String json, Class<T> clazz) {
        this.json = json;
        this.clazz = clazz;
        try {
            object = new JSONObject(json);
            result = object.optInt("result");
            dsc = object.optString("description");
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to an empty object so both pares methods still run. paresOb then returns
            // the text "{}", and paresArray returns an empty list.
            object = new JSONObject();
        }
    }


    /**
     * Returns Object because the result is either a T built by Gson or, when "detail" is not an
     * object, the whole response as a String.
     */
    public Object paresOb() {
        JSONObject ob = object.optJSONObject("detail");
        Object bean;
        if (ob != null && !ob.toString().isEmpty()) {
            Gson gson = new Gson();
            bean = gson.fromJson(ob.toString(), clazz);
        } else {
            bean = object.toString();
        }
        return bean;
    }

    public Object paresArray() {
        JSONArray array = object.optJSONArray("detail");
        if (array == null) {
            return new ArrayList<T>();
        }
        Gson gson = new Gson();
        // Builds the array class for clazz (Foo becomes Foo[].class) so Gson has a concrete array
        // type to read into.
        Type type = Array.newInstance(clazz, 0).getClass();
        // Copied into an ArrayList because Arrays.asList is fixed-size.
        return new ArrayList<>(Arrays.asList((Object[]) gson.fromJson(array.toString(), type)));
    }


    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }
}
