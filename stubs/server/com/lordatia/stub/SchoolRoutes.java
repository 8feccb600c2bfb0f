package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * The course school. The sign-up forms (mould/getmould, mould/answer) are ActivityRoutes' moulds rows
 * with tablename school_course.
 *
 * Tables:
 *   coursetypes      {coursetypeid, ctname, bannerurl, specialtype (1 = paid courses: PayClassActivity), ctpic, ctpicpic}
 *   courseattentions {attentionid, userinfoid, coursetypeid}  (followed categories)
 *   courses          {courseid, coursetypeid, companyid, coursename, courseover, courseovertype (1 = over), looknum,
 *                     autoshowtime, coursepic, picurl, specialtype, ordernum, joinnum (places), nowjoinnum, bannerurl,
 *                     ctname, meanpoint, servicephone, signtype (0 points sign-up, 1 role sign-up), yxdescribe,
 *                     realtime, teacherid, lessons: [time], courseuselist: [{courseuseid, courseid, usetype
 *                     (0 points, 1 honour points, 2 RMB), usepoint}]}
 *   teachers         {teacherid, tname, tdescribe, picurl, tstrong}
 *   coursefollows    {courseid, userinfoid}
 *   coursecomments   {tpointid, courseid, userinfoid, username, scanfile_url, tpointdescribe, tpointtime}
 *   coursejoins      {coursejoinid, signinid, courseid, userinfoid, systime, joinpay, paystate ("0" = not paid),
 *                     assignor ("1" = seat offered to others), age, joindescribe, joinphone, tpoint}
 *   schoolnotices    {id, userinfoid, msgname, desctime, lookflag ("0" = unread)}
 *   showcases        {historyid, historytype (1 course, 2 teacher, 3 organisation), historyname, historytime,
 *                     historyinfo, historydesc, historypic1, picurl1, historylooknum, historygoodnum, historycomment}
 *   showcaseremarks  {historyid, userinfoid, username, areaname, scanfile_url, remarkvalue, systime}
 *   showcasegoods    {historyid, userinfoid}
 */
class SchoolRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String S = "ishequ/school/";

    void register(StubServer s) {
        // Unread notices of the user: success shows the red dot; none answers an empty failure.
        s.on(S + "schoolnewmsg", req -> {
            for (JsonElement e : rows(s, "schoolnotices", "userinfoid", req.get("userinfoid", "")))
                if (is(e.getAsJsonObject(), "lookflag", "0"))
                    return ok(null);
            return fail("");
        });
        s.on(S + "coursetypeList", req -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : s.table("coursetypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                JsonObject follow = attention(s, req.get("userinfoid", ""), type.get("coursetypeid").getAsString());
                type.addProperty("attentionid", follow == null ? "" : follow.get("attentionid").getAsString());
                types.add(type);
            }
            return ok(types);
        });
        // Follow a category (no attentionid) or cancel the follow attentionid names.
        s.on(S + "attentionType", req -> {
            String user = req.get("userinfoid", "");
            String type = req.get("coursetypeid", "");
            JsonObject follow = attention(s, user, type);
            if (s.find("coursetypes", "coursetypeid", type) == null)
                return fail("分类不存在");
            if (!req.get("attentionid", "").isEmpty()) {
                if (follow == null || !is(follow, "attentionid", req.get("attentionid")))
                    return fail("您还未关注该分类");
                s.table("courseattentions").remove(follow);
                return ok("取消成功");
            }
            if (follow != null)
                return fail("您已关注该分类");
            follow = new JsonObject();
            follow.addProperty("attentionid", s.nextId("courseattentions", "attentionid"));
            follow.addProperty("userinfoid", user);
            follow.addProperty("coursetypeid", Integer.parseInt(type));
            s.table("courseattentions").add(follow);
            return ok("关注成功");
        });
        s.on(S + "goodcoursepage", req -> ok(paged(rows(s, "showcases", "historytype", "1"), req.getInt("page", 1))));
        s.on(S + "goodteacherpage", req -> ok(paged(rows(s, "showcases", "historytype", "2"), req.getInt("page", 1))));
        s.on(S + "goodorganizationpage", req -> ok(paged(rows(s, "showcases", "historytype", "3"), req.getInt("page", 1))));
        s.on(S + "coursetypePage", req ->
                ok(paged(rows(s, "courses", "coursetypeid", req.get("coursetypeid", "")), req.getInt("page", 1))));
        s.on(S + "coursetypePageNew", req ->
                ok(paged(rows(s, "courses", "companyid", req.get("coursetypeid", "")), req.getInt("page", 1))));

        // One course: each look counts; coursejoin tells whether the user may still sign up.
        s.on(S + "courseinfo", req -> {
            JsonObject c = s.find("courses", "courseid", req.get("courseid", ""));
            if (c == null)
                return fail("课程不存在");
            c.addProperty("looknum", c.get("looknum").getAsInt() + 1);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("courseovertype", c.get("courseovertype"));
            detail.put("meanpoint", c.get("meanpoint"));
            detail.put("courseover", c.get("courseover"));
            detail.put("teacherinfo", s.find("teachers", "teacherid", c.get("teacherid").getAsString()));
            detail.put("coursejoin", join(s, req.get("userinfoid", ""), c) == null);
            detail.put("courseyx", c);
            detail.put("courseuselist", c.get("courseuselist"));
            return ok(detail);
        });
        s.on(S + "courseinfopoint", req ->
                ok(paged(newest(rows(s, "coursecomments", "courseid", req.get("courseid", ""))), req.getInt("page", 1))));
        s.on(S + "attentioncourse", req -> {
            String user = req.get("userinfoid", "");
            if (s.find("courses", "courseid", req.get("courseid", "")) == null)
                return fail("课程不存在");
            for (JsonElement e : rows(s, "coursefollows", "courseid", req.get("courseid")))
                if (is(e.getAsJsonObject(), "userinfoid", user))
                    return fail("您已关注该课程");
            JsonObject follow = new JsonObject();
            follow.addProperty("courseid", Integer.parseInt(req.get("courseid")));
            follow.addProperty("userinfoid", user);
            s.table("coursefollows").add(follow);
            return ok("关注成功");
        });
        // A comment, or with tpointid a reply to that comment.
        s.on(S + "addcomment", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            if (s.find("courses", "courseid", req.get("courseid", "")) == null)
                return fail("课程不存在");
            if (req.get("mesg", "").trim().isEmpty())
                return fail("评论内容不能为空");
            JsonObject to = s.find("coursecomments", "tpointid", req.get("tpointid", ""));
            s.table("coursecomments").add(comment(s, user, req.get("courseid"),
                    (to == null ? "" : "@" + to.get("username").getAsString() + ":") + req.get("mesg")));
            return ok("评论成功");
        });
        // The ID number (usernum) the sign-up needs.
        s.on("ishequ/ocuser/userreplenish", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            if (req.get("usernum", "").length() != 18 || req.get("personname", "").isEmpty())
                return fail("身份证号不正确");
            user.addProperty("usernum", req.get("usernum"));
            user.addProperty("personname", req.get("personname"));
            return ok(null);
        });
        // Sign-up (GET, or POST with age/joindescribe/joinphone): real-name users, once, within the places; points
        // are taken at once, a course with an RMB price waits for its payment.
        s.on(S + "coursejoin", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject c = s.find("courses", "courseid", req.get("courseid", ""));
            if (user == null)
                return fail("用户不存在");
            if (c == null)
                return fail("课程不存在");
            if (user.get("userstatus").getAsInt() != 1)
                return fail("您还未实名认证，请先实名认证");
            if (c.get("courseovertype").getAsInt() == 1)
                return fail("课程已结束");
            if (join(s, user.get("userinfoid").getAsString(), c) != null)
                return fail("您已报名该课程");
            if (c.get("nowjoinnum").getAsInt() >= c.get("joinnum").getAsInt())
                return fail("报名人数已满");
            int points = 0;
            String money = "0";
            for (JsonElement e : c.getAsJsonArray("courseuselist")) {
                JsonObject use = e.getAsJsonObject();
                if (use.get("usetype").getAsInt() == 0)
                    points += use.get("usepoint").getAsInt();
                else if (use.get("usetype").getAsInt() == 2)
                    money = use.get("usepoint").getAsString();
            }
            if (points > user.get("userpoint").getAsInt())
                return fail("积分不足");
            user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() - points));
            c.addProperty("nowjoinnum", c.get("nowjoinnum").getAsInt() + 1);
            JsonObject j = new JsonObject();
            int id = s.nextId("coursejoins", "coursejoinid");
            j.addProperty("coursejoinid", id);
            j.addProperty("signinid", id);
            j.add("courseid", c.get("courseid"));
            j.add("userinfoid", user.get("userinfoid"));
            j.addProperty("systime", LocalDateTime.now().format(TIME));
            j.addProperty("joinpay", money);
            j.addProperty("paystate", "0".equals(money) ? "1" : "0");
            j.addProperty("assignor", "0");
            for (String key : new String[]{"age", "joindescribe", "joinphone"})
                j.addProperty(key, req.get(key, ""));
            j.addProperty("tpoint", "");
            s.table("coursejoins").add(j);
            return ok("报名成功，请在我的课程里查看");
        });
        // The pay page of the user's unpaid sign-up of the course.
        s.on("ishequ/ailipaytool/schoolpay", req -> {
            JsonObject c = s.find("courses", "courseid", req.get("courseid", ""));
            JsonObject j = c == null ? null : join(s, req.get("userinfoid", ""), c);
            if (j == null || !is(j, "paystate", "0"))
                return fail("没有待支付的订单");
            return ok("http://127.0.0.1:" + s.port() + "/" + S + "pay?orderno=" + j.get("coursejoinid").getAsString()
                    + "&paytype=" + req.get("paytype", "0"));
        });
        s.on(S + "pay", req -> {
            JsonObject j = s.find("coursejoins", "coursejoinid", req.get("orderno", ""));
            String body = j == null ? "订单不存在" : "课程订单 " + j.get("coursejoinid").getAsString() + " 应付 "
                    + j.get("joinpay").getAsString() + " 元（" + ("1".equals(req.get("paytype")) ? "微信" : "支付宝") + "），未支付";
            return new StubServer.Raw("text/html; charset=utf-8",
                    ("<html><body><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        // The user's sign-ups: doinfotype 8 = to pay, 9 = course over (may be deleted), 1 = signed up.
        s.on(S + "mycoursePage", req -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : rows(s, "coursejoins", "userinfoid", req.get("userinfoid", "")))
                mine.add(myCourse(s, e.getAsJsonObject(), null));
            return ok(paged(mine, req.getInt("page", 1)));
        });
        s.on(S + "mycoursedelete", req -> {
            JsonObject j = s.find("coursejoins", "coursejoinid", req.get("coursejoinid", ""));
            if (j == null || !is(j, "userinfoid", req.get("userinfoid", "")))
                return fail("订单不存在");
            if (myCourse(s, j, null).get("doinfotype").getAsInt() != 9)
                return fail("只能删除失效订单");
            s.table("coursejoins").remove(j);
            return ok(null);
        });
        // The lessons of the user's paid sign-ups (of one course when courseid is given): the class schedule.
        s.on(S + "mycoursedetail", req -> {
            JsonArray lessons = new JsonArray();
            for (JsonElement e : rows(s, "coursejoins", "userinfoid", req.get("userinfoid", ""))) {
                JsonObject j = e.getAsJsonObject();
                if (is(j, "paystate", "0") || !req.get("courseid", j.get("courseid").getAsString()).equals(j.get("courseid").getAsString()))
                    continue;
                JsonObject c = s.find("courses", "courseid", j.get("courseid").getAsString());
                for (JsonElement time : c.getAsJsonArray("lessons"))
                    lessons.add(myCourse(s, j, time.getAsString()));
            }
            return ok(paged(lessons, req.getInt("page", 1)));
        });
        // Seats their holders offer to others.
        s.on(S + "assignorList", req -> {
            JsonArray seats = new JsonArray();
            for (JsonElement e : rows(s, "coursejoins", "assignor", "1")) {
                JsonObject j = e.getAsJsonObject();
                JsonObject c = s.find("courses", "courseid", j.get("courseid").getAsString());
                JsonObject seat = new JsonObject();
                seat.add("signinid", j.get("signinid"));
                seat.add("courseid", c.get("courseid"));
                for (String key : new String[]{"coursename", "ctname", "looknum"})
                    seat.add(key, c.get(key));
                seat.addProperty("scancode", "");
                seat.add("signbegin", c.get("realtime"));
                seat.add("path", c.get("coursepic"));
                seats.add(seat);
            }
            return ok(seats);
        });
        // Grabbing an offered seat: the sign-up passes to the user.
        s.on(S + "assignorjoin", req -> {
            String user = req.get("userinfoid", "");
            JsonObject j = s.find("coursejoins", "signinid", req.get("signinid", ""));
            if (s.find("users", "userinfoid", user) == null)
                return fail("用户不存在");
            if (j == null || !is(j, "assignor", "1"))
                return fail("该课程已被抢走");
            if (is(j, "userinfoid", user))
                return fail("不能抢自己转让的课程");
            if (join(s, user, s.find("courses", "courseid", j.get("courseid").getAsString())) != null)
                return fail("您已报名该课程");
            j.addProperty("userinfoid", user);
            j.addProperty("assignor", "0");
            j.addProperty("systime", LocalDateTime.now().format(TIME));
            return ok(null);
        });
        // Rating a course the user takes, once.
        s.on(S + "teacherpoint", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject c = s.find("courses", "courseid", req.get("courseid", ""));
            JsonObject j = user == null || c == null ? null : join(s, user.get("userinfoid").getAsString(), c);
            if (j == null || is(j, "paystate", "0"))
                return fail("您还未参加该课程");
            if (!j.get("tpoint").getAsString().isEmpty())
                return fail("您已评价过该课程");
            if (req.get("tpointdescribe", "").trim().isEmpty())
                return fail("请填写评价内容");
            j.addProperty("tpoint", req.get("tpoint", "0"));
            s.table("coursecomments").add(comment(s, user, req.get("courseid"), req.get("tpointdescribe")));
            return ok(null);
        });
        s.on(S + "schoolnewmsgpage", req ->
                ok(paged(newest(rows(s, "schoolnotices", "userinfoid", req.get("userinfoid", ""))), req.getInt("page", 1))));
        s.on(S + "schoolnewmsginfo", req -> {
            JsonObject n = notice(s, req);
            if (n == null)
                return fail("消息不存在");
            n.addProperty("lookflag", "1");
            return ok(null);
        });
        s.on(S + "schooldelmsg", req -> {
            JsonObject n = notice(s, req);
            if (n == null)
                return fail("消息不存在");
            s.table("schoolnotices").remove(n);
            return ok(null);
        });
        // Showcase items: each look counts; comments; one like a user.
        s.on(S + "goodinfo", req -> {
            JsonObject h = s.find("showcases", "historyid", req.get("historyid", ""));
            if (h == null)
                return fail("内容不存在");
            h.addProperty("historylooknum", h.get("historylooknum").getAsInt() + 1);
            return ok(h);
        });
        s.on(S + "goodremarkpage", req ->
                ok(paged(newest(rows(s, "showcaseremarks", "historyid", req.get("historyid", ""))), req.getInt("page", 1))));
        s.on(S + "goodremarkadd", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject h = s.find("showcases", "historyid", req.get("historyid", ""));
            if (user == null)
                return fail("用户不存在");
            if (h == null)
                return fail("内容不存在");
            if (req.get("remarkvalue", "").trim().isEmpty())
                return fail("评论内容不能为空");
            JsonObject r = new JsonObject();
            r.add("historyid", h.get("historyid"));
            r.add("userinfoid", user.get("userinfoid"));
            r.add("username", user.get("username"));
            r.add("areaname", user.get("street_name"));
            r.add("scanfile_url", user.get("userpicpath"));
            r.addProperty("remarkvalue", req.get("remarkvalue"));
            r.addProperty("systime", LocalDateTime.now().format(TIME));
            s.table("showcaseremarks").add(r);
            h.addProperty("historycomment", h.get("historycomment").getAsInt() + 1);
            return ok(null);
        });
        s.on(S + "schoolgood", req -> {
            String user = req.get("userinfoid", "");
            JsonObject h = s.find("showcases", "historyid", req.get("historyid", ""));
            if (h == null)
                return fail("内容不存在");
            for (JsonElement e : rows(s, "showcasegoods", "historyid", req.get("historyid")))
                if (is(e.getAsJsonObject(), "userinfoid", user))
                    return fail("您已经点过赞了");
            JsonObject good = new JsonObject();
            good.add("historyid", h.get("historyid"));
            good.addProperty("userinfoid", user);
            s.table("showcasegoods").add(good);
            h.addProperty("historygoodnum", h.get("historygoodnum").getAsInt() + 1);
            return ok(null);
        });
    }

    /** A row of the user's courses: the sign-up with its course's fields; with lesson, one lesson of it. */
    private static JsonObject myCourse(StubServer s, JsonObject j, String lesson) {
        JsonObject c = s.find("courses", "courseid", j.get("courseid").getAsString());
        JsonObject row = j.deepCopy();
        for (String key : new String[]{"coursename", "ctname", "picurl"})
            row.add(key, c.get(key));
        row.addProperty("coursetime", lesson == null ? c.get("realtime").getAsString() : lesson);
        row.add("signbegin", c.get("realtime"));
        row.addProperty("signstatus", "0");
        int type = is(j, "paystate", "0") ? 8 : c.get("courseovertype").getAsInt() == 1 ? 9 : 1;
        row.addProperty("doinfotype", type);
        row.addProperty("doinfo", type == 8 ? "去支付" : type == 9 ? "已失效" : "已报名");
        return row;
    }

    /** The user's sign-up of the course, or null. */
    private static JsonObject join(StubServer s, String user, JsonObject course) {
        for (JsonElement e : rows(s, "coursejoins", "courseid", course.get("courseid").getAsString()))
            if (is(e.getAsJsonObject(), "userinfoid", user))
                return e.getAsJsonObject();
        return null;
    }

    private static JsonObject attention(StubServer s, String user, String type) {
        for (JsonElement e : rows(s, "courseattentions", "coursetypeid", type))
            if (is(e.getAsJsonObject(), "userinfoid", user))
                return e.getAsJsonObject();
        return null;
    }

    private static JsonObject notice(StubServer s, StubServer.Req req) {
        JsonObject n = s.find("schoolnotices", "id", req.get("megid", ""));
        return n == null || !is(n, "userinfoid", req.get("userinfoid", "")) ? null : n;
    }

    private static JsonObject comment(StubServer s, JsonObject user, String courseId, String text) {
        JsonObject r = new JsonObject();
        r.addProperty("tpointid", s.nextId("coursecomments", "tpointid"));
        r.addProperty("courseid", Integer.parseInt(courseId));
        r.add("userinfoid", user.get("userinfoid"));
        r.add("username", user.get("username"));
        r.add("scanfile_url", user.get("userpicpath"));
        r.addProperty("tpointdescribe", text);
        r.addProperty("tpointtime", LocalDateTime.now().format(TIME));
        return r;
    }

    private static JsonArray newest(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--)
            out.add(rows.get(i));
        return out;
    }

    private static boolean is(JsonObject o, String field, String value) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }
}
