package com.lordatia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * The general scanner's codes (table "scancodes": a "sign" code checks the user in once at an activity and gives
 * its points, a "web" code names a page to open).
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
            for (JsonElement e : s.table("scansigns")) {
                JsonObject sign = e.getAsJsonObject();
                if (sign.get("code").equals(code.get("code")) && sign.get("userinfoid").equals(user.get("userinfoid")))
                    return fail("您已签到，请勿重复扫码");
            }
            JsonObject sign = new JsonObject();
            sign.add("code", code.get("code"));
            sign.add("userinfoid", user.get("userinfoid"));
            s.table("scansigns").add(sign);
            int points = code.get("points").getAsInt();
            user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() + points));
            return ok("签到成功：" + code.get("title").getAsString() + "，获得" + points + "积分");
        });
    }
}
