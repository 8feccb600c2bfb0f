package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * People's congress (on the renda base) and history retrospectives: the carousel, the
 * department tree, congress news, statutes with a name search, history entries by year, their comments.
 *
 * Tables:
 *   rendaactivities  {activityid, activityname, activitytime, picpath, activitytext (HTML), activitylook,
 *                     activityflog:"1" = in the carousel, ...}
 *   rendadepartments {departmentid, departmentname, superid:0 = top level or the parent's id, infodes (HTML)}
 *   rendastatutes    {statuteid, statutename, generatetime, statutentext (HTML), statutenlook, ...}
 *   histories        {historyid, title, activitytime:"2026-10-01", pictureurl, showtype:"0" plain / "1" forum topics
 *                     / "2" server item (appvalue), joinnum, remarkflag:1 = comments closed, remarknum, lookcount,
 *                     bodytext1-6, bodypic1-6, historytext (HTML), ...}
 *   historytopics    {reid, historyid, stopicid (a tid of the forum's topics table), showtype, appvalue, picpath, ordernum}
 *   historyremarks   {remarkid, historyid, userinfoid, username, areaname, scanfile_url, remarkvalue, systime}
 */
class RendaRoutes {

    void register(StubServer s) {
        // The carousel: the news items marked for it.
        s.on("renda/renda/indexshow", req -> ok(HomeRoutes.rows(s, "rendaactivities", "activityflog", "1")));
        // One level of the department tree (the top without departmentid), or a department's text when it has
        // no sub-departments.
        s.on("renda/renda/getrendadetail", req -> {
            String id = req.get("departmentid", "0");
            JsonObject department = s.find("rendadepartments", "departmentid", id);
            if (department == null && !id.equals("0"))
                return fail("部门不存在");
            JsonArray info = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "rendadepartments", "superid", id)) {
                JsonObject row = new JsonObject();
                row.add("departmentid", e.getAsJsonObject().get("departmentid"));
                row.add("departmentname", e.getAsJsonObject().get("departmentname"));
                row.addProperty("departmentchild", HomeRoutes.rows(s, "rendadepartments", "superid",
                        e.getAsJsonObject().get("departmentid").getAsString()).size());
                info.add(row);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("ishavechild", department == null || info.size() > 0 ? "1" : "0");
            if (department == null || info.size() > 0) {
                map.put("info", info);
            } else {
                JsonObject text = new JsonObject();
                text.add("infodes", department.get("infodes"));
                text.add("autoid", department.get("departmentid"));
                text.add("departmentid", department.get("departmentid"));
                map.put("info", text);
            }
            return ok(map);
        });
        s.on("renda/renda/getactivity", req -> ok(HomeRoutes.paged(s.table("rendaactivities"), req.getInt("page", 1))));
        s.on("renda/renda/getactivitydetail", req -> {
            JsonObject activity = s.find("rendaactivities", "activityid", req.get("activityId", ""));
            if (activity == null)
                return fail("新闻不存在");
            activity.addProperty("activitylook", activity.get("activitylook").getAsInt() + 1);
            return ok(activity);
        });
        // Statutes whose name holds the keyword (all without one), paged.
        s.on("renda/renda/getstatue", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("rendastatutes"))
                if (e.getAsJsonObject().get("statutename").getAsString().contains(req.get("name", "").trim()))
                    rows.add(e);
            return ok(HomeRoutes.paged(rows, req.getInt("page", 1)));
        });
        s.on("renda/renda/getstatuedetail", req -> {
            JsonObject statute = s.find("rendastatutes", "statuteid", req.get("statuteId", ""));
            if (statute == null)
                return fail("法规不存在");
            statute.addProperty("statutenlook", statute.get("statutenlook").getAsInt() + 1);
            return ok(statute);
        });

        // History entries of a year (all without one), paged.
        s.on("ishequ/history/historyactivitylist", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("histories"))
                if (e.getAsJsonObject().get("activitytime").getAsString().startsWith(req.get("year", "")))
                    rows.add(e);
            return ok(HomeRoutes.paged(rows, req.getInt("page", 1)));
        });
        // An entry, with the forum topics and items shown under it.
        s.on("ishequ/history/historyinfo", req -> {
            JsonObject history = s.find("histories", "historyid", req.get("historyid", ""));
            if (history == null)
                return fail("活动不存在");
            history.addProperty("lookcount", history.get("lookcount").getAsInt() + 1);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("activity", history);
            map.put("restopicList", HomeRoutes.rows(s, "historytopics", "historyid", req.get("historyid")));
            return ok(map);
        });
        // An entry's comments, newest first, paged.
        s.on("ishequ/history/historyremarklist", req -> {
            if (s.find("histories", "historyid", req.get("historyid", "")) == null)
                return fail("活动不存在");
            JsonArray rows = HomeRoutes.rows(s, "historyremarks", "historyid", req.get("historyid"));
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--)
                newest.add(rows.get(i));
            return ok(HomeRoutes.paged(newest, req.getInt("page", 1)));
        });
        s.on("ishequ/history/addremark", req -> {
            JsonObject history = s.find("histories", "historyid", req.get("historyid", ""));
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (history == null)
                return fail("活动不存在");
            if (user == null)
                return fail("用户不存在");
            if (history.get("remarkflag").getAsInt() == 1)
                return fail("该活动已关闭评论");
            if (req.get("remarkvalue", "").trim().isEmpty())
                return fail("请输入评论内容");
            JsonObject row = new JsonObject();
            row.addProperty("remarkid", s.nextId("historyremarks", "remarkid"));
            row.addProperty("historyid", history.get("historyid").getAsInt());
            row.addProperty("userinfoid", user.get("userinfoid").getAsString());
            row.add("username", user.get("username"));
            row.add("areaname", user.get("street_name"));
            row.add("scanfile_url", user.get("userpicpath"));
            row.addProperty("remarkvalue", req.get("remarkvalue"));
            row.addProperty("systime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.table("historyremarks").add(row);
            history.addProperty("remarknum", history.get("remarknum").getAsInt() + 1);
            return ok("评论成功");
        });
    }
}
