/*
 * Extends BaseResponse so that, after the base parse, the "activity" object is copied field by
 * field into a HistoryResponse.HistoryInfo reachable through getInfo.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONObject;

public class HisDetailResponse extends BaseResponse {

    private HistoryResponse.HistoryInfo info;

    public HisDetailResponse(String response) {
        super(response);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // super.parse runs first so the base class still reads the object before the activity is
        // handled.
        super.parse(jsonObject);
        // Without an "activity" object optJSONObject gives null, and info stays null.
        JSONObject object = jsonObject.optJSONObject("activity");
        if (object == null) {
            return;
        }
        // A fresh HistoryInfo for this response. Text fields default to "" when their keys are
        // missing.
        info = new HistoryResponse.HistoryInfo();
        info.setActivitytime(object.optString("activitytime"));
        info.setTitle(object.optString("title"));
        info.setShareurl(object.optString("shareurl"));
        info.setBodytext1(object.optString("bodytext1"));
        info.setBodytext2(object.optString("bodytext2"));
        info.setBodytext3(object.optString("bodytext3"));
        info.setBodytext4(object.optString("bodytext4"));
        info.setBodytext5(object.optString("bodytext5"));
        info.setBodytext6(object.optString("bodytext6"));
        info.setBodypic1(object.optString("bodypic1"));
        info.setBodypic2(object.optString("bodypic2"));
        info.setBodypic3(object.optString("bodypic3"));
        info.setBodypic4(object.optString("bodypic4"));
        info.setBodypic5(object.optString("bodypic5"));
        info.setBodypic6(object.optString("bodypic6"));
        info.setPicture(object.optString("picture"));
        info.setSystem(object.optString("system"));
        info.setAdmin(object.optString("admin"));
        info.setPictureurl(object.optString("pictureurl"));
        // These values are read as ints, so a missing or non-numeric value gives 0.
        info.setHistoryid(object.optInt("historyid"));
        info.setRemarkflag(object.optInt("remarkflag"));
        info.setJoinnum(object.optInt("joinnum"));
        info.setLookcount(object.optInt("lookcount"));
        info.setCloseflag(object.optInt("closeflag"));
        info.setRemarknum(object.optInt("remarknum"));
        info.setHistorytext(object.optString("historytext"));
    }

    /**
     * Returns the instance built in parse, not a copy.
     */
    public HistoryResponse.HistoryInfo getInfo() {
        return info;
    }
}
