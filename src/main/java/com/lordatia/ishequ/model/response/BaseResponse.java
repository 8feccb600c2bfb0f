/*
 * Reads result and description from a response string, then passes the detail object to parse,
 * which subclasses can override.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    private int result;
    private String dsc;

    public BaseResponse(String response){
        opJS(response);
    }

    /**
     * Because the constructor calls this, an overriding parse runs before the subclass's field
     * initializers. Initialized subclass fields could then overwrite what parse stored.
     */
    public void opJS(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            // detail is null when the key is missing or is not an object, and parse is called with
            // it anyway.
            parse(jsonObject.optJSONObject("detail"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The default does nothing, so a plain BaseResponse keeps only result and dsc.
     */
    public void parse (JSONObject detail){

    }


    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }



}
