/*
 * register binds each path with s.on to a handler over the tables the class comment lists, mostly
 * through rows, which filters a table by one field, and paged, which defaults to page 1. A join
 * with paystate "0" is made for activities with pointflag 2 or more. Such a join counts neither
 * toward joined's total nor in myactivity, and the pay route never changes it. Points leave the
 * user's balance only for joins with pointflag below 2. Activity and volunteer comments take the
 * larger nextId of both remark tables. Comment lists are reversed so the last added come first.
 */
package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lordatia.stub.HomeRoutes.paged;
import static com.lordatia.stub.HomeRoutes.rows;
import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * Community activities and volunteering.
 *
 * Tables:
 *   activityareas   {activityareaid, activityareaname, activityarealev, isallarea, activityareapic, showflag}
 *   activities      {activityid, activityareaid, activityareaname, activitytitle, activitytime, activitypic1..3,
 *                    clickcount, activitycontents, joinendtime, joinendflag, maxjoinnum, allowmore (1 = more than one
 *                    person), noareacode (0 = real-name users only), pointflag (0 points, 1 free, 2 money,
 *                    3 and 4 points and money), lesspoint, lessmoney, replytype (1 = join text, 2 = no joining)}
 *   activityremarks {remarkid, activityid, userinfoid, username, scanfile_url, systime, remarkvalue, replyname}
 *   activityjoins   {activityjoinid, activityid, userinfoid, jointime, joincontents, joincount, paypoint, payrmb,
 *                    signtime, paystate ("0" = a payment order not paid: not a joiner yet)}
 *   moulds          {tablename, paramid, msg, mouldlist: [{element_id, element, point_out, mould_id, ...}]}
 *   mouldanswers    {userinfoid, tablename, paramid, answer, elementid}
 *   volteams        {team_id, team_name, team_text, team_description, logopic, createtime, timepic1..3,
 *                    team_manage, team_manage_tel, showapp}
 *   volmembers      {id, team_id, oc_userinfo_id, username, person_name, person_number, personhouse, persontel,
 *                    personweixin, personqq, scanfile_url, join_time, join_type, team_job}
 *   volapplies      {applyid, team_id, userinfoid, person_name, person_number, personhouse, persontel, personweixin,
 *                    personqq, applytime} (waiting for the team's approval)
 *   volactivities   {team_activity_id, team_id, team_name, activity_name, activity_time, activity_description,
 *                    showpic, activity_pic, activity_pic2, activity_pic3, activity_pic2description,
 *                    activity_pic3description, goodnum, remarknum}
 *   volremarks      {remarkid, activityid, userinfoid, username, areaname, scanfile_url, systime, remarkvalue}
 *   volgoods        {activityid, userinfoid}
 *   volpoints       {userinfoid, activityid, team_id, team_name, logopic, activity_name, add_point, add_point_time}
 */
class ActivityRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    void register(StubServer s) {
        s.on("ishequ/activity/activityarealist", req -> ok(s.table("activityareas")));
        s.on("ishequ/activity/activitypage", req -> ok(paged(s.table("activities"), req.getInt("page", 1))));
        s.on("ishequ/activity/activityonearealist", req ->
                ok(paged(rows(s, "activities", "activityareaid", req.get("activityareaid", "")), req.getInt("page", 1))));
        // One activity, with its joiners counted; each look counts a click.
        s.on("ishequ/activity/activityinfo", req -> {
            JsonObject a = s.find("activities", "activityid", req.get("activityid", ""));
            if (a == null)
                return fail("活动不存在");
            a.addProperty("clickcount", a.get("clickcount").getAsInt() + 1);
            JsonObject info = a.deepCopy();
            info.addProperty("joinnum", joined(s, a));
            return ok(info);
        });
        s.on("ishequ/activity/activityremarklist", req ->
                ok(paged(newest(rows(s, "activityremarks", "activityid", req.get("activityid", ""))), req.getInt("page", 1))));
        s.on("ishequ/activity/activityremark", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            if (s.find("activities", "activityid", req.get("activityid", "")) == null)
                return fail("活动不存在");
            if (req.get("remarkvalue", "").trim().isEmpty())
                return fail("评论内容不能为空");
            s.table("activityremarks").add(remark(s, user, req.get("activityid"), req.get("remarkvalue"), ""));
            return ok(null);
        });
        // A reply to a comment (replytype oc_activity: messageid is the activity, remakeid the comment;
        // oc_message: messageid is the notice, remakeid one of its comments, kept with them).
        s.on("ishequ/message/remarkreply", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            boolean notice = "oc_message".equals(req.get("replytype"));
            JsonObject to = s.find(notice ? "noticeremarks" : "activityremarks", "remarkid", req.get("remakeid", ""));
            if (user == null)
                return fail("用户不存在");
            if (to == null || !notice && !"oc_activity".equals(req.get("replytype")))
                return fail("评论不存在");
            if (req.get("remarkvalue", "").trim().isEmpty())
                return fail("回复内容不能为空");
            JsonObject reply = remark(s, user, to.get(notice ? "messageid" : "activityid").getAsString(), req.get("remarkvalue"),
                    to.get("username").getAsString());
            if (notice) {
                reply.addProperty("remarkid", s.nextId("noticeremarks", "remarkid"));
                reply.add("messageid", reply.remove("activityid"));
            }
            s.table(notice ? "noticeremarks" : "activityremarks").add(reply);
            return ok(null);
        });
        // Joining: once a user, within the places left; points are taken at once, money through a pay page.
        s.on("ishequ/activity/activityjoin", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject a = s.find("activities", "activityid", req.get("activityid", ""));
            if (user == null)
                return fail("用户不存在");
            if (a == null)
                return fail("活动不存在");
            if (a.get("replytype").getAsInt() == 2)
                return fail("本活动无需报名");
            for (JsonElement e : rows(s, "activityjoins", "activityid", a.get("activityid").getAsString()))
                if (is(e.getAsJsonObject(), "userinfoid", user.get("userinfoid").getAsString())
                        && !is(e.getAsJsonObject(), "paystate", "0"))
                    return fail("您已参加过该活动");
            int count = Math.max(1, req.getInt("joincount", 1));
            if (joined(s, a) + count > a.get("maxjoinnum").getAsInt())
                return fail("参与人数已满");
            int flag = a.get("pointflag").getAsInt();
            int points = flag == 1 || flag == 2 ? 0 : a.get("lesspoint").getAsInt() * count;
            if (points > user.get("userpoint").getAsInt())
                return fail("积分不足");
            JsonObject join = new JsonObject();
            int id = s.nextId("activityjoins", "activityjoinid");
            join.addProperty("activityjoinid", id);
            join.add("activityid", a.get("activityid"));
            join.add("userinfoid", user.get("userinfoid"));
            join.addProperty("jointime", LocalDateTime.now().format(TIME));
            join.addProperty("joincontents", req.get("contents", ""));
            join.addProperty("joincount", String.valueOf(count));
            join.addProperty("paypoint", String.valueOf(points));
            join.addProperty("payrmb", flag >= 2 ? new BigDecimal(a.get("lessmoney").getAsString())
                    .multiply(BigDecimal.valueOf(count)).toString() : "0");
            join.addProperty("signtime", "");
            join.addProperty("paystate", flag >= 2 ? "0" : "1");
            s.table("activityjoins").add(join);
            if (flag >= 2)
                return ok("http://127.0.0.1:" + s.port() + "/ishequ/activity/pay?orderno=" + id
                        + "&paytype=" + req.get("paytype", "0"));
            user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() - points));
            return ok("参与成功");
        });
        // The payment page of an order: it never reports the order paid.
        s.on("ishequ/activity/pay", req -> {
            JsonObject join = s.find("activityjoins", "activityjoinid", req.get("orderno", ""));
            String body = join == null ? "订单不存在" : "订单 " + join.get("activityjoinid").getAsString() + " 应付 "
                    + join.get("payrmb").getAsString() + " 元（" + ("1".equals(req.get("paytype")) ? "微信" : "支付宝")
                    + "），未支付";
            return new StubServer.Raw("text/html; charset=utf-8",
                    ("<html><body><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        // The user's activities (paid or free joins), with the activity's title and picture.
        s.on("ishequ/activity/myactivity", req -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : rows(s, "activityjoins", "userinfoid", req.get("userinfoid", ""))) {
                if (is(e.getAsJsonObject(), "paystate", "0"))
                    continue;
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonObject a = s.find("activities", "activityid", row.get("activityid").getAsString());
                for (String key : new String[]{"activitytitle", "activitypic1", "activityareaname", "pointflag"})
                    row.add(key, a.get(key));
                mine.add(row);
            }
            return ok(paged(mine, req.getInt("page", 1)));
        });
        // The sign-up form of an activity or a course (tablename oc_activity / school_course); none is an empty form.
        s.on("ishequ/mould/getmould", req -> {
            for (JsonElement e : rows(s, "moulds", "paramid", req.get("paramid", "")))
                if (is(e.getAsJsonObject(), "tablename", req.get("tablename", "")))
                    return ok(e);
            JsonObject none = new JsonObject();
            none.addProperty("msg", "");
            none.add("mouldlist", new JsonArray());
            return ok(none);
        });
        s.on("ishequ/mould/answer", req -> {
            if (s.find("users", "userinfoid", req.get("userinfoid", "")) == null)
                return fail("用户不存在");
            if (req.get("answer", "").isEmpty())
                return fail("不能全部为空");
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"userinfoid", "tablename", "paramid", "answer", "elementid"})
                answer.addProperty(key, req.get(key, ""));
            s.table("mouldanswers").add(answer);
            return ok(null);
        });

        // Volunteer teams, each marked teamperson when the user is a member or has applied.
        s.on("ishequ/freeteam/showindex", req -> {
            JsonArray teams = new JsonArray();
            for (JsonElement e : s.table("volteams")) {
                JsonObject team = e.getAsJsonObject().deepCopy();
                team.addProperty("teamperson", member(s, "volmembers", "oc_userinfo_id", team, req.get("userinfoid", "")) != null
                        || member(s, "volapplies", "userinfoid", team, req.get("userinfoid", "")) != null);
                teams.add(team);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("teamlist", teams);
            return ok(detail);
        });
        s.on("ishequ/freeteam/showindexactivity", req -> ok(paged(s.table("volactivities"), req.getInt("page", 1))));
        s.on("ishequ/freeteam/teamactivity", req ->
                ok(paged(rows(s, "volactivities", "team_id", req.get("teamid", "")), req.getInt("page", 1))));
        s.on("ishequ/freeteam/showTeaminfo", req -> {
            JsonObject team = s.find("volteams", "team_id", req.get("teamid", ""));
            if (team == null)
                return fail("团队不存在");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("teaminfo", team);
            detail.put("teamuser", rows(s, "volmembers", "team_id", req.get("teamid")));
            return ok(detail);
        });
        // What the server holds of the user for the form: the membership or application in the team, else the latest one.
        s.on("ishequ/freeteam/addteampersonindex", req -> {
            String user = req.get("userinfoid", "");
            JsonObject team = s.find("volteams", "team_id", req.get("teamid", ""));
            JsonObject held = team == null ? null : member(s, "volmembers", "oc_userinfo_id", team, user);
            if (held == null && team != null)
                held = member(s, "volapplies", "userinfoid", team, user);
            if (held == null) {
                JsonArray all = rows(s, "volapplies", "userinfoid", user);
                all.addAll(rows(s, "volmembers", "oc_userinfo_id", user));
                held = all.size() == 0 ? null : all.get(all.size() - 1).getAsJsonObject();
            }
            return ok(held);
        });
        s.on("ishequ/freeteam/addteamperson", req -> {
            String user = req.get("userinfoid", "");
            JsonObject team = s.find("volteams", "team_id", req.get("teamid", ""));
            if (s.find("users", "userinfoid", user) == null)
                return fail("用户不存在");
            if (team == null)
                return fail("团队不存在");
            if (member(s, "volmembers", "oc_userinfo_id", team, user) != null)
                return fail("您已是该团队成员");
            if (member(s, "volapplies", "userinfoid", team, user) != null)
                return fail("您已提交申请，请等待审核");
            if (req.get("personname", "").isEmpty() || req.get("persontel", "").isEmpty())
                return fail("请填写姓名和电话");
            JsonObject apply = new JsonObject();
            apply.addProperty("applyid", s.nextId("volapplies", "applyid"));
            apply.add("team_id", team.get("team_id"));
            apply.addProperty("userinfoid", user);
            apply.addProperty("person_name", req.get("personname"));
            apply.addProperty("person_number", req.get("personnumber", ""));
            apply.addProperty("personhouse", req.get("personhouse", ""));
            apply.addProperty("persontel", req.get("persontel"));
            apply.addProperty("personweixin", req.get("personweixin", ""));
            apply.addProperty("personqq", req.get("personqq", ""));
            apply.addProperty("applytime", LocalDateTime.now().format(TIME));
            s.table("volapplies").add(apply);
            return ok(null);
        });
        // A volunteer activity and one page of its comments.
        s.on("ishequ/freeteam/showTeamactivityinfo", req -> {
            JsonObject a = s.find("volactivities", "team_activity_id", req.get("activityid", ""));
            if (a == null)
                return fail("活动不存在");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("activity", a);
            detail.put("activityremark", paged(newest(rows(s, "volremarks", "activityid", req.get("activityid"))), req.getInt("page", 1)));
            detail.put("activityperson", new JsonArray());
            return ok(detail);
        });
        s.on("ishequ/freeteam/activitygood", req -> {
            JsonObject a = s.find("volactivities", "team_activity_id", req.get("activityid", ""));
            String user = req.get("userinfoid", "");
            if (a == null)
                return fail("活动不存在");
            for (JsonElement e : rows(s, "volgoods", "activityid", req.get("activityid")))
                if (is(e.getAsJsonObject(), "userinfoid", user))
                    return fail("您已经点过赞了");
            JsonObject good = new JsonObject();
            good.add("activityid", a.get("team_activity_id"));
            good.addProperty("userinfoid", user);
            s.table("volgoods").add(good);
            a.addProperty("goodnum", a.get("goodnum").getAsInt() + 1);
            return ok(null);
        });
        s.on("ishequ/freeteam/addremark", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject a = s.find("volactivities", "team_activity_id", req.get("activityid", ""));
            if (user == null)
                return fail("用户不存在");
            if (a == null)
                return fail("活动不存在");
            if (req.get("remarkvalue", "").trim().isEmpty())
                return fail("评论内容不能为空");
            JsonObject remark = remark(s, user, a.get("team_activity_id").getAsString(), req.get("remarkvalue"), null);
            remark.remove("replyname");
            remark.add("areaname", user.get("street_name"));
            s.table("volremarks").add(remark);
            a.addProperty("remarknum", a.get("remarknum").getAsInt() + 1);
            return ok(null);
        });
        s.on("ishequ/freeteam/myactivity", req -> ok(paged(rows(s, "volpoints", "userinfoid", req.get("userinfoid", "")),
                req.getInt("page", 1))));
    }

    /** The count of people in the activity's joins (orders not paid left out). */
    private static int joined(StubServer s, JsonObject activity) {
        int n = 0;
        for (JsonElement e : rows(s, "activityjoins", "activityid", activity.get("activityid").getAsString()))
            if (!is(e.getAsJsonObject(), "paystate", "0"))
                n += e.getAsJsonObject().get("joincount").getAsInt();
        return n;
    }

    /** Comments newest first. */
    private static JsonArray newest(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--)
            out.add(rows.get(i));
        return out;
    }

    private static JsonObject remark(StubServer s, JsonObject user, String activityId, String value, String replyName) {
        JsonObject r = new JsonObject();
        r.addProperty("remarkid", Math.max(s.nextId("activityremarks", "remarkid"), s.nextId("volremarks", "remarkid")));
        r.addProperty("activityid", Integer.parseInt(activityId));
        r.add("userinfoid", user.get("userinfoid"));
        r.add("username", user.get("username"));
        r.add("scanfile_url", user.get("userpicpath"));
        r.addProperty("systime", LocalDateTime.now().format(TIME));
        r.addProperty("remarkvalue", value);
        r.addProperty("replyname", replyName);
        return r;
    }

    /** The row of table (a member or an application) of the user in the team, or null. */
    private static JsonObject member(StubServer s, String table, String userField, JsonObject team, String user) {
        for (JsonElement e : rows(s, table, "team_id", team.get("team_id").getAsString()))
            if (is(e.getAsJsonObject(), userField, user))
                return e.getAsJsonObject();
        return null;
    }

    private static boolean is(JsonObject o, String field, String value) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }
}
