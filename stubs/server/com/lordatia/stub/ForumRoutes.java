package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * Forum / circles: circles and their topic lists, joining a circle, reading a post, comments,
 * sub-replies, likes, collections, voice uploads and new posts.
 *
 * Tables (ids are ints unless quoted; other areas may read them):
 *   sections     {sid:"022", sname, sspicpath, superid:"" (top circle, shown in the strip) or the parent sid,
 *                 stype:1 = voice circle (a post needs a voice), voicetime (seconds a voice may last),
 *                 bbsflag:0 = posting allowed, bbschildflag:1 = has sub-sections, lookflag, sstatement, stime, ordernum}
 *                 Seeded: top circles 022 社区头条, 011 闲聊, 040 兴趣小组 (sub-sections 041 读书会, 042 摄影; no posting),
 *                 050 好声音 (voice circle), 010 求助 (the help / reward circle).
 *   topics       {tid, sid:"022", sname, ttopic, tcontents, tbtype:0 normal / 1 recruitment / 2 survey / 3,4 help,
 *                 tstype:0 original / 1 share, showtype:2 = content and pictures (posts of the app) / 0 = title row,
 *                 userinfoid:"1", username, userpic, userpicpath, ttime:"2026-12-01 09:00", tclickcount, goodcount, replynum, collectnum,
 *                 tpiclist:"" or the first picture, tpic, tpicpath:["forum/t4-1.jpg"],
 *                 tpicarray:[{scanfile_showurl, scanfile_shorturl}] (absent without pictures), replytype:4 = voice replies only,
 *                 voicetime, voicetype, voiceid:"", voiceurl:"", replaytext}
 *                 Seeded: tid 1-3 (022, 011), 4 (041), 5 (050, voice replies), 21 (010, help), 22-23 (022, recruitment, survey).
 *   replies      {rid, tid, sid:"022", userinfoid:"1", username, userpic, userpicpath, rcontents, rpicpath:[], rtime,
 *                 goodcount, buildinglevel, awardpoint, voiceid:"", voiceurl:"", voicestatus:0 = waiting,
 *                 1 = passed (text replies), 2 = rejected, backseason, playtime}
 *   replysubs    {subid, rid:"3", userinfoid:"1", username, userpic, userpicpath, rcontents, rpic:"", rtime}
 *   likes        {kind:"topic"|"reply", id (tid or rid), userinfoid:"1"}
 *   collections  {collectid, tid, userinfoid:"1", ctime}
 *   teammembers  {sid:"022", userinfoid:"1"}
 *   voices       {id:"1", userinfoid:"1", filename, size (bytes), voiceurl, data (base64)}
 *   forumpics    {name:"forum/r3-1.jpg", data (base64)}: pictures of posts and comments, served under image/forum/
 */
class ForumRoutes {

    void register(StubServer s) {
        // The circles of the top strip.
        s.on("ishequ/ocbbs/getBBSsectionList", req -> ok(HomeRoutes.rows(s, "sections", "superid", "")));
        // A circle's sub-sections when it has any, else its topics (newest first).
        s.on("ishequ/ocbbs/getBBSsectionInfoNew", req -> {
            String sid = req.get("sid", "");
            if (s.find("sections", "sid", sid) == null)
                return fail("圈子不存在");
            JsonArray subs = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "sections", "superid", sid)) {
                JsonObject sub = new JsonObject();
                sub.add("sid", e.getAsJsonObject().get("sid"));
                sub.add("sname", e.getAsJsonObject().get("sname"));
                sub.add("scanfile_url", e.getAsJsonObject().get("sspicpath"));
                subs.add(sub);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("bbsOrSection", subs.size() > 0 ? "sectionlist" : "topiclist");
            map.put(subs.size() > 0 ? "ssectionpage" : "topicpage",
                    HomeRoutes.paged(subs.size() > 0 ? subs : newestFirst(s, req, HomeRoutes.rows(s, "topics", "sid", sid)), req.getInt("page", 1)));
            return ok(map);
        });
        s.on("ishequ/ocbbs/getsectioninfo", req -> {
            JsonObject section = s.find("sections", "sid", req.get("sid", ""));
            return section == null ? fail("圈子不存在") : ok(section);
        });
        // The user's membership of a circle; members may post where the circle allows posting.
        s.on("ishequ/ocbbs/queryteam", req -> {
            JsonObject section = s.find("sections", "sid", req.get("sid", ""));
            if (section == null)
                return fail("圈子不存在");
            boolean member = member(s, req) != null;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("joinflay", member ? 0 : 1);
            map.put("createtop", member && section.get("bbsflag").getAsInt() == 0 ? 0 : 1);
            map.put("joinnum", String.valueOf(HomeRoutes.rows(s, "teammembers", "sid", req.get("sid", "")).size()));
            return ok(map);
        });
        s.on("ishequ/ocbbs/jointeam", req -> {
            if (s.find("sections", "sid", req.get("sid", "")) == null)
                return fail("圈子不存在");
            if (member(s, req) != null)
                return fail("您已加入该圈子");
            JsonObject row = new JsonObject();
            row.addProperty("sid", req.get("sid"));
            row.addProperty("userinfoid", req.get("userinfoid"));
            s.table("teammembers").add(row);
            return ok("加入成功");
        });
        s.on("ishequ/ocbbs/exitteam", req -> {
            JsonObject row = member(s, req);
            if (row == null)
                return fail("您未加入该圈子");
            s.table("teammembers").remove(row);
            return ok("取消成功");
        });

        // A topic with its circle's name and its first page of replies; each read counts a click.
        s.on("ishequ/ocbbs/getBbsreplyList", req -> {
            JsonObject topic = s.find("topics", "tid", req.get("tid", ""));
            if (topic == null)
                return fail("帖子不存在");
            topic.addProperty("tclickcount", topic.get("tclickcount").getAsInt() + 1);
            JsonObject detail = topic.deepCopy();
            JsonObject section = s.find("sections", "sid", topic.get("sid").getAsString());
            detail.addProperty("sidname", section == null ? topic.get("sname").getAsString() : section.get("sname").getAsString());
            detail.add("bbsrpage", StubServer.GSON.toJsonTree(HomeRoutes.paged(replies(s, req.get("tid"), ""), req.getInt("pageNum", 1))));
            return ok(detail);
        });
        // A topic's replies, paged; voicestatus, when given, keeps the replies of that review state.
        s.on("ishequ/ocbbs/getbbs", req -> {
            if (s.find("topics", "tid", req.get("tid", "")) == null)
                return fail("帖子不存在");
            return ok(HomeRoutes.paged(replies(s, req.get("tid"), req.get("voicestatus", "")), req.getInt("page", 1)));
        });
        s.on("ishequ/ocbbs/bbsgood", req -> like(s, req, "topic", "topics", "tid"));
        s.on("ishequ/ocbbs/replygood", req -> like(s, req, "reply", "replies", "rid"));
        s.on("ishequ/ocuser/addcollect", req -> {
            JsonObject topic = s.find("topics", "tid", req.get("tid", ""));
            if (topic == null)
                return fail("帖子不存在");
            for (JsonElement e : HomeRoutes.rows(s, "collections", "tid", req.get("tid")))
                if (e.getAsJsonObject().get("userinfoid").getAsString().equals(req.get("userinfoid")))
                    return fail("您已收藏过该帖");
            JsonObject row = new JsonObject();
            row.addProperty("collectid", s.nextId("collections", "collectid"));
            row.addProperty("tid", topic.get("tid").getAsInt());
            row.addProperty("userinfoid", req.get("userinfoid"));
            row.addProperty("ctime", now());
            s.table("collections").add(row);
            topic.addProperty("collectnum", topic.get("collectnum").getAsInt() + 1);
            return ok("收藏成功");
        });

        // A comment: text and/or pictures; on a voice-reply topic (replytype 4) an uploaded voice too.
        s.on("ishequ/ocuser/newBBSreply", req -> {
            JsonObject topic = s.find("topics", "tid", req.get("tid", ""));
            if (topic == null)
                return fail("帖子不存在");
            JsonObject voice = s.find("voices", "id", req.get("voiceid", ""));
            if (topic.get("replytype").getAsInt() == 4 && voice == null)
                return fail("请上传语音");
            int rid = s.nextId("replies", "rid");
            JsonArray pics = pictures(s, req.get("anrpic", ""), "r" + rid);
            if (req.get("rcontents", "").trim().isEmpty() && pics.size() == 0)
                return fail("评论内容不能为空");
            JsonObject row = author(s, req);
            row.addProperty("rid", rid);
            row.addProperty("tid", topic.get("tid").getAsInt());
            row.addProperty("sid", topic.get("sid").getAsString());
            row.addProperty("rcontents", req.get("rcontents", ""));
            row.add("rpicpath", pics);
            row.addProperty("rtime", now());
            row.addProperty("goodcount", 0);
            row.addProperty("buildinglevel", HomeRoutes.rows(s, "replies", "tid", req.get("tid")).size() + 1);
            row.addProperty("awardpoint", 0);
            row.addProperty("voiceid", voice == null ? "" : voice.get("id").getAsString());
            row.addProperty("voiceurl", voice == null ? "" : voice.get("voiceurl").getAsString());
            row.addProperty("voicestatus", voice == null ? 1 : 0);
            row.addProperty("backseason", "");
            row.addProperty("playtime", 0);
            s.table("replies").add(row);
            topic.addProperty("replynum", topic.get("replynum").getAsInt() + 1);
            return ok("评论成功");
        });
        // A reply with all its sub-replies.
        s.on("ishequ/ocbbs/getbbsreplysubList", req -> {
            JsonObject reply = s.find("replies", "rid", req.get("rid", ""));
            if (reply == null)
                return fail("评论不存在");
            return ok(withSubs(s, reply));
        });
        s.on("ishequ/ocuser/newBBSreplySub", req -> {
            if (s.find("replies", "rid", req.get("rid", "")) == null)
                return fail("评论不存在");
            if (req.get("rcontents", "").trim().isEmpty())
                return fail("回复内容不能为空");
            JsonObject row = author(s, req);
            row.addProperty("subid", s.nextId("replysubs", "subid"));
            row.addProperty("rid", req.get("rid"));
            row.addProperty("rcontents", req.get("rcontents"));
            row.addProperty("rpic", "");
            row.addProperty("rtime", now());
            s.table("replysubs").add(row);
            return ok("回复成功");
        });

        // Multipart upload of a voice file (part "file"); answers its id.
        s.on("ishequ/voice", req -> {
            byte[] data = filePart(req.body);
            if (data == null || data.length == 0)
                return fail("请选择语音文件");
            String id = String.valueOf(s.nextId("voices", "id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("userinfoid", req.get("userinfoid"));
            row.addProperty("filename", fileName(req.body));
            row.addProperty("size", data.length);
            row.addProperty("voiceurl", "http://127.0.0.1:" + s.port() + "/image/forum/voice" + id);
            row.addProperty("data", Base64.getEncoder().encodeToString(data));
            s.table("voices").add(row);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", id);
            return ok(map);
        });
        // Pictures and voices stored by posts and comments.
        s.on("image/forum/", req -> {
            String name = req.path.substring("image/".length());
            JsonObject pic = name.startsWith("forum/voice") ? s.find("voices", "id", name.substring("forum/voice".length()))
                    : s.find("forumpics", "name", name);
            return pic == null ? fail("no such file")
                    : new StubServer.Raw(name.startsWith("forum/voice") ? "audio/mp4" : "image/jpeg", Base64.getDecoder().decode(pic.get("data").getAsString()));
        });

        // The circles a post may go to: those that allow posting and have no sub-sections.
        s.on("ishequ/ocbbs/getuserBBSsection", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("sections"))
                if (e.getAsJsonObject().get("bbsflag").getAsInt() == 0 && e.getAsJsonObject().get("bbschildflag").getAsInt() != 1)
                    out.add(e);
            return ok(out);
        });
        // A new post; only real-name users (with a community) may post, and a voice circle needs a voice.
        s.on("ishequ/ocuser/newBBStopic", req -> {
            JsonObject section = s.find("sections", "sid", req.get("sid", ""));
            if (section == null || section.get("bbsflag").getAsInt() != 0)
                return fail("该圈子不能发帖");
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null || user.get("userareacode").getAsString().isEmpty())
                return fail("您还未实名认证");
            if (req.get("tcontents", "").trim().isEmpty())
                return fail("请完善帖子");
            JsonObject voice = s.find("voices", "id", req.get("voiceid", ""));
            if (section.get("stype").getAsInt() == 1 && voice == null)
                return fail("请选择语音文件");
            int tid = s.nextId("topics", "tid");
            JsonArray pics = pictures(s, req.get("antpic", ""), "t" + tid);
            JsonArray picArray = new JsonArray();
            for (JsonElement p : pics) {
                JsonObject pic = new JsonObject();
                pic.add("scanfile_showurl", p);
                pic.add("scanfile_shorturl", p);
                picArray.add(pic);
            }
            JsonObject row = author(s, req);
            row.addProperty("tid", tid);
            row.addProperty("sid", section.get("sid").getAsString());
            row.addProperty("sname", section.get("sname").getAsString());
            row.addProperty("ttopic", "");
            row.addProperty("tcontents", req.get("tcontents"));
            row.addProperty("tbtype", 0);
            row.addProperty("tstype", req.getInt("tstype", 0));
            row.addProperty("showtype", 2);
            row.addProperty("ttime", now());
            row.addProperty("tclickcount", 0);
            row.addProperty("goodcount", 0);
            row.addProperty("replynum", 0);
            row.addProperty("collectnum", 0);
            row.addProperty("tpiclist", pics.size() > 0 ? pics.get(0).getAsString() : "");
            row.addProperty("tpic", "");
            row.add("tpicpath", pics);
            if (pics.size() > 0)
                row.add("tpicarray", picArray);
            row.addProperty("replytype", 0);
            row.addProperty("voicetime", section.get("voicetime").getAsInt());
            row.addProperty("voicetype", 0);
            row.addProperty("voiceid", voice == null ? "" : voice.get("id").getAsString());
            row.addProperty("voiceurl", voice == null ? "" : voice.get("voiceurl").getAsString());
            row.addProperty("replaytext", "");
            s.table("topics").add(row);
            return ok("发布成功");
        });
    }

    /** The topics newest first, less those the user blocked (ForumMoreRoutes' blacklist: the topic or its author). */
    private static JsonArray newestFirst(StubServer s, StubServer.Req req, JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject topic = rows.get(i).getAsJsonObject();
            boolean blocked = false;
            for (JsonElement e : HomeRoutes.rows(s, "blacklist", "userinfoid", req.get("userinfoid", "")))
                blocked |= e.getAsJsonObject().get("blacktopicid").getAsString().equals(topic.get("tid").getAsString())
                        || e.getAsJsonObject().get("blackuserinfoid").getAsString().equals(topic.get("userinfoid").getAsString());
            if (!blocked)
                out.add(topic);
        }
        return out;
    }

    private static JsonObject member(StubServer s, StubServer.Req req) {
        for (JsonElement e : HomeRoutes.rows(s, "teammembers", "sid", req.get("sid", "")))
            if (e.getAsJsonObject().get("userinfoid").getAsString().equals(req.get("userinfoid")))
                return e.getAsJsonObject();
        return null;
    }

    /** The replies of a topic (of one review state when voicestatus is given), each with its sub-replies. */
    private static JsonArray replies(StubServer s, String tid, String voicestatus) {
        JsonArray out = new JsonArray();
        for (JsonElement e : HomeRoutes.rows(s, "replies", "tid", tid))
            if (voicestatus.isEmpty() || e.getAsJsonObject().get("voicestatus").getAsString().equals(voicestatus))
                out.add(withSubs(s, e.getAsJsonObject()));
        return out;
    }

    private static JsonObject withSubs(StubServer s, JsonObject reply) {
        JsonObject out = reply.deepCopy();
        JsonObject section = s.find("sections", "sid", reply.get("sid").getAsString());
        out.addProperty("sidname", section == null ? "" : section.get("sname").getAsString());
        out.add("bbsrslist", HomeRoutes.rows(s, "replysubs", "rid", reply.get("rid").getAsString()));
        return out;
    }

    /** A like of a topic or reply, once per user; answers the new count. */
    private static Object like(StubServer s, StubServer.Req req, String kind, String table, String idField) {
        JsonObject row = s.find(table, idField, req.get(idField, ""));
        if (row == null)
            return fail(kind.equals("topic") ? "帖子不存在" : "评论不存在");
        for (JsonElement e : HomeRoutes.rows(s, "likes", "id", req.get(idField)))
            if (e.getAsJsonObject().get("kind").getAsString().equals(kind)
                    && e.getAsJsonObject().get("userinfoid").getAsString().equals(req.get("userinfoid")))
                return fail("您已点过赞");
        JsonObject like = new JsonObject();
        like.addProperty("kind", kind);
        like.addProperty("id", row.get(idField).getAsInt());
        like.addProperty("userinfoid", req.get("userinfoid"));
        s.table("likes").add(like);
        row.addProperty("goodcount", row.get("goodcount").getAsInt() + 1);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodcount", row.get("goodcount").getAsInt());
        return ok(map);
    }

    /** A new row with the author's fields of the requesting user. */
    private static JsonObject author(StubServer s, StubServer.Req req) {
        JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
        JsonObject row = new JsonObject();
        row.addProperty("userinfoid", req.get("userinfoid"));
        row.addProperty("username", user == null ? "" : user.get("username").getAsString());
        row.addProperty("userpic", "");
        row.addProperty("userpicpath", user == null ? "" : user.get("userpicpath").getAsString());
        return row;
    }

    /** Stores the Base64 pictures joined by "," as forumpics rows; answers their paths under the image base. */
    private static JsonArray pictures(StubServer s, String joined, String prefix) {
        JsonArray paths = new JsonArray();
        for (String data : joined.split(",")) {
            if (data.trim().isEmpty() || data.equals("null"))
                continue;
            JsonObject pic = new JsonObject();
            pic.addProperty("name", "forum/" + prefix + "-" + (paths.size() + 1) + ".jpg");
            pic.addProperty("data", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(data.trim())));
            s.table("forumpics").add(pic);
            paths.add(pic.get("name"));
        }
        return paths;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The bytes of the multipart body's file part: after its headers, up to the next boundary. */
    private static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("filename=\"");
        if (header < 0)
            return null;
        String boundary = "\r\n" + text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n", header) + 4;
        int end = text.indexOf(boundary, start);
        return Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
    }

    private static String fileName(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("filename=\"") + "filename=\"".length();
        return new String(text.substring(start, text.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
