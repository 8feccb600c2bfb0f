package com.lordatia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * The general scanner's codes (table "scancodes": a "sign" code names its activity (activityid) and checks in, once,
 * a user who has joined it: it sets the signtime of the user's join row (activityjoins) and gives the code's points;
 * a "web" code names a page to open).
 */
class ScanRoutes {

    void register(StubServer s) {
        s.on("ishequ/scan/scancode", req -> {
            JsonObject code = s.find("scancodes", "code", req.get("code", ""));
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            if (code == null)
                return fail("无效的二维码");
            if ("web".equals(code.get("type").getAsString())) {
                Map<String, Object> answer = ok(code.get("url").getAsString());
                answer.put("result", 301);
                return answer;
            }
            JsonObject activity = s.find("activities", "activityid", code.get("activityid").getAsString());
            JsonObject join = null;
            for (JsonElement e : HomeRoutes.rows(s, "activityjoins", "activityid", code.get("activityid").getAsString())) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("userinfoid").equals(user.get("userinfoid")) && !"0".equals(row.get("paystate").getAsString()))
                    join = row;
            }
            if (join == null)
                return fail("您未报名该活动");
            if (!join.get("signtime").getAsString().isEmpty())
                return fail("您已签到，请勿重复扫码");
            join.addProperty("signtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            int points = code.get("points").getAsInt();
            user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() + points));
            return ok("签到成功：" + activity.get("activitytitle").getAsString() + "，获得" + points + "积分");
        });
    }
}
