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
 * EV charging.
 *
 * Tables:
 *   chargers    {chargercode, name, mark, manphone, street, lat, lng (Baidu), coordinate ("lng,lat", legacy screen),
 *                needpoint (points a package), needmoney (RMB a package, legacy), hours (hours a package), showcount
 *                (packages offered), chargcardnum (hours a coupon), piles: [{pilenum, pilestatus (0 free, 1 busy)}]}
 *   chargecards {cardid, userinfoid, hours, endtime, used ("1" = spent)}
 *   chargelogs  {logid, userinfoid, chargercode, chargername, pilenum, chargetime, paymsg, paystate ("0" = not paid)}
 */
class ChargeRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String LEGACY = "ishequ/com/lordatia/ishequ/chargepail/";

    void register(StubServer s) {
        // The stations (paged) with their free and busy sockets, and the user's points and coupons.
        s.on("ishequ/charge/getallchargeXiaoma", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("chargers")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("piles");
                row.add("xiaomaPileCount", count(e.getAsJsonObject()));
                list.add(row);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("userpoint", user.get("userpoint").getAsInt());
            detail.put("chargercardnum", cards(s, user.get("userinfoid").getAsString()).size());
            detail.put("chargermodelpage", paged(list, req.getInt("page", 1)));
            return ok(detail);
        });
        s.on("ishequ/charge/chargeInfoXiaoma", req -> {
            JsonObject c = s.find("chargers", "chargercode", req.get("chargercode", ""));
            if (c == null)
                return fail("充电桩不存在");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("lat", c.get("lat"));
            detail.put("lng", c.get("lng"));
            detail.put("chargerName", c.get("name"));
            detail.put("street", c.get("street"));
            detail.put("pileList", c.get("piles"));
            return ok(detail);
        });
        // Charging at a free socket: count packages paid with points (payway 0) or count coupons (payway 1).
        s.on("ishequ/charge/addchargeXiaoma", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject c = s.find("chargers", "chargercode", req.get("chargercode", ""));
            if (user == null)
                return fail("用户不存在");
            if (c == null)
                return fail("充电桩不存在");
            JsonObject pile = null;
            for (JsonElement e : c.getAsJsonArray("piles"))
                if (e.getAsJsonObject().get("pilenum").getAsInt() == req.getInt("pilenum", 0))
                    pile = e.getAsJsonObject();
            if (pile == null)
                return fail("插座不存在");
            if (pile.get("pilestatus").getAsInt() != 0)
                return fail("该插座正在使用中");
            int count = req.getInt("chargertype", 0);
            if (count < 1 || count > c.get("showcount").getAsInt())
                return fail("充电套餐不存在");
            String msg;
            if (req.getInt("payway", 0) == 0) {
                int points = c.get("needpoint").getAsInt() * count;
                if (points > user.get("userpoint").getAsInt())
                    return fail("积分不足");
                user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() - points));
                msg = "积分支付" + points + "积分，充电" + c.get("hours").getAsInt() * count + "小时";
            } else {
                JsonArray cards = cards(s, user.get("userinfoid").getAsString());
                if (cards.size() < count)
                    return fail("充电券不足");
                for (int i = 0; i < count; i++)
                    cards.get(i).getAsJsonObject().addProperty("used", "1");
                msg = "充电券支付" + count + "张，充电" + c.get("chargcardnum").getAsInt() * count + "小时";
            }
            pile.addProperty("pilestatus", 1);
            log(s, user, c, pile, msg, "1");
            return ok("充电成功");
        });
        s.on("ishequ/charge/chargeUsrLog", req -> {
            JsonArray logs = new JsonArray();
            for (JsonElement e : rows(s, "chargelogs", "userinfoid", req.get("userinfoid", "")))
                if (!is(e.getAsJsonObject(), "paystate", "0"))
                    logs.add(e);
            JsonArray newest = new JsonArray();
            for (int i = logs.size() - 1; i >= 0; i--)
                newest.add(logs.get(i));
            return ok(paged(newest, req.getInt("page", 1)));
        });
        s.on("ishequ/charge/chargeCardpage", req -> ok(paged(cards(s, req.get("userinfoid", "")), req.getInt("page", 1))));

        // The legacy screens: stations with their counts, one station, charging with points or money.
        s.on(LEGACY + "getallcharge", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("chargers")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = count(c);
                for (String key : new String[]{"chargercode", "name", "mark"})
                    row.add(key, c.get(key));
                list.add(row);
            }
            return ok(paged(list, req.getInt("page", 1)));
        });
        s.on(LEGACY + "chargeInfo", req -> {
            JsonObject c = s.find("chargers", "chargercode", req.get("chargercode", ""));
            if (c == null)
                return fail("充电桩不存在");
            JsonObject info = c.deepCopy();
            info.remove("piles");
            return ok(info);
        });
        // The first free socket of the station; money (payway 1) answers the pay page of the order.
        s.on(LEGACY + "addcharge", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject c = s.find("chargers", "chargercode", req.get("chargercode", ""));
            if (user == null)
                return fail("用户不存在");
            if (c == null)
                return fail("充电桩不存在");
            int count = req.getInt("chargertype", 0);
            if (count < 1 || count > c.get("showcount").getAsInt())
                return fail("充电套餐不存在");
            JsonObject pile = null;
            for (JsonElement e : c.getAsJsonArray("piles"))
                if (pile == null && e.getAsJsonObject().get("pilestatus").getAsInt() == 0)
                    pile = e.getAsJsonObject();
            if (pile == null)
                return fail("暂无空闲插座");
            if (req.getInt("payway", 0) == 1) {
                String money = new BigDecimal(c.get("needmoney").getAsString()).multiply(BigDecimal.valueOf(count)).toString();
                JsonObject order = log(s, user, c, pile, "支付" + money + "元", "0");
                JsonObject pay = new JsonObject();
                pay.addProperty("isneedmoney", "1");
                pay.addProperty("returnmesg", "http://127.0.0.1:" + s.port() + "/ishequ/charge/pay?orderno="
                        + order.get("logid").getAsString() + "&money=" + money + "&paytype=" + req.get("paytype", "0"));
                return ok(pay);
            }
            int points = c.get("needpoint").getAsInt() * count;
            if (points > user.get("userpoint").getAsInt())
                return fail("积分不足");
            user.addProperty("userpoint", String.valueOf(user.get("userpoint").getAsInt() - points));
            pile.addProperty("pilestatus", 1);
            log(s, user, c, pile, "积分支付" + points + "积分，充电" + c.get("hours").getAsInt() * count + "小时", "1");
            return ok("充电成功");
        });
        // The payment page of a charging order: it never reports the order paid.
        s.on("ishequ/charge/pay", req -> {
            JsonObject log = s.find("chargelogs", "logid", req.get("orderno", ""));
            String body = log == null ? "订单不存在" : "充电订单 " + log.get("logid").getAsString() + " 应付 "
                    + req.get("money", "") + " 元（" + ("1".equals(req.get("paytype")) ? "微信" : "支付宝") + "），未支付";
            return new StubServer.Raw("text/html; charset=utf-8",
                    ("<html><body><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** freepoint, busypoint, pilecount of a station. */
    private static JsonObject count(JsonObject charger) {
        int free = 0, all = 0;
        for (JsonElement e : charger.getAsJsonArray("piles")) {
            all++;
            if (e.getAsJsonObject().get("pilestatus").getAsInt() == 0)
                free++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("freepoint", free);
        o.addProperty("busypoint", all - free);
        o.addProperty("pilecount", all);
        return o;
    }

    /** The user's coupons not spent. */
    private static JsonArray cards(StubServer s, String user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows(s, "chargecards", "userinfoid", user))
            if (!is(e.getAsJsonObject(), "used", "1"))
                out.add(e);
        return out;
    }

    private static JsonObject log(StubServer s, JsonObject user, JsonObject charger, JsonObject pile, String msg, String paystate) {
        JsonObject log = new JsonObject();
        log.addProperty("logid", s.nextId("chargelogs", "logid"));
        log.add("userinfoid", user.get("userinfoid"));
        log.add("chargercode", charger.get("chargercode"));
        log.add("chargername", charger.get("name"));
        log.add("pilenum", pile.get("pilenum"));
        log.addProperty("chargetime", LocalDateTime.now().format(TIME));
        log.addProperty("paymsg", msg);
        log.addProperty("paystate", paystate);
        s.table("chargelogs").add(log);
        return log;
    }

    private static boolean is(JsonObject o, String field, String value) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }
}
