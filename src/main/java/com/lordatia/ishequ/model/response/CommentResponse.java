/*
 * Reads the result code and description from a JSON reply text; invalid JSON leaves them at 0 and
 * null.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResponse {

    private int result;

    private String description;

    public CommentResponse(String string){

        parseJsonText(string);

    }

    /**
     * Public and callable again; a later call overwrites both fields only when its text parses.
     */
    public void parseJsonText(String string){

        try {

            JSONObject jsonObject = new JSONObject(string);

            result = jsonObject.optInt("result");

            description = jsonObject.optString("description");

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }

    public int getResult() {

        return result;

    }

    public String getDescription() {

        return description;

    }
}
