/*
 * Registers handlers on the StubServer that read and change its shared in-memory JSON tables in
 * place, keeping points as strings in user rows and moving them between rows on help posts,
 * rewards and sign-ups. register must run after ForumRoutes has registered getBBSsectionInfoNew,
 * because it fetches that route with s.route and wraps it. The circle list and the legacy home
 * both pass topics through unblocked, which drops rows whose author or tid matches one of the
 * asking user's blacklist rows. Money sign-ups only point at the topicpay page, which changes no
 * table.
 */
package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * More of the forum: help (reward) posts, closing them and rewarding replies, signing up for a
 * recruitment post (an unpaid order when it costs money), surveys, reports, the blacklist, my posts, collections,
 * circles and joined topics, and the legacy forum home. Uses ForumRoutes' tables (topics, replies, sections,
 * collections, teammembers); help posts are topics with tbtype 3 {helppoint, replypoint, helpflag:1 = closed},
 * recruitment posts tbtype 1 {lesspoint, lessmoney, joinnum, maxjoinnum}, survey posts tbtype 2.
 *
 * Own tables:
 *   joins        {joinid, tid, sid, userinfoid:"1", joincontents, joincount, paytype, paystate:0 = unpaid, 1 = paid or free,
 *                 paypoint, payrmb, jointime, ttopic, sname, username}
 *   researches   {tid, id, questionnaire_name, questions:[{question_id, question_title, question_tpye:1 = one choice,
 *                 2 = several, 3 = text, content:[{content_id, content, question_id}]}]}
 *   researchanswers {tid, userinfoid:"1", answer:"7:3@8:3,5@9:text"}
 *   reports      {kind:"topic"|"goods", id (tid or goodsid), userinfoid:"1", contents, time}
 *   blacklist    {userinfoid:"1", blackuserinfoid:"2" or "", blacktopicid:"5" or ""}
 */
class ForumMoreRoutes {

    @SuppressWarnings("unchecked")
    void register(StubServer s) {
        // A help post: the points offered are taken from the poster's points until they are awarded.
        s.on("ishequ/ocuser/newBBStopicHelp", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            int points = req.getInt("userpoint", 0);
            if (user == null)
                return fail("用户不存在");
            if (req.get("ttopic", "").trim().isEmpty() || req.get("tcontents", "").trim().isEmpty())
                return fail("请将内容填写完整");
            if (points <= 0)
                return fail("积分不能为0");
            if (user.get("userpoint").getAsInt() < points)
                return fail("积分不足");
            user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() - points));
            JsonObject section = s.find("sections", "sid", "010");
            JsonObject topic = new JsonObject();
            topic.addProperty("tid", s.nextId("topics", "tid"));
            topic.addProperty("sid", "010");
            topic.addProperty("sname", section == null ? "悬赏求助" : section.get("sname").getAsString());
            topic.addProperty("ttopic", req.get("ttopic"));
            topic.addProperty("tcontents", req.get("tcontents"));
            topic.addProperty("tbtype", 3);
            topic.addProperty("tstype", req.getInt("tstype", 0));
            topic.addProperty("userinfoid", user.get("userinfoid").getAsString());
            topic.addProperty("username", user.get("username").getAsString());
            topic.addProperty("userpic", "");
            topic.addProperty("userpicpath", user.get("userpicpath").getAsString());
            topic.addProperty("ttime", now());
            for (String zero : new String[]{"tclickcount", "goodcount", "replynum", "collectnum", "replytype", "voicetime", "voicetype", "replypoint", "helpflag"})
                topic.addProperty(zero, 0);
            for (String empty : new String[]{"voiceid", "voiceurl", "replaytext"})
                topic.addProperty(empty, "");
            topic.addProperty("helppoint", points);
            // the pictures (Base64, joined by ",") as ForumRoutes keeps them: forumpics rows served under image/forum/
            JsonArray pics = new JsonArray();
            for (String data : req.get("antpic", "").split(",")) {
                if (data.trim().isEmpty())
                    continue;
                JsonObject pic = new JsonObject();
                pic.addProperty("name", "forum/t" + topic.get("tid").getAsInt() + "-" + (pics.size() + 1) + ".jpg");
                pic.addProperty("data", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(data.trim())));
                s.table("forumpics").add(pic);
                pics.add(pic.get("name"));
            }
            topic.addProperty("showtype", pics.size() > 0 ? 2 : 0);
            topic.addProperty("tpiclist", pics.size() > 0 ? pics.get(0).getAsString() : "");
            topic.addProperty("tpic", "");
            topic.add("tpicpath", pics);
            s.table("topics").add(topic);
            return ok("发布成功");
        });
        // The poster closes an own open help post.
        s.on("ishequ/ocbbs/bbshelpOver", req -> {
            JsonObject topic = s.find("topics", "tid", req.get("tid", ""));
            if (topic == null || !topic.has("helppoint"))
                return fail("帖子不存在");
            if (!topic.get("userinfoid").getAsString().equals(req.get("userinfoid")))
                return fail("只能结束自己的求助帖");
            if (topic.get("helpflag").getAsInt() == 1)
                return fail("该帖已结帖");
            topic.addProperty("helpflag", 1);
            return ok("结帖成功");
        });
        // The poster gives a reply points out of what the post still offers; the reply's author gets them.
        s.on("ishequ/ocbbs/bbsawardreply", req -> {
            JsonObject topic = s.find("topics", "tid", req.get("tid", ""));
            JsonObject reply = s.find("replies", "rid", req.get("rid", ""));
            int points = req.getInt("awardpoint", 0);
            if (topic == null || !topic.has("helppoint") || reply == null || !reply.get("tid").getAsString().equals(topic.get("tid").getAsString()))
                return fail("回复不存在");
            if (!topic.get("userinfoid").getAsString().equals(req.get("userinfoid")))
                return fail("只能打赏自己求助帖的回复");
            if (topic.get("helpflag").getAsInt() == 1)
                return fail("该帖已结帖");
            if (reply.has("awardpoint") && reply.get("awardpoint").getAsInt() != 0)
                return fail("该回复已打赏");
            if (points <= 0 || points > topic.get("helppoint").getAsInt() - topic.get("replypoint").getAsInt())
                return fail("打赏分数不能大于当前分数");
            reply.addProperty("awardpoint", points);
            topic.addProperty("replypoint", topic.get("replypoint").getAsInt() + points);
            JsonObject author = s.find("users", "userinfoid", reply.get("userinfoid").getAsString());
            if (author != null)
                author.addProperty("userpoint", String.valueOf(author.get("userpoint").getAsInt() + points));
            return ok("打赏成功");
        });
        // Signing up for a recruitment post: points are paid at once; money makes an unpaid order whose
        // pay page ("other") is on this server.
        s.on("ishequ/ocuser/newBBStopicJoin", req -> {
            JsonObject topic = s.find("topics", "tid", req.get("tid", ""));
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            int count = req.getInt("joincount", 1);
            if (topic == null || !topic.has("maxjoinnum") || user == null)
                return fail("帖子不存在");
            if (topic.get("maxjoinnum").getAsInt() > 0 && topic.get("joinnum").getAsInt() + count > topic.get("maxjoinnum").getAsInt())
                return fail("参与人数已满");
            int points = number(topic, "lesspoint").intValue() * count;
            double money = number(topic, "lessmoney").doubleValue() * count;
            if (user.get("userpoint").getAsInt() < points)
                return fail("积分不足");
            user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() - points));
            topic.addProperty("joinnum", topic.get("joinnum").getAsInt() + count);
            JsonObject join = new JsonObject();
            int joinid = s.nextId("joins", "joinid");
            join.addProperty("joinid", joinid);
            join.addProperty("tid", topic.get("tid").getAsInt());
            join.addProperty("sid", topic.get("sid").getAsString());
            join.addProperty("userinfoid", user.get("userinfoid").getAsString());
            join.addProperty("joincontents", req.get("joincontents", ""));
            join.addProperty("joincount", String.valueOf(count));
            join.addProperty("paytype", req.getInt("paytype", 0));
            join.addProperty("paystate", money > 0 ? 0 : 1);
            join.addProperty("paypoint", String.valueOf(points));
            join.addProperty("payrmb", String.format("%.2f", money));
            join.addProperty("jointime", now());
            join.addProperty("ttopic", topic.get("ttopic").getAsString());
            join.addProperty("sname", topic.get("sname").getAsString());
            join.addProperty("username", user.get("username").getAsString());
            s.table("joins").add(join);
            Map<String, Object> answer = ok(String.valueOf(joinid));
            if (money > 0)
                answer.put("other", payPage(s, joinid));
            return answer;
        });
        // Paying again for an own unpaid sign-up.
        s.on("ishequ/ailipaytool/topicSecondPay", req -> {
            JsonObject join = s.find("joins", "joinid", req.get("joinid", ""));
            if (join == null || !join.get("userinfoid").getAsString().equals(req.get("userinfoid"))
                    || !join.get("tid").getAsString().equals(req.get("topicid")))
                return fail("订单不存在");
            if (join.get("paystate").getAsInt() != 0)
                return fail("该订单已支付");
            return ok(payPage(s, join.get("joinid").getAsInt()));
        });
        // The pay page of a sign-up: it never reports the order paid.
        s.on("ishequ/ailipaytool/topicpay", req -> new StubServer.Raw("text/html; charset=utf-8",
                ("<html><body><p>订单 " + req.get("joinid", "") + " 等待支付</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        s.on("ishequ/ocbbs/myJoinTopic", req ->
                ok(HomeRoutes.paged(HomeRoutes.rows(s, "joins", "userinfoid", req.get("userinfoid", "")), req.getInt("page", 1))));

        s.on("ishequ/research/showResearch", req -> {
            JsonObject research = s.find("researches", "tid", req.get("tid", ""));
            return research == null ? fail("该调查不存在") : ok(research);
        });
        // Each user answers a survey once, every question of it.
        s.on("ishequ/research/saveResearch", req -> {
            JsonObject research = s.find("researches", "tid", req.get("tid", ""));
            String user = req.get("userinfoid", "");
            String[] answers = req.get("answer", "").split("@");
            if (research == null)
                return fail("该调查不存在");
            for (JsonElement e : HomeRoutes.rows(s, "researchanswers", "tid", research.get("tid").getAsString()))
                if (e.getAsJsonObject().get("userinfoid").getAsString().equals(user))
                    return fail("您已参与过该调查");
            if (answers.length != research.getAsJsonArray("questions").size())
                return fail("请填写完整");
            JsonObject row = new JsonObject();
            row.addProperty("tid", research.get("tid").getAsInt());
            row.addProperty("userinfoid", user);
            row.addProperty("answer", req.get("answer"));
            s.table("researchanswers").add(row);
            return ok("提交成功");
        });

        s.on("ishequ/ocuser/newBBSinform", req -> {
            if (s.find("topics", "tid", req.get("tid", "")) == null)
                return fail("帖子不存在");
            return report(s, "topic", req.get("tid"), req.get("userinfoid", ""), req.get("informcontents", ""));
        });
        s.on("ishequ/goods/complaint", req -> {
            if (req.getInt("goodsid", 0) <= 0)
                return fail("商品不存在");
            return report(s, "goods", req.get("goodsid"), req.get("userinfoid", ""), req.get("complaintdesc", ""));
        });

        // Blocking a user (blackuserinfoid) or a post (blacktopicid) for the asking user.
        s.on("ishequ/ocbbs/addBlackUser", req -> {
            String user = req.get("userinfoid", ""), black = req.get("blackuserinfoid", ""), topic = req.get("blacktopicid", "");
            if (black.isEmpty() == topic.isEmpty())
                return fail("参数错误");
            if (!black.isEmpty() && s.find("users", "userinfoid", black) == null || !topic.isEmpty() && s.find("topics", "tid", topic) == null)
                return fail("屏蔽对象不存在");
            for (JsonElement e : HomeRoutes.rows(s, "blacklist", "userinfoid", user)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("blackuserinfoid").getAsString().equals(black) && o.get("blacktopicid").getAsString().equals(topic))
                    return ok("操作成功");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userinfoid", user);
            row.addProperty("blackuserinfoid", black);
            row.addProperty("blacktopicid", topic);
            s.table("blacklist").add(row);
            return ok("操作成功");
        });
        // The blocked users (not the blocked posts) with their names and avatars.
        s.on("ishequ/ocbbs/blackUserList", req -> {
            JsonArray users = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "blacklist", "userinfoid", req.get("userinfoid", ""))) {
                JsonObject user = s.find("users", "userinfoid", e.getAsJsonObject().get("blackuserinfoid").getAsString());
                if (user != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("blackuserinfoid", user.get("userinfoid").getAsString());
                    row.addProperty("username", user.get("username").getAsString());
                    row.addProperty("scanfile_url", user.get("userpicpath").getAsString());
                    users.add(row);
                }
            }
            return ok(HomeRoutes.paged(users, req.getInt("page", 1)));
        });
        // ForumRoutes' circle topics without what the asking user blocked: its route, wrapped (StubServer has no
        // getter of a registered route, and ForumRoutes registers first).
        StubServer.Route circle = s.route("ishequ/ocbbs/getBBSsectionInfoNew");
        s.on("ishequ/ocbbs/getBBSsectionInfoNew", req -> {
            Object answer = circle.handle(req);
            Object detail = ((Map<?, ?>) answer).get("detail");
            Object page = detail instanceof Map ? ((Map<?, ?>) detail).get("topicpage") : null;
            if (page instanceof Map)
                ((Map<String, Object>) page).put("list", unblocked(s, req, (JsonArray) ((Map<?, ?>) page).get("list")));
            return answer;
        });
        s.on("ishequ/ocbbs/delBlackUser", req -> {
            for (Iterator<JsonElement> it = s.table("blacklist").iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (o.get("userinfoid").getAsString().equals(req.get("userinfoid"))
                        && o.get("blackuserinfoid").getAsString().equals(req.get("blackuserinfoid", "-"))) {
                    it.remove();
                    return ok("操作成功");
                }
            }
            return fail("该用户不在黑名单中");
        });

        // The user's own posts: help posts (tbtype 3) or the others.
        s.on("ishequ/ocbbs/getUserBBSList", req -> {
            boolean help = Boolean.parseBoolean(req.get("bbshelp", "false"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "topics", "userinfoid", req.get("userinfoid", "")))
                if ((e.getAsJsonObject().get("tbtype").getAsInt() == 3) == help)
                    rows.add(e);
            return ok(HomeRoutes.paged(rows, req.getInt("page", 1)));
        });
        // The user's collected posts, each with its collection's id and time.
        s.on("ishequ/ocbbs/getMyBbsCollect", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "collections", "userinfoid", req.get("id", ""))) {
                JsonObject topic = s.find("topics", "tid", e.getAsJsonObject().get("tid").getAsString());
                if (topic != null) {
                    JsonObject row = topic.deepCopy();
                    row.add("collectid", e.getAsJsonObject().get("collectid"));
                    row.add("collecttime", e.getAsJsonObject().get("ctime"));
                    rows.add(row);
                }
            }
            return ok(HomeRoutes.paged(rows, req.getInt("page", 1)));
        });
        s.on("ishequ/ocuser/delcollect", req -> {
            for (Iterator<JsonElement> it = s.table("collections").iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (o.get("userinfoid").getAsString().equals(req.get("userinfoid")) && o.get("tid").getAsString().equals(req.get("tid"))) {
                    it.remove();
                    JsonObject topic = s.find("topics", "tid", req.get("tid"));
                    if (topic != null && topic.has("collectnum"))
                        topic.addProperty("collectnum", Math.max(0, topic.get("collectnum").getAsInt() - 1));
                    return ok("取消成功");
                }
            }
            return fail("未收藏该帖子");
        });
        // The circles the user has joined.
        s.on("ishequ/ocbbs/myteam", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "teammembers", "userinfoid", req.get("userinfoid", ""))) {
                JsonObject section = s.find("sections", "sid", e.getAsJsonObject().get("sid").getAsString());
                if (section != null)
                    rows.add(section);
            }
            return ok(rows);
        });
        // The legacy forum home: every topic, newest first, paged.
        s.on("ishequ/ocbbs/getBBSIndexLogin", req -> {
            JsonArray rows = unblocked(s, req, s.table("topics"));
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--)
                newest.add(rows.get(i));
            return ok(HomeRoutes.paged(newest, req.getInt("page", 1)));
        });
    }

    /** The topics of rows that the asking user has not blocked (by author or by post). */
    private static JsonArray unblocked(StubServer s, StubServer.Req req, JsonArray rows) {
        JsonArray blocks = HomeRoutes.rows(s, "blacklist", "userinfoid", req.get("userinfoid", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            boolean blocked = false;
            for (JsonElement b : blocks)
                blocked |= b.getAsJsonObject().get("blackuserinfoid").getAsString().equals(e.getAsJsonObject().get("userinfoid").getAsString())
                        || b.getAsJsonObject().get("blacktopicid").getAsString().equals(e.getAsJsonObject().get("tid").getAsString());
            if (!blocked)
                out.add(e);
        }
        return out;
    }

    private static Object report(StubServer s, String kind, String id, String user, String contents) {
        if (contents.trim().isEmpty())
            return fail("请填写举报内容");
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("id", id);
        row.addProperty("userinfoid", user);
        row.addProperty("contents", contents);
        row.addProperty("time", now());
        s.table("reports").add(row);
        return ok("举报成功");
    }

    private static String payPage(StubServer s, int joinid) {
        return "http://127.0.0.1:" + s.port() + "/ishequ/ailipaytool/topicpay?joinid=" + joinid;
    }

    /** A numeric field that may be missing, empty or "null" (then 0). */
    private static Number number(JsonObject o, String field) {
        try {
            return Double.valueOf(o.get(field).getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
