package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * Property (物业): repairs and complaints (table "maintains", upperson_type 1 repair / 2 complaint, with their
 * handling steps "maintaindisposes" and the owner's feedback "maintainsatisfactions"), the property office of the
 * user's street ("pmcs", staff "pmcusers"), the street's doors ("doors", openings logged in "dooropens"), its
 * car-wash site ("carwashes") and its notices ("notices", comments "noticeremarks").
 */
class PropertyRoutes {

    void register(StubServer s) {
        // A new repair (upperson_type 1) or complaint (2, see_status = 物业 0 / 业委会 1 / 社区 2). The app sends
        // its pictures as "&anpic=" + URL-encoded Base64 texts joined by ","; they are kept as LocalRoutes' uploads.
        s.on("ishequ/maintain/saveMaintain", req -> {
            JsonObject user = user(s, req.get("uuid", ""));
            int type = req.getInt("upperson_type", 0);
            int see = req.getInt("see_status", -1);
            if (user == null)
                return fail("用户不存在");
            if (req.get("tel", "").trim().isEmpty() || req.get("description", "").trim().isEmpty())
                return fail("请填写完整信息");
            if (type != 1 && type != 2 || type == 2 && (see < 0 || see > 2))
                return fail("请选择投诉对象");
            JsonArray pics = new JsonArray();
            String anpic = req.get("anpic", "").replaceFirst("^&anpic=", "");
            for (String pic : anpic.split(",")) {
                if (pic.isEmpty())
                    continue;
                try {
                    Base64.getDecoder().decode(URLDecoder.decode(pic, "UTF-8"));
                } catch (IllegalArgumentException e) {
                    return fail("图片格式错误");
                }
                pics.add(URLDecoder.decode(pic, "UTF-8"));
            }
            int id = s.nextId("maintains", "maintain_id");
            JsonArray paths = new JsonArray();
            for (JsonElement pic : pics)
                paths.add(LocalRoutes.upload(s, "maintain" + id + "-" + (paths.size() + 1) + ".jpg", pic.getAsString()));
            JsonObject row = new JsonObject();
            row.addProperty("maintain_id", id);
            row.add("uuid", user.get("userinfoid"));
            row.addProperty("upperson_type", type);
            row.addProperty("uppersontel", req.get("tel"));
            row.add("uppersonname", user.get("username"));
            row.addProperty("description", req.get("description"));
            row.addProperty("see_status", type == 2 ? see : 0);
            row.addProperty("status", 0);
            row.addProperty("cookiestatus", 0);
            row.addProperty("data_time", now());
            row.add("street_id", user.get("street_id"));
            row.add("street_name", user.get("street_name"));
            row.add("scanfile_url", paths);
            s.table("maintains").add(row);
            return ok("提交成功");
        });
        // The user's repairs (type 1) or complaints (2), newest first.
        s.on("ishequ/maintain/getMaintainList", req -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "maintains", "uuid", req.get("uuid", "")))
                if (e.getAsJsonObject().get("upperson_type").getAsInt() == req.getInt("type", 1))
                    mine.add(e);
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--)
                newest.add(mine.get(i));
            return ok(HomeRoutes.paged(newest, req.getInt("page", 1)));
        });
        s.on("ishequ/maintain/getUserMaintainList", req -> {
            JsonObject row = maintain(s, req.get("maintainid", ""), req.get("uuid", ""));
            return row == null ? fail("记录不存在") : ok(row);
        });
        // The handling steps of a repair, oldest first.
        s.on("ishequ/maintain/maintainDispose", req ->
                ok(list(HomeRoutes.rows(s, "maintaindisposes", "maintainid", req.get("maintainid", "")))));
        // The owner's feedback; none answers a null detail.
        s.on("ishequ/maintain/maintainSatisfaction", req ->
                ok(s.find("maintainsatisfactions", "maintainid", req.get("maintainid", ""))));
        // Feedback on a handled record (status 2), once; the record is then closed (status 3).
        s.on("ishequ/maintain/addSatisfaction", req -> {
            JsonObject row = maintain(s, req.get("maintainid", ""), req.get("userinfoid", ""));
            if (row == null)
                return fail("记录不存在");
            if (s.find("maintainsatisfactions", "maintainid", row.get("maintain_id").getAsString()) != null)
                return fail("您已反馈过");
            if (row.get("status").getAsInt() != 2)
                return fail("尚未处理完成，不能反馈");
            if (req.get("satisfaction_description", "").trim().isEmpty())
                return fail("请填写反馈内容");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("maintainid", row.get("maintain_id").getAsString());
            feedback.addProperty("datatime", now());
            feedback.addProperty("satisfaction_description", req.get("satisfaction_description"));
            s.table("maintainsatisfactions").add(feedback);
            row.addProperty("status", 3);
            return ok("提交成功");
        });
        // The property office of the user's street and its staff.
        s.on("ishequ/pmc/getPmcShow", req -> {
            JsonObject user = user(s, req.get("userinfoid", ""));
            JsonObject pmc = user == null ? null : s.find("pmcs", "street_id", user.get("street_id").getAsString());
            if (pmc == null)
                return fail("您的小区暂无物业信息");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("streetInfo", pmc);
            detail.put("pmcuser", HomeRoutes.rows(s, "pmcusers", "street_id", pmc.get("street_id").getAsString()));
            return ok(detail);
        });
        // The doors of the user's street; opening one is logged.
        s.on("ishequ/scan/userdoorlist", req -> {
            JsonObject user = user(s, req.get("userinfoid", ""));
            return user == null ? fail("用户不存在") : ok(HomeRoutes.rows(s, "doors", "street_id", user.get("street_id").getAsString()));
        });
        s.on("ishequ/scan/useropendoor", req -> {
            JsonObject user = user(s, req.get("userinfoid", ""));
            JsonObject door = s.find("doors", "doorcode", req.get("doorcode", ""));
            if (user == null || door == null || !door.get("street_id").equals(user.get("street_id")))
                return fail("无权开启此门");
            JsonObject open = new JsonObject();
            open.add("doorcode", door.get("doorcode"));
            open.add("userinfoid", user.get("userinfoid"));
            open.addProperty("time", now());
            s.table("dooropens").add(open);
            return ok(door.get("addressname").getAsString() + "已打开");
        });
        // The car-wash site of the user's street.
        s.on("ishequ/ocbulletin/carwash", req -> {
            JsonObject user = user(s, req.get("userinfoid", ""));
            JsonObject site = user == null ? null : s.find("carwashes", "street_id", user.get("street_id").getAsString());
            return site == null ? fail("您的小区暂未开通车辆服务") : ok(site);
        });
        // The notices of the user's street, paged; a detail counts a view.
        s.on("ishequ/message/messagelist", req -> {
            JsonObject user = user(s, req.get("userinfoid", ""));
            String street = user == null ? "" : user.get("street_id").getAsString();
            return ok(HomeRoutes.paged(HomeRoutes.rows(s, "notices", "street_id", street), req.getInt("page", 1)));
        });
        s.on("ishequ/message/messageinfo", req -> {
            JsonObject notice = s.find("notices", "message_id", req.get("messageid", ""));
            if (notice == null)
                return fail("通知不存在");
            notice.addProperty("view_number", notice.get("view_number").getAsInt() + 1);
            return ok(notice);
        });
        s.on("ishequ/message/messageremarklist", req ->
                ok(HomeRoutes.paged(HomeRoutes.rows(s, "noticeremarks", "messageid", req.get("messageid", "")), req.getInt("page", 1))));
        s.on("ishequ/message/mesageremark", req -> {
            JsonObject user = user(s, req.get("userinfoid", ""));
            JsonObject notice = s.find("notices", "message_id", req.get("messageid", ""));
            if (user == null || notice == null)
                return fail("通知不存在");
            if (req.get("remarkvalue", "").trim().isEmpty())
                return fail("请填写");
            JsonObject remark = new JsonObject();
            remark.addProperty("remarkid", s.nextId("noticeremarks", "remarkid"));
            remark.add("messageid", notice.get("message_id"));
            remark.add("userinfoid", user.get("userinfoid"));
            remark.add("username", user.get("username"));
            remark.add("scanfile_url", user.get("userpicpath"));
            remark.addProperty("remarkvalue", req.get("remarkvalue"));
            remark.addProperty("systime", now().substring(0, 16));
            remark.addProperty("replyname", "");
            s.table("noticeremarks").add(remark);
            return ok("评论成功");
        });
    }

    private static JsonObject user(StubServer s, String id) {
        return s.find("users", "userinfoid", id);
    }

    /** The record id of user uuid, or null. */
    private static JsonObject maintain(StubServer s, String id, String uuid) {
        JsonObject row = s.find("maintains", "maintain_id", id);
        return row != null && row.get("uuid").getAsString().equals(uuid) ? row : null;
    }

    private static Map<String, Object> list(JsonArray rows) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("list", rows);
        return detail;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
