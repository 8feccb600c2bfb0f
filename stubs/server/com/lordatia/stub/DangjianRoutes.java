package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * The party-building module (dangjian base): members and their log-in, study subjects and learning records, online
 * activities and news with likes and comments, dues with a pay page that never reports the order paid, income
 * certificates, points, exams scored from the stored answers, activity highlights, positions and 好声音.
 * Every GET carries userid = the member id (dangId); tables are the seed's dang* tables.
 */
class DangjianRoutes {

    private static final String B = "dangjian/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int SIZE = 10;

    private StubServer s;

    void register(StubServer s) {
        this.s = s;
        // with loginname: the member's log-in; without: the tile flags of the member userid
        s.on(B + "sys/aiSheQuLoginAppNew", req -> {
            if (req.get("loginname") != null) {
                JsonObject m = s.find("dangmembers", "loginname", req.get("loginname"));
                if (m == null)
                    return fail("用户不存在");
                if (!m.get("password").getAsString().equals(req.get("password")))
                    return fail("密码错误");
                return ok(copy(m, "memberid"));
            }
            JsonObject m = member(req);
            return m == null ? fail("用户不存在") : ok(copy(m, "grzx", "dfjn", "xwzx", "jyxx", "zxhd"));
        });
        s.on(B + "sys/historTodayApp", req -> {
            JsonObject info = new JsonObject();
            info.add("historys", where("danghistory", "day", LocalDate.now().toString().substring(5)));
            return ok(info);
        });

        // study
        s.on(B + "jy/getsubjecttype", req -> ok(s.table("dangsubjecttypes")));
        s.on(B + "jy/getsubject", req -> ok(pageOf(where("dangsubjects", "typeid", req.get("uuid")), req.getInt("page", 1))));
        s.on(B + "jy/getsubjectdetail", req -> {
            JsonObject subject = s.find("dangsubjects", "uuid", req.get("uuid", ""));
            return subject == null ? fail("课程不存在") : ok(subject);
        });
        s.on(B + "jy/getsubjectchepeterApp", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where("dangchapters", "subjectid", req.get("uuid"))) {
                JsonObject c = copy(e.getAsJsonObject(), "uuid", "title");
                JsonObject learn = learn(req.get("openid"), c.get("uuid").getAsString());
                c.addProperty("schedule", learn == null ? 0 : learn.get("schedule").getAsInt());
                c.addProperty("finished", learn == null ? 0 : learn.get("finished").getAsInt());
                out.add(c);
            }
            return ok(out);
        });
        s.on(B + "jy/getcoursedetailApp", req -> {
            JsonObject c = s.find("dangchapters", "uuid", req.get("uuid", ""));
            return c == null ? fail("章节不存在") : ok(c);
        });
        s.on(B + "jy/updateLearnRecordApp", req -> {
            if (s.find("dangchapters", "uuid", req.get("course_id", "")) == null)
                return fail("章节不存在");
            JsonObject learn = learn(req.get("openid"), req.get("course_id"));
            if (learn == null) {
                learn = new JsonObject();
                learn.addProperty("memberid", req.get("openid"));
                learn.addProperty("course_id", req.get("course_id"));
                learn.addProperty("finished", 0);
                s.table("danglearn").add(learn);
            }
            learn.addProperty("schedule", req.getInt("schedule", 0));
            if ("1".equals(req.get("finished")))
                learn.addProperty("finished", 1);
            return ok(null);
        });
        s.on(B + "jy/getsubjectcomment", req -> ok(pageOf(where("dangsubjectcomments", "uuid", req.get("uuid")), req.getInt("page", 1))));
        s.on(B + "jy/getsubjectnote", req -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : where("dangsubjectnotes", "uuid", req.get("uuid")))
                if (e.getAsJsonObject().get("memberid").getAsString().equals(req.get("userid")))
                    mine.add(e);
            return ok(pageOf(mine, req.getInt("page", 1)));
        });
        s.on(B + "jy/addcommentApp", req -> addText(req, "dangsubjectcomments", "comment_describe"));
        s.on(B + "jy/addnoteApp", req -> addText(req, "dangsubjectnotes", "note_describe"));

        // activities and news: likes count once per member, comments are stored
        s.on(B + "activity/getActivityListPage", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("dangactivities"))
                rows.add(counted(e.getAsJsonObject()));
            return ok(pageOf(rows, req.getInt("page", 1)));
        });
        s.on(B + "activity/getActivity", req -> seen("dangactivities", req.get("uuid", "")));
        s.on(B + "activity/activityUpvoteApp", req -> upvote("dangactivities", req.get("activityid", ""), req));
        s.on(B + "activity/joinApp", req -> {
            JsonObject a = s.find("dangactivities", "uuid", req.get("activityid", ""));
            if (a == null || member(req) == null)
                return fail("活动不存在");
            for (JsonElement e : where("dangjoins", "activityid", req.get("activityid")))
                if (e.getAsJsonObject().get("memberid").getAsString().equals(req.get("userid")))
                    return fail("您已参与该活动");
            JsonObject join = new JsonObject();
            join.addProperty("activityid", req.get("activityid"));
            join.addProperty("memberid", req.get("userid"));
            s.table("dangjoins").add(join);
            return ok(counted(a));
        });
        s.on(B + "activity/addCommentApp", req -> comment("dangactivities", req.get("activityid", ""), req));
        s.on(B + "activity/getActivityCommentPage", req -> ok(pageOf(where("dangcomments", "target", req.get("activityid")), req.getInt("page", 1))));
        s.on(B + "news/getNewsType", req -> ok(s.table("dangnewstypes")));
        s.on(B + "news/getNewsListPage", req -> ok(pageOf(where("dangnews", "type", req.get("type")), req.getInt("page", 1))));
        s.on(B + "news/getNews", req -> seen("dangnews", req.get("uuid", "")));
        s.on(B + "news/newsUpvoteApp", req -> upvote("dangnews", req.get("newsid", ""), req));
        s.on(B + "news/addCommentApp", req -> comment("dangnews", req.get("newsid", ""), req));
        s.on(B + "news/getNewsCommentPage", req -> ok(pageOf(where("dangcomments", "target", req.get("newsid")), req.getInt("page", 1))));

        // dues: months up to now are due unless an order of theirs was paid; paying answers a page that never pays
        s.on(B + "fee/getFeeInfoApp", req -> {
            JsonObject m = s.find("dangmembers", "memberid", req.get("openid", ""));
            if (m == null)
                return fail("用户不存在");
            int year = req.getInt("year", LocalDate.now().getYear());
            int months = year < LocalDate.now().getYear() ? 12 : year == LocalDate.now().getYear() ? LocalDate.now().getMonthValue() : 0;
            JsonObject info = new JsonObject();
            info.addProperty("userName", m.get("xm").getAsString());
            info.addProperty("headImgUrl", m.get("picpath").getAsString());
            info.add("feeBase", m.get("feeBase"));
            info.add("feeNeed", m.get("feeNeed"));
            JsonArray charges = new JsonArray();
            for (int month = 1; month <= months; month++) {
                JsonObject c = new JsonObject();
                c.addProperty("month", String.valueOf(month));
                c.addProperty("ifPay", paid(m.get("memberid").getAsString(), year, month) ? 0 : 1);
                charges.add(c);
            }
            info.add("charges", charges);
            return ok(info);
        });
        s.on(B + "fee/payApp", req -> {
            if (s.find("dangmembers", "memberid", req.get("openid", "")) == null)
                return fail("用户不存在");
            JsonObject order = new JsonObject();
            order.addProperty("orderid", String.valueOf(s.nextId("dangorders", "orderid")));
            order.addProperty("memberid", req.get("openid"));
            order.addProperty("year", req.get("year"));
            order.addProperty("month", req.get("month"));
            order.addProperty("amount", req.get("amount"));
            order.addProperty("status", "unpaid");
            s.table("dangorders").add(order);
            return ok("http://127.0.0.1:" + s.port() + "/" + B + "fee/payPage?orderid=" + order.get("orderid").getAsString());
        });
        s.on(B + "fee/payPage", req -> {
            JsonObject order = s.find("dangorders", "orderid", req.get("orderid", ""));
            String body = order == null ? "订单不存在" : "党费 " + order.get("amount").getAsString() + " 元，等待支付…";
            return new StubServer.Raw("text/html; charset=utf-8",
                    ("<html><body><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        s.on(B + "sys/uploadPic", req -> {
            if (req.get("pic", "").isEmpty())
                return fail("图片不能为空");
            JsonObject pic = new JsonObject();
            pic.addProperty("pic", "pic" + s.nextId("dangpics", "id"));
            pic.addProperty("id", s.nextId("dangpics", "id"));
            pic.addProperty("memberid", req.get("userid"));
            pic.addProperty("data", req.get("pic"));
            s.table("dangpics").add(pic);
            return ok(copy(pic, "pic"));
        });
        // the uploaded pictures, served under image/dang/
        s.on("image/dang/", req -> {
            JsonObject pic = s.find("dangpics", "pic", req.path.substring("image/dang/".length()));
            return pic == null ? fail("no such file") : new StubServer.Raw("image/jpeg", Base64.getMimeDecoder().decode(pic.get("data").getAsString()));
        });
        s.on(B + "fee/incomeCertificateInfo", req -> {
            for (JsonElement e : where("dangincome", "memberid", req.get("memberid")))
                if (e.getAsJsonObject().get("jfyear").getAsString().equals(req.get("year")))
                    return ok(e);
            return ok(null);
        });
        s.on(B + "fee/submitIncomeCertificate", req -> {
            if (s.find("dangmembers", "memberid", req.get("memberid", "")) == null)
                return fail("用户不存在");
            if (s.find("dangpics", "pic", req.get("picid", "")) == null)
                return fail("请先上传图片");
            JsonObject row = new JsonObject();
            row.addProperty("uuid", "ic" + s.nextId("dangincome", "id"));
            row.addProperty("id", s.nextId("dangincome", "id"));
            row.addProperty("memberid", req.get("memberid"));
            row.addProperty("jfyear", req.get("year"));
            row.addProperty("attachment", req.get("picid"));
            row.addProperty("picpath", "http://127.0.0.1:" + s.port() + "/image/dang/" + req.get("picid"));
            row.addProperty("remark", req.get("remark"));
            row.addProperty("status", "0");
            row.addProperty("statusname", "待审核");
            row.addProperty("canmodify", true);
            row.addProperty("createtime", LocalDateTime.now().format(TIME));
            s.table("dangincome").add(row);
            return ok(null);
        });

        // personal centre
        s.on(B + "my/userInfoApp", req -> {
            JsonObject m = member(req);
            return m == null ? fail("用户不存在") : ok(copy(m, "xm", "sf", "zzmc", "xb", "lxdh", "dzyx", "jtdz", "picpath"));
        });
        s.on(B + "my/updateUserInfoApp", req -> {
            JsonObject m = member(req);
            if (m == null)
                return fail("用户不存在");
            for (String field : Arrays.asList("lxdh", "dzyx", "jtdz"))
                m.addProperty(field, req.get(field, m.get(field).getAsString()));
            return ok(null);
        });
        s.on(B + "my/changePasswordApp", req -> {
            JsonObject m = member(req);
            if (m == null)
                return fail("用户不存在");
            if (!m.get("password").getAsString().equals(req.get("oldPassword")))
                return fail("原密码错误");
            m.addProperty("password", req.get("newPassword"));
            return ok(null);
        });
        s.on(B + "my/myActivityApp", req -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : where("dangjoins", "memberid", req.get("userid"))) {
                JsonObject a = s.find("dangactivities", "uuid", e.getAsJsonObject().get("activityid").getAsString());
                if (a != null && a.get("activity_name").getAsString().contains(req.get("querystr", ""))) {
                    JsonObject row = copy(a, "activity_name", "activity_begintime", "pic_url");
                    row.add("activity_id", a.get("uuid"));
                    mine.add(row);
                }
            }
            return ok(pageOf(mine, req.getInt("page", 1)));
        });
        s.on(B + "my/myPointsStatisticsApp", req -> {
            Map<String, int[]> sums = new HashMap<>();
            List<String> kinds = Arrays.asList("YW", "RY", "ZR", "FM");
            for (JsonElement e : where("dangpoints", "memberid", req.get("userid"))) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("year").getAsString().equals(req.get("year")))
                    continue;
                int kind = kinds.indexOf(p.get("kind").getAsString());
                for (String key : Arrays.asList(p.get("quarter").getAsString(), "year"))
                    sums.computeIfAbsent(key, k -> new int[4])[kind] += p.get("score").getAsInt();
            }
            JsonObject info = new JsonObject();
            for (String key : Arrays.asList("1", "2", "3", "4", "year")) {
                int[] sum = sums.getOrDefault(key, new int[4]);
                JsonObject row = new JsonObject();
                for (int i = 0; i < 4; i++)
                    row.addProperty(kinds.get(i), String.valueOf(sum[i]));
                row.addProperty("TOTAL", String.valueOf(sum[0] + sum[1] + sum[2] + sum[3]));
                info.add(key, row);
            }
            return ok(info);
        });

        // exams: ifdo 0 lists the papers the member has not taken, 1 those taken
        s.on(B + "exam/getExamPaperListApp", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("dangpapers")) {
                JsonObject paper = exam(e.getAsJsonObject(), req.get("userid"));
                if ((paper.get("lastpoint").isJsonNull() ? "0" : "1").equals(req.get("ifdo", "0")))
                    out.add(paper);
            }
            return ok(out);
        });
        s.on(B + "exam/getExamPaperDetailApp", req -> {
            JsonObject paper = s.find("dangpapers", "uuid", req.get("paperid", ""));
            return paper == null ? fail("试卷不存在") : ok(exam(paper, req.get("userid")));
        });
        s.on(B + "exam/getExamQuestionsApp", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where("dangquestions", "paper_id", req.get("paperid")))
                out.add(copy(e.getAsJsonObject(), "uuid", "question_title", "question_type", "options"));
            return ok(out);
        });
        s.on(B + "exam/submitExamPaperApp", req -> {
            JsonObject paper = s.find("dangpapers", "uuid", req.get("paperid", ""));
            if (paper == null || member(req) == null)
                return fail("试卷不存在");
            JsonObject state = exam(paper, req.get("userid"));
            if (paper.get("endtime").getAsString().compareTo(LocalDateTime.now().format(TIME)) < 0)
                return fail("考试时间已结束");
            if (state.get("surpluschance").getAsInt() <= 0)
                return fail("考试次数已用完");
            Map<String, String> given = new HashMap<>();
            for (String pair : req.get("answers", "").split(","))
                if (pair.contains(":"))
                    given.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
            int points = 0, correct = 0, incorrect = 0;
            JsonObject answers = new JsonObject();
            for (JsonElement e : where("dangquestions", "paper_id", paper.get("uuid").getAsString())) {
                JsonObject q = e.getAsJsonObject();
                String answer = given.getOrDefault(q.get("uuid").getAsString(), "");
                answers.addProperty(q.get("uuid").getAsString(), answer);
                if (answer.equals(q.get("answer").getAsString())) {
                    correct++;
                    points += q.get("score").getAsInt();
                } else {
                    incorrect++;
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("uuid", "rec" + s.nextId("dangrecords", "id"));
            record.addProperty("id", s.nextId("dangrecords", "id"));
            record.addProperty("paper_id", paper.get("uuid").getAsString());
            record.addProperty("memberid", req.get("userid"));
            record.add("full_score", paper.get("full_score"));
            record.addProperty("points", points);
            record.addProperty("correct", correct);
            record.addProperty("incorrect", incorrect);
            record.addProperty("ispass", points >= paper.get("pass_score").getAsInt() ? "1" : "0");
            record.addProperty("status", "1");
            record.addProperty("duration", req.getInt("duration", 0));
            record.addProperty("createtime", LocalDateTime.now().format(TIME));
            record.add("answers", answers);
            s.table("dangrecords").add(record);
            return ok(record);
        });
        s.on(B + "exam/wrongQuestionsApp", req -> {
            JsonObject record = s.find("dangrecords", "uuid", req.get("recordid", ""));
            if (record == null)
                return fail("考试记录不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : where("dangquestions", "paper_id", record.get("paper_id").getAsString())) {
                JsonObject q = e.getAsJsonObject();
                String answer = record.getAsJsonObject("answers").get(q.get("uuid").getAsString()).getAsString();
                if (!answer.equals(q.get("answer").getAsString())) {
                    JsonObject row = copy(q, "question_title", "options");
                    row.addProperty("answer", answer);
                    row.add("correct_answer", q.get("answer"));
                    out.add(row);
                }
            }
            return ok(out);
        });

        // highlights, positions, 好声音
        s.on(B + "jy/getLessonsNewsListApp", req -> ok(s.table("danglessons")));
        s.on(B + "jy/getLessonsNewsApp", req -> byId("danglessons", req.get("lessonsid", "")));
        s.on(B + "position/getPositionListApp", req -> ok(s.table("dangpositions")));
        s.on(B + "position/getPositionDetailApp", req -> byId("dangpositions", req.get("positionid", "")));
        s.on(B + "hsy/getPartythingsListApp", req -> ok(s.table("dangexemplars")));
        s.on(B + "hsy/getPartythingsApp", req -> byId("dangexemplars", req.get("partythisgid", "")));
        s.on(B + "hsy/getPartyClassListApp", req -> ok(s.table("dangclasses")));
        s.on(B + "hsy/getPartyClassApp", req -> byId("dangclasses", req.get("partyclassid", "")));
        s.on(B + "hsy/getReaderListApp", req -> ok(s.table("dangreaders")));
        s.on(B + "hsy/getReaderDetailApp", req -> byId("dangreaders", req.get("readerid", "")));
    }

    private JsonObject member(StubServer.Req req) {
        return s.find("dangmembers", "memberid", req.get("userid", ""));
    }

    private Object byId(String table, String uuid) {
        JsonObject row = s.find(table, "uuid", uuid);
        return row == null ? fail("内容不存在") : ok(row);
    }

    private JsonArray where(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table))
            if (e.getAsJsonObject().get(field).getAsString().equals(value))
                out.add(e);
        return out;
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields)
            out.add(field, from.get(field));
        return out;
    }

    /** Page page of the rows with the paging flags the lists read. */
    private static JsonObject pageOf(JsonArray rows, int page) {
        JsonObject info = new JsonObject();
        info.addProperty("pageNumber", page);
        info.addProperty("pageSize", SIZE);
        info.addProperty("totalRow", rows.size());
        info.addProperty("firstPage", page <= 1);
        info.addProperty("lastPage", page * SIZE >= rows.size());
        info.add("list", StubServer.page(rows, page, SIZE));
        return info;
    }

    private JsonObject learn(String memberid, String course) {
        for (JsonElement e : where("danglearn", "memberid", memberid))
            if (e.getAsJsonObject().get("course_id").getAsString().equals(course))
                return e.getAsJsonObject();
        return null;
    }

    private Object addText(StubServer.Req req, String table, String field) {
        JsonObject m = s.find("dangmembers", "memberid", req.get("openid", ""));
        if (m == null || s.find("dangsubjects", "uuid", req.get("uuid", "")) == null)
            return fail("课程不存在");
        if (req.get(field, "").trim().isEmpty())
            return fail("内容不能为空");
        JsonObject row = new JsonObject();
        row.addProperty("uuid", req.get("uuid"));
        row.add("memberid", m.get("memberid"));
        row.add("username", m.get("xm"));
        row.addProperty(field, req.get(field));
        row.addProperty("createtime", LocalDateTime.now().format(TIME));
        s.table(table).add(row);
        return ok(null);
    }

    /** A copy of an activity or news row with its counts of joins, likes and comments. */
    private JsonObject counted(JsonObject row) {
        JsonObject out = row.deepCopy();
        String id = row.get("uuid").getAsString();
        out.addProperty("join_num", where("dangjoins", "activityid", id).size());
        out.addProperty("upvote_num", where("dangupvotes", "target", id).size());
        out.addProperty("comment_num", where("dangcomments", "target", id).size());
        return out;
    }

    private Object seen(String table, String uuid) {
        JsonObject row = s.find(table, "uuid", uuid);
        if (row == null)
            return fail("内容不存在");
        row.addProperty("see_num", row.get("see_num").getAsInt() + 1);
        return ok(counted(row));
    }

    private Object upvote(String table, String uuid, StubServer.Req req) {
        JsonObject row = s.find(table, "uuid", uuid);
        if (row == null || s.find("dangmembers", "memberid", req.get("openid", "")) == null)
            return fail("内容不存在");
        boolean liked = false;
        for (JsonElement e : where("dangupvotes", "target", uuid))
            liked |= e.getAsJsonObject().get("memberid").getAsString().equals(req.get("openid"));
        if (!liked) {
            JsonObject like = new JsonObject();
            like.addProperty("target", uuid);
            like.addProperty("memberid", req.get("openid"));
            s.table("dangupvotes").add(like);
        }
        return ok(counted(row));
    }

    private Object comment(String table, String uuid, StubServer.Req req) {
        JsonObject m = s.find("dangmembers", "memberid", req.get("openid", ""));
        if (m == null || s.find(table, "uuid", uuid) == null)
            return fail("内容不存在");
        if (req.get("describe", "").trim().isEmpty())
            return fail("评论不能为空");
        JsonObject row = new JsonObject();
        row.addProperty("target", uuid);
        row.add("username", m.get("xm"));
        row.addProperty("describe", req.get("describe"));
        row.addProperty("createtime", LocalDateTime.now().format(TIME));
        s.table("dangcomments").add(row);
        return ok(null);
    }

    private boolean paid(String memberid, int year, int month) {
        for (JsonElement e : where("dangorders", "memberid", memberid)) {
            JsonObject o = e.getAsJsonObject();
            if ("paid".equals(o.get("status").getAsString()) && o.get("year").getAsString().equals(String.valueOf(year))
                    && Arrays.asList(o.get("month").getAsString().split(",")).contains(String.valueOf(month)))
                return true;
        }
        return false;
    }

    /** A paper with the member's results: best and last points (null before the first try), chances left. */
    private JsonObject exam(JsonObject paper, String memberid) {
        JsonObject out = paper.deepCopy();
        int tries = 0, best = 0;
        JsonObject last = null;
        for (JsonElement e : where("dangrecords", "paper_id", paper.get("uuid").getAsString())) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("memberid").getAsString().equals(memberid)) {
                tries++;
                best = Math.max(best, r.get("points").getAsInt());
                last = r;
            }
        }
        out.addProperty("maxpoint", best);
        out.add("lastpoint", last == null ? null : last.get("points"));
        out.addProperty("point", best);
        out.add("ispass", last == null ? null : last.get("ispass"));
        out.addProperty("surpluschance", Math.max(0, paper.get("maxchance").getAsInt() - tries));
        return out;
    }
}
