package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/** Daily check-in (missions), gifts, and the user's invite code with its pages. */
class MissionRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    void register(StubServer s) {
        // The first ask of a day records the check-in (missionState 1) and adds its points; later asks answer 0.
        s.on("ishequ/ocuser/UserMissionnew", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            JsonObject rules = s.table("missionrules").get(0).getAsJsonObject();
            LocalDate today = LocalDate.now();
            JsonArray mine = new JsonArray();
            JsonArray month = new JsonArray();
            Set<String> days = new HashSet<>();
            JsonObject todays = null;
            for (JsonElement e : s.table("missions")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("userinfoid").getAsString().equals(user.get("userinfoid").getAsString()))
                    continue;
                mine.add(m);
                String day = m.get("missiontime").getAsString().substring(0, 10);
                days.add(day);
                if (day.equals(today.toString()))
                    todays = m;
            }
            LocalDate from = todays != null ? today : today.minusDays(1);
            int streak = 0;
            while (days.contains(from.minusDays(streak).toString()))
                streak++;
            int state = 0;
            if (todays == null) {
                state = 1;
                streak++;
                String tier = "missionpoint" + streak;
                int points = rules.has(tier) ? rules.get(tier).getAsInt() : rules.get("missionpoint").getAsInt();
                todays = new JsonObject();
                todays.addProperty("userinfoid", user.get("userinfoid").getAsString());
                todays.addProperty("missiontime", LocalDateTime.now().format(TIME));
                todays.addProperty("missionpoint", points);
                todays.addProperty("pointdescribe", "每日签到");
                s.table("missions").add(todays);
                mine.add(todays);
                user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() + points));
            }
            for (JsonElement e : mine) {
                String day = e.getAsJsonObject().get("missiontime").getAsString().substring(0, 10);
                if (day.startsWith(today.toString().substring(0, 8)))
                    month.add(day);
            }
            JsonObject info = rules.deepCopy();
            info.addProperty("day", streak);
            info.addProperty("missionpoint", todays.get("missionpoint").getAsInt());
            info.addProperty("missionState", state);
            info.addProperty("userpoint", user.get("userpoint").getAsInt());
            info.add("Missionlist", mine);
            info.add("Allday", month);
            return ok(info);
        });
        s.on("ishequ/gift/getgiftthing", req -> {
            String now = LocalDateTime.now().format(TIME);
            for (JsonElement e : s.table("gifts")) {
                JsonObject g = e.getAsJsonObject();
                if ("1".equals(g.get("giftflag").getAsString()) && g.get("begintime").getAsString().compareTo(now) <= 0
                        && g.get("endtime").getAsString().compareTo(now) >= 0)
                    return ok(g);
            }
            return fail("暂无礼包");
        });
        // One code a user, made on the first ask and kept.
        s.on("ishequ/ocuser/createinvitecode", req -> {
            String id = req.get("userinfoid", "");
            if (s.find("users", "userinfoid", id) == null)
                return fail("用户不存在");
            JsonObject row = s.find("invitecodes", "userinfoid", id);
            if (row == null) {
                row = new JsonObject();
                int n = s.nextId("invitecodes", "inviteid");
                row.addProperty("inviteid", n);
                row.addProperty("userinfoid", id);
                row.addProperty("invitecode", String.format("IV%04d", n));
                row.addProperty("createtime", LocalDateTime.now().format(TIME));
                s.table("invitecodes").add(row);
            }
            String pages = "http://127.0.0.1:" + s.port() + "/ishequ/invite/";
            String code = row.get("invitecode").getAsString();
            JsonObject detail = new JsonObject();
            detail.addProperty("url", pages + "join?code=" + code);
            detail.addProperty("rule", pages + "rule");
            detail.addProperty("userlist", pages + "list?code=" + code);
            return ok(detail);
        });
        // The pages the invite link, the rule and the list open: the inviter, the rule, the users who came by the code.
        s.on("ishequ/invite/", req -> {
            JsonObject row = s.find("invitecodes", "invitecode", req.get("code", ""));
            StringBuilder body = new StringBuilder();
            if (req.path.endsWith("rule")) {
                body.append("<p>好友通过您的邀请链接注册后，您可在邀请列表中看到他。</p>");
            } else if (row == null) {
                body.append("<p>邀请码无效</p>");
            } else if (req.path.endsWith("join")) {
                body.append("<p>").append(s.find("users", "userinfoid", row.get("userinfoid").getAsString()).get("username").getAsString())
                        .append(" 邀请您加入，邀请码 ").append(row.get("invitecode").getAsString()).append("</p>");
            } else {
                for (JsonElement e : s.table("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.has("invitecode") && u.get("invitecode").getAsString().equals(row.get("invitecode").getAsString()))
                        body.append("<p>").append(u.get("username").getAsString()).append("</p>");
                }
            }
            return new StubServer.Raw("text/html; charset=utf-8",
                    ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }
}
