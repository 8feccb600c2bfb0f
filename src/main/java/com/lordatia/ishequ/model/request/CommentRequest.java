/*
 * Describes a forum reply. buildUrl returns the endpoint, and url() builds the form-style
 * parameter string with the user's text encoded.
 */
package com.lordatia.ishequ.model.request;

import android.text.TextUtils;

import com.lordatia.ishequ.utils.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentRequest extends BaseRequest {
    private String sid, userinfoid, rcontents;
    private int tid;
    private String rpic;

    public CommentRequest(String rpic, int tid, String rcontents, String userinfoid, String sid) {
        this.rpic = rpic;
        this.tid = tid;
        this.rcontents = rcontents;
        this.userinfoid = userinfoid;
        this.sid = sid;
    }

    @Override
    public String buildUrl() {
        return Config.getInstance().getBaseDomin() + "ocuser/newBBSreply";
    }

    public String url() {
        String pic = "";
        // The picture parameter is added only when rpic is neither null nor empty.
        if (!TextUtils.isEmpty(rpic)) {
            pic = "&anrpic=" + rpic;
        }
        // user text is form-encoded so characters like '&' or '+' stay part of the content
        String contents = rcontents;
        if (rcontents != null) {
            try {
                // For example, "a&b c" becomes "a%26b+c". If encoding throws, the raw text is
                // kept.
                contents = URLEncoder.encode(rcontents, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        // tid is an int, so it is written as its decimal value. The other fields are joined as
        // given.
        return "sid=" + sid + "&userinfoid=" + userinfoid
                    + "&tid=" + tid + "&rcontents=" + contents + pic;
    }

    public String getRpic() {
        return rpic;
    }

    @Override
    public String getRequestMethod() {
        return null;
    }

    @Override
    public String buildContent() {
        return null;
    }
}
