package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/** Accounts: log in, a user's profile, and the app's versions. */
class AccountRoutes {

    void register(StubServer s) {
        s.on("ishequ/ocuser/loginOCUser", req -> {
            JsonObject user = s.find("users", "userlogin", req.get("UserLogin", ""));
            if (user == null)
                return fail("该账号未注册");
            if (!user.get("userpass").getAsString().equals(req.get("UserPass")))
                return fail("密码错误");
            user.addProperty("clientid", req.get("cid", ""));
            user.addProperty("nowversion", req.get("nowversion", ""));
            user.addProperty("mobiletype", req.get("mobiletype", ""));
            return ok(user);
        });
        s.on("ishequ/ocuser/getUserInfo", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("id", req.get("userinfoid", "")));
            if (user == null)
                return fail("用户不存在");
            JsonObject profile = user.deepCopy();
            profile.remove("userpass");
            return ok(profile);
        });
        s.on("ishequ/version/getLastVersion", req -> {
            JsonArray versions = s.table("versions");
            JsonObject newest = null;
            for (JsonElement e : versions) {
                JsonObject v = e.getAsJsonObject();
                if (newest == null || v.get("versionid").getAsInt() > newest.get("versionid").getAsInt())
                    newest = v;
            }
            return newest == null ? fail("暂无版本") : ok(newest);
        });
    }
}
