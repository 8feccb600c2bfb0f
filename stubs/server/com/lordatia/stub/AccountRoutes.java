/*
 * register maps each request path to a handler through s.on. Handlers find rows with s.find and
 * change the found JsonObject in place, so later requests see the change, and they answer through
 * ok or fail. saveOCUserInfo needs a getPhoneCode call before it, and resetPass a getResetCode
 * call, because sent compares the request's code with the one code() keeps per number in smscodes,
 * and each new code replaces the old one. getUserInfo answers a deep copy without userpass.
 * picture stores uploads in "pictures", and the image/user/ route decodes them back to bytes.
 */
package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * Accounts: log in, register and reset with an SMS code (table "smscodes"; the code is answered in place of the
 * SMS, and register and reset take only that code), passwords, a user's profile, community (tables "streets", "areacodes"), real-name data with its pictures
 * (table "pictures", served under image/user/), my page (menu rows "mypagemenus", unread counts per cookietype
 * of "messages"), points (check-ins of "missions", honour points "nicepoints"), app feedback ("feedbacks"), and
 * the app's versions.
 */
class AccountRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Random random = new Random();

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
            JsonObject area = s.find("areacodes", "areacode", str(user, "userareacode"));
            if (area != null)
                profile.add("areacodename", area.get("areacodename"));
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

        // Register: a code for a number not yet taken, then the account.
        s.on("ishequ/ocuser/getPhoneCode", req -> {
            if (s.find("users", "userlogin", req.get("UserLogin", "")) != null)
                return fail("该手机号已注册");
            return ok(code(s, req.get("UserLogin", "")));
        });
        s.on("ishequ/ocuser/saveOCUserInfo", req -> {
            String number = req.get("UserLogin", "");
            if (number.isEmpty() || req.get("UserPass", "").isEmpty())
                return fail("请填写完整");
            if (!sent(s, number, req))
                return fail("验证码错误");
            if (s.find("users", "userlogin", number) != null)
                return fail("该手机号已注册");
            int id = s.nextId("users", "userinfoid");
            JsonObject user = new JsonObject();
            user.addProperty("userinfoid", String.valueOf(id));
            user.addProperty("userlogin", number);
            user.addProperty("userpass", req.get("UserPass"));
            user.addProperty("username", "");
            user.addProperty("usernum", String.valueOf(1000 + id));
            user.addProperty("userpoint", "0");
            for (String field : new String[]{"userareacode", "street_id", "street_name", "userpicpath", "memberid", "androidmsg"})
                user.addProperty(field, "");
            user.addProperty("userstatus", 0);
            user.addProperty("usersex", 1);
            s.table("users").add(user);
            return ok(String.valueOf(id));
        });

        // Passwords: a reset code for a registered number, the reset, and a change that checks the old one.
        s.on("ishequ/ocuser/getResetCode", req -> {
            if (s.find("users", "userlogin", req.get("UserLogin", "")) == null)
                return fail("该账号未注册");
            return ok(code(s, req.get("UserLogin", "")));
        });
        s.on("ishequ/ocuser/resetPass", req -> {
            JsonObject user = s.find("users", "userlogin", req.get("UserLogin", ""));
            if (user == null)
                return fail("该账号未注册");
            if (!sent(s, req.get("UserLogin", ""), req))
                return fail("验证码错误");
            user.addProperty("userpass", req.get("UserPass", ""));
            return ok("修改成功");
        });
        s.on("ishequ/ocuser/changePass", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("id", ""));
            if (user == null)
                return fail("用户不存在");
            if (!str(user, "userpass").equals(req.get("oldPass")))
                return fail("原密码错误");
            user.addProperty("userpass", req.get("newPass", ""));
            return ok("修改成功");
        });

        // Community: the streets to choose from, and the choice.
        s.on("ishequ/ocuser/getList", req -> ok(s.table("streets")));
        s.on("ishequ/ocuser/getStreet", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject street = s.find("streets", "street_id", req.get("streetid", ""));
            if (user == null)
                return fail("用户不存在");
            if (street == null)
                return fail("小区不存在");
            user.add("street_id", street.get("street_id"));
            user.add("street_name", street.get("street_name"));
            return ok("选择成功");
        });

        // Real name: the property code must exist; the form's fields that are sent are stored.
        s.on("ishequ/ocuser/checkUserAreacode", req ->
                s.find("areacodes", "areacode", req.get("areacode", "")) == null ? fail("物业编码不存在") : ok("物业编码正确"));
        s.on("ishequ/ocuser/editOCUser", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("id", ""));
            if (user == null)
                return fail("用户不存在");
            String code = req.get("areacode", "");
            JsonObject area = s.find("areacodes", "areacode", code);
            if (!code.isEmpty() && area == null)
                return fail("物业编码不存在");
            if (area != null) {
                user.addProperty("userareacode", code);
                user.add("street_id", area.get("street_id"));
                user.add("street_name", s.find("streets", "street_id", area.get("street_id").getAsString()).get("street_name"));
            }
            set(user, "username", req.get("username"));
            if (req.get("sex") != null)
                user.addProperty("usersex", Integer.parseInt(req.get("sex")));
            if (req.get("userstatus") != null)
                user.addProperty("userstatus", Integer.parseInt(req.get("userstatus")));
            set(user, "userhousepicpath", picture(s, req.get("anhousepic")));
            set(user, "useridpicpath", picture(s, req.get("anidpic")));
            set(user, "userpicpath", picture(s, req.get("anuserpic")));
            return ok("提交成功");
        });
        s.on("image/user/", req -> {
            JsonObject pic = s.find("pictures", "path", req.path.substring("image/".length()));
            return pic == null ? fail("no such file")
                    : new StubServer.Raw("image/jpeg", Base64.getMimeDecoder().decode(pic.get("base64").getAsString()));
        });

        // Profile: avatar, nickname, sex.
        s.on("ishequ/ocuser/editUpic", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("id", ""));
            String path = picture(s, req.get("anpic"));
            if (user == null || path == null)
                return fail(user == null ? "用户不存在" : "请选择图片");
            user.addProperty("userpicpath", path);
            return ok(path);
        });
        s.on("ishequ/ocuser/changeusername", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            user.addProperty("username", req.get("username", ""));
            return ok("修改成功");
        });
        s.on("ishequ/ocuser/editsex", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null) {
                Map<String, Object> answer = fail("用户不存在");
                answer.put("detail", "用户不存在"); // SexActivity shows the detail of a failure
                return answer;
            }
            user.addProperty("usersex", req.getInt("sex", 1));
            return ok("修改成功");
        });

        // My page: the menu rows with the user's unread count of their cookietype, and the unread counts per cookietype.
        s.on("ishequ/ocuser/getuserClass", req -> {
            Map<String, Integer> unread = unread(s, req.get("userinfoid", ""));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("mypagemenus")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                Integer n = unread.get(str(row, "cookietype"));
                row.addProperty("newnum", n == null ? 0 : n);
                rows.add(row);
            }
            return ok(rows);
        });
        s.on("ishequ/cookie/getCookieType", req -> {
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> e : unread(s, req.get("userinfoid", "")).entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("cookietype", Integer.parseInt(e.getKey()));
                row.addProperty("count", e.getValue());
                rows.add(row);
            }
            return ok(rows);
        });

        // Points: the user's points rows (missions), newest first, each with its own description, and honour points with their sum.
        s.on("ishequ/ocuser/getUserMissionPoint", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "missions", "userinfoid", req.get("userinfoid", ""))) {
                JsonObject m = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("pointnum", m.get("missionpoint"));
                row.addProperty("years", Integer.parseInt(str(m, "missiontime").substring(0, 4)));
                row.addProperty("pointdescribe", str(m, "pointdescribe"));
                row.add("pointtime", m.get("missiontime"));
                rows.add(row);
            }
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--)
                newest.add(rows.get(i));
            return ok(HomeRoutes.paged(newest, req.getInt("page", 1)));
        });
        s.on("ishequ/freeteam/getusernicepoint", req -> {
            JsonArray rows = HomeRoutes.rows(s, "nicepoints", "userinfoid", req.get("userinfoid", ""));
            int sum = 0;
            for (JsonElement e : rows)
                sum += e.getAsJsonObject().get("nicepoint").getAsInt();
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("sumnicepoint", sum);
            detail.put("nicepoint", HomeRoutes.paged(rows, req.getInt("page", 1)));
            return ok(detail);
        });

        // App feedback: a text and maybe a picture.
        s.on("ishequ/ocbulletin/errormsg", req -> {
            if (req.get("cont", "").trim().isEmpty())
                return fail("请填写详细内容");
            JsonObject row = new JsonObject();
            row.addProperty("feedbackid", s.nextId("feedbacks", "feedbackid"));
            row.addProperty("userinfoid", req.get("userinfoid", ""));
            row.addProperty("cont", req.get("cont"));
            row.addProperty("picpath", picture(s, req.get("antpic")));
            row.addProperty("createtime", LocalDateTime.now().format(TIME));
            s.table("feedbacks").add(row);
            return ok("提交成功");
        });
    }

    /** Whether the request's code is the latest one sent to number. */
    private static boolean sent(StubServer s, String number, StubServer.Req req) {
        JsonObject row = s.find("smscodes", "userlogin", number);
        return row != null && str(row, "code").equals(req.get("code", ""));
    }

    /** A new six-digit code for number, kept as its latest. */
    private String code(StubServer s, String number) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject row = s.find("smscodes", "userlogin", number);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userlogin", number);
            s.table("smscodes").add(row);
        }
        row.addProperty("code", code);
        return code;
    }

    /** Stores a base64 picture of a form (sent URL-encoded once more by some screens); its path, or null for none. */
    private static String picture(StubServer s, String base64) throws Exception {
        if (base64 == null || base64.isEmpty())
            return null;
        if (base64.contains("%"))
            base64 = URLDecoder.decode(base64, "UTF-8");
        Base64.getMimeDecoder().decode(base64.getBytes(StandardCharsets.US_ASCII));
        String path = "user/" + s.nextId("pictures", "id") + ".jpg";
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("pictures", "id"));
        row.addProperty("path", path);
        row.addProperty("base64", base64);
        s.table("pictures").add(row);
        return path;
    }

    /** The user's unread messages (cookiestatus 0) counted per cookietype. */
    private static Map<String, Integer> unread(StubServer s, String userId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : HomeRoutes.rows(s, "messages", "userinfoid", userId)) {
            JsonObject m = e.getAsJsonObject();
            if ("0".equals(str(m, "cookiestatus")) && m.has("cookietype"))
                counts.merge(str(m, "cookietype"), 1, Integer::sum);
        }
        return counts;
    }

    private static void set(JsonObject o, String field, String value) {
        if (value != null)
            o.addProperty(field, value);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
