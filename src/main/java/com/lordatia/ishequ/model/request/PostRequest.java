/*
 * Holds the fields of a new forum topic: session and user ids, title, text, picture and an int
 * type. buildUrl returns the topic-creation endpoint on the configured domain, and
 * getRequestMethod returns null.
 */
package com.lordatia.ishequ.model.request;

import android.text.TextUtils;

import com.lordatia.ishequ.utils.Config;

public class PostRequest extends BaseRequest {
    private String sid, userinfoid, ttopic, tcontents, tpic;
    private int tsype;

    public PostRequest(String sid, String userinfoid,
                       String ttopic, String tcontents, String tpic, int tsype) {
        this.sid = sid;
        this.userinfoid = userinfoid;
        this.ttopic = ttopic;
        this.tcontents = tcontents;
        this.tpic = tpic;
        this.tsype = tsype;
    }



    @Override
    public String buildUrl() {
        return Config.getInstance().getBaseDomin() + "ocuser/newBBStopic";
    }

    @Override
    public String getRequestMethod() {
        return null;
    }

    @Override
    public String buildContent() {
        String pic= "";
        if (!TextUtils.isEmpty(tpic)) {
            pic += "tpic=" + tpic;
        }
        return null;
    }
}
