package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.lordatia.stub.StubServer.ok;

/** Home: server-configured items (bulletins) per key, the home feed, the topics of a forum section, the user's messages. */
class HomeRoutes {

    static final int PAGE_SIZE = 10;

    void register(StubServer s) {
        // The items stored under one key (bulletinurl); none answers a null detail.
        s.on("ishequ/ocbulletin/findbulletin", req -> {
            JsonArray rows = rows(s, "bulletins", "bulletinurl", req.get("bulletinUrl", ""));
            return ok(rows.size() == 0 ? null : rows);
        });
        s.on("ishequ/ocbulletin/appindex", req -> ok(paged(s.table("appindex"), req.getInt("page", 1))));
        // The topics of section sid, paged.
        s.on("ishequ/ocbbs/getBBSsectionInfo", req ->
                ok(paged(rows(s, "topics", "sid", req.get("sid", "")), req.getInt("page", 1))));
        // The count of the user's unread messages (cookiestatus 0).
        s.on("ishequ/cookie/getCountCookie", req -> {
            int unread = 0;
            for (JsonElement e : rows(s, "messages", "userinfoid", req.get("userinfoid", "")))
                if (is(e.getAsJsonObject(), "cookiestatus", "0"))
                    unread++;
            return ok(unread);
        });
        // The user's messages, paged.
        s.on("ishequ/cookie/getCookieList", req ->
                ok(paged(rows(s, "messages", "userinfoid", req.get("userinfoid", "")), req.getInt("page", 1))));
    }

    /** The rows of table whose field equals value. */
    static JsonArray rows(StubServer s, String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table))
            if (is(e.getAsJsonObject(), field, value))
                out.add(e);
        return out;
    }

    private static boolean is(JsonObject o, String field, String value) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }

    /** One page of rows with the paging fields the app's list models read. */
    static Map<String, Object> paged(JsonArray rows, int page) {
        int totalPage = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("totalRow", rows.size());
        map.put("pageNumber", page);
        map.put("firstPage", page <= 1);
        map.put("lastPage", page >= totalPage);
        map.put("totalPage", totalPage);
        map.put("pageSize", PAGE_SIZE);
        map.put("list", StubServer.page(rows, page, PAGE_SIZE));
        return map;
    }
}
