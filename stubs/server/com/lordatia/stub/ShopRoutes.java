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

import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/*
 * Shared tables (seed.json), read by LocalRoutes (merchants) too:
 * - merchants: {"id": 1, "name", "description", "short_icon_pic", "shorticonpiclist": [pics], "merchantlev", "type",
 *   "typename", "address", "mobile_phone", "telephone"} — the keys MerchantListRessponse/MerDetailResponse read.
 * - merchantcollects: {"commodityproviderid": 1, "userinfoid": "1", "providerid": <merchants.id>} — a user's collected
 *   merchant (merchant/addCommodityProvider adds a row, merchant/getCommodityProviderList lists them joined with merchants).
 * Own tables: products (service_id, type 1 mall / 0 special offer of modelid, category, realpoint/realgold/realmoney a
 * piece, value its price in 元, lmt stock, sellcount, maxbuy, allownocode, service_provider_id = merchants.id), catalogs, productmodels,
 * servicecomments (reviews), usercommodities (usercommoditytype 0 collected, 1 cart), buyareas (selectflag 0 = default),
 * exchanges (orders: items [{service_id, buynum}], exchangeflag "3" unpaid, "0" to confirm, "1" to review, "2" reviewed).
 */

/** Mall, special offers, cart and collections, orders and shipping addresses. */
class ShopRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    void register(StubServer s) {
        // Products of a type (and model or category when asked), paged.
        s.on("ishequ/newmservice/getProductDetailList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("products")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "type").equals(req.get("type", "1")) && (req.get("modelid") == null || str(p, "modelid").equals(req.get("modelid")))
                        && (req.get("category") == null || str(p, "category").equals(req.get("category"))))
                    rows.add(p);
            }
            return ok(HomeRoutes.paged(rows, req.getInt("page", 1)));
        });
        s.on("ishequ/mservice/getCatelog", req -> ok(s.table("catalogs")));
        // A product with its reviews; each look counts.
        s.on("ishequ/newmservice/getProductDetail", req -> {
            JsonObject p = s.find("products", "service_id", req.get("service_id", ""));
            if (p == null)
                return fail("商品不存在");
            p.addProperty("lookcount", num(p, "lookcount") + 1);
            JsonObject detail = p.deepCopy();
            detail.add("bbslist", HomeRoutes.rows(s, "servicecomments", "service_id", str(p, "service_id")));
            return ok(detail);
        });
        // The order page: the product and the buyer's default address.
        s.on("ishequ/mservice/buyServiceOnline", req -> {
            JsonObject p = s.find("products", "service_id", req.get("service_id", ""));
            if (p == null)
                return fail("商品不存在");
            JsonObject address = defaultAddress(s, req.get("userinfoid", ""));
            if (address == null)
                return fail("请先添加收货地址");
            JsonObject detail = new JsonObject();
            detail.addProperty("message", "");
            detail.add("address", address);
            detail.add("service", p);
            return ok(detail);
        });
        // Buys one product: checks real name, stock, limit, address and points, takes the points and stores the order.
        s.on("ishequ/newmservice/buyone", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            JsonObject p = s.find("products", "service_id", req.get("serviceid", ""));
            if (user == null || p == null)
                return fail("商品不存在");
            if (num(user, "userstatus") != 1 && num(p, "allownocode") != 1) {
                Map<String, Object> auth = fail("您还未实名认证");
                auth.put("result", 300);
                return auth;
            }
            int n = req.getInt("buynum", 1);
            if (num(p, "maxbuy") > 0 && n > num(p, "maxbuy"))
                return fail("每人限购" + num(p, "maxbuy") + "件");
            JsonObject address = s.find("buyareas", "buyareaid", req.get("buyareaid", ""));
            if (address == null || !str(address, "userinfoid").equals(str(user, "userinfoid")))
                return fail("请先添加收货地址");
            JsonArray items = new JsonArray();
            items.add(item(p, n));
            return order(s, user, items, address, req.get("userrequest", ""), req.getInt("paytype", 0));
        });
        // Buys several special offers (serviceids and buynums side by side) to the default address.
        s.on("ishequ/newmservice/buyspecial", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            String[] ids = req.get("serviceids", "").split(",");
            String[] nums = req.get("buynums", "").split(",");
            if (user == null || ids.length != nums.length)
                return fail("参数错误");
            JsonArray items = new JsonArray();
            for (int i = 0; i < ids.length; i++) {
                JsonObject p = s.find("products", "service_id", ids[i]);
                if (p == null)
                    return fail("商品不存在");
                items.add(item(p, Integer.parseInt(nums[i].trim())));
            }
            JsonObject address = defaultAddress(s, str(user, "userinfoid"));
            if (address == null)
                return fail("请先设置默认地址");
            return order(s, user, items, address, "", req.getInt("paytype", 0));
        });
        // The text of a special-offer model and whether buying asks for the address first.
        s.on("ishequ/newmservice/getmodelmax", req -> {
            JsonObject model = s.find("productmodels", "modelid", req.get("modelid", ""));
            return model == null ? fail("活动不存在") : ok(model);
        });
        // The payment page: it shows the order and never reports it paid.
        s.on("ishequ/newmservice/paypage", req -> {
            JsonObject o = s.find("exchanges", "allserviceid", req.get("exchangeid", ""));
            String body = o == null ? "订单不存在" : "订单 " + str(o, "ordernonum") + " 待支付 " + str(o, "allmoney") + " 元（"
                    + ("1".equals(req.get("paytype")) ? "微信" : "支付宝") + "）";
            return new StubServer.Raw("text/html; charset=utf-8",
                    ("<html><body><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });

        // The user's orders, all or of one exchangeflag, newest first.
        s.on("ishequ/newmservice/getUserexchangePage", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : orders(s, req.get("userinfoid", ""), req.get("flag", ""))) {
                JsonObject row = o.deepCopy();
                JsonArray infos = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject info = s.find("products", "service_id", str(e.getAsJsonObject(), "service_id")).deepCopy();
                    info.addProperty("buynum", str(e.getAsJsonObject(), "buynum"));
                    info.addProperty("userexchangeid", num(o, "allserviceid"));
                    infos.add(info);
                }
                row.add("serviceinfos", infos);
                rows.add(row);
            }
            return ok(HomeRoutes.paged(rows, req.getInt("page", 1)));
        });
        s.on("ishequ/newmservice/exchangepay", req -> {
            JsonObject o = own(s, req.get("exchangeid", ""), req.get("userinfoid", ""));
            if (o == null || !"3".equals(str(o, "exchangeflag")))
                return fail("该订单无需支付");
            return ok(payAnswer(s, o, req.getInt("paytype", 0)));
        });
        // Cancels an unpaid order: the points come back and the order is gone.
        s.on("ishequ/newmservice/exchangecancel", req -> {
            JsonObject o = own(s, req.get("exchangeid", ""), req.get("userinfoid", ""));
            if (o == null || !"3".equals(str(o, "exchangeflag")))
                return fail("该订单不能取消");
            JsonObject user = s.find("users", "userinfoid", str(o, "userinfoid"));
            user.addProperty("userpoint", String.valueOf(num(user, "userpoint") + num(o, "allpoint")));
            user.addProperty("usergold", String.valueOf(num(user, "usergold") + num(o, "allnicepoint")));
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject p = s.find("products", "service_id", str(e.getAsJsonObject(), "service_id"));
                p.addProperty("sellcount", num(p, "sellcount") - num(e.getAsJsonObject(), "buynum"));
            }
            s.table("exchanges").remove(o);
            return ok(null);
        });

        // The legacy order list and detail: one row per order, of its first product.
        s.on("ishequ/mservice/getUserexchangePag", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : orders(s, req.get("userinfoid", ""), req.get("flag", "")))
                rows.add(legacy(s, o));
            return ok(HomeRoutes.paged(rows, req.getInt("page", 1)));
        });
        s.on("ishequ/mservice/getExchangeInfo", req -> {
            JsonObject o = own(s, req.get("exid", ""), req.get("userinfoid", ""));
            return o == null ? fail("订单不存在") : ok(legacy(s, o));
        });
        s.on("ishequ/mservice/exchangeConfirm", req -> step(s, req, "0", "1", "订单不能确认"));
        s.on("ishequ/mservice/exchangeDelete", req -> {
            JsonObject o = own(s, req.get("id", ""), req.get("userinfoid", ""));
            if (o == null || !"2".equals(str(o, "exchangeflag")))
                return fail("订单不能删除");
            s.table("exchanges").remove(o);
            return ok(null);
        });
        // A review of an order to review: stored with the product's reviews, the order is then reviewed.
        s.on("ishequ/newmservice/ServiceComment", req -> {
            JsonObject o = own(s, req.get("excid", ""), req.get("userinfoid", ""));
            JsonObject p = s.find("products", "service_id", req.get("sid", ""));
            if (o == null || p == null || !"1".equals(str(o, "exchangeflag")))
                return fail("该订单不能评价");
            JsonObject c = new JsonObject();
            c.addProperty("service_id", num(p, "service_id"));
            c.addProperty("username", str(s.find("users", "userinfoid", str(o, "userinfoid")), "username"));
            c.addProperty("goodorbad", req.getInt("goodorbad", 0));
            c.addProperty("commodityscore", req.getInt("commodityscore", 5));
            c.addProperty("commoditybbsdescribe", req.get("commoditybbsdescribe", ""));
            c.addProperty("commodityrequest", LocalDateTime.now().format(TIME));
            c.addProperty("scanfile_url", "");
            c.addProperty("merchantreply", "");
            c.add("pjpic", new JsonArray());
            s.table("servicecomments").add(c);
            String count = req.getInt("goodorbad", 0) == 0 ? "goodcount" : "badcount";
            p.addProperty(count, num(p, count) + 1);
            o.addProperty("exchangeflag", "2");
            return ok(null);
        });

        // Collected goods (usercommoditytype 0) and the cart (1), with their products' fields.
        s.on("ishequ/mservice/getCommodityDetail", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "usercommodities", "userinfoid", req.get("userinfoid", ""))) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "usercommoditytype").equals(req.get("usercommoditytype", "0"))) {
                    JsonObject row = s.find("products", "service_id", str(c, "service_id")).deepCopy();
                    for (Map.Entry<String, JsonElement> f : c.entrySet())
                        row.add(f.getKey(), f.getValue());
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        s.on("ishequ/mservice/collectServiceToche", req -> keep(s, req, 0, "已收藏该商品"));
        s.on("ishequ/mservice/collectService", req -> keep(s, req, 1, "购物车中已有该商品"));
        s.on("ishequ/mservice/deleteUserCommodity", req -> {
            JsonObject c = s.find("usercommodities", "usercommodityid", req.get("usercommodityid", ""));
            if (c == null || !str(c, "userinfoid").equals(req.get("userinfoid", "")))
                return fail("记录不存在");
            s.table("usercommodities").remove(c);
            return ok(null);
        });
        s.on("ishequ/mservice/changeCommodityNum", req -> {
            JsonObject c = s.find("usercommodities", "usercommodityid", req.get("usercommodityid", ""));
            if (c == null || !str(c, "userinfoid").equals(req.get("userinfoid", "")) || req.getInt("buynum", 0) < 1)
                return fail("记录不存在");
            c.addProperty("buynum", req.getInt("buynum", 1));
            return ok(null);
        });
        // Collected merchants, with the merchants' fields.
        s.on("ishequ/merchant/getCommodityProviderList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : HomeRoutes.rows(s, "merchantcollects", "userinfoid", req.get("userinfoid", ""))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = s.find("merchants", "id", str(c, "providerid")).deepCopy();
                row.addProperty("providerid", num(c, "providerid"));
                row.addProperty("commodityproviderid", num(c, "commodityproviderid"));
                rows.add(row);
            }
            return ok(rows);
        });
        s.on("ishequ/merchant/delCommodityProSingle", req -> {
            JsonObject c = s.find("merchantcollects", "commodityproviderid", req.get("id", ""));
            if (c == null || !str(c, "userinfoid").equals(req.get("userinfoid", "")))
                return fail("记录不存在");
            s.table("merchantcollects").remove(c);
            return ok(null);
        });

        // Shipping addresses of the user; selectflag 0 marks the default.
        s.on("ishequ/buyarea/getUserBuyAreaList", req -> ok(HomeRoutes.rows(s, "buyareas", "userinfoid", req.get("userinfoid", ""))));
        s.on("ishequ/buyarea/getUserBuySelectEd", req -> ok(defaultAddress(s, req.get("userinfoid", ""))));
        s.on("ishequ/buyarea/getUserAreaSelect", req -> {
            JsonObject a = ownAddress(s, req);
            if (a == null)
                return fail("地址不存在");
            makeDefault(s, a);
            return ok(null);
        });
        s.on("ishequ/buyarea/getUserAreaDel", req -> {
            JsonObject a = ownAddress(s, req);
            if (a == null)
                return fail("地址不存在");
            s.table("buyareas").remove(a);
            return ok(null);
        });
        s.on("ishequ/buyarea/getUserAreaAdd", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("buyareaid", s.nextId("buyareas", "buyareaid"));
            a.addProperty("userinfoid", req.get("userinfoid", ""));
            a.addProperty("selectflag", 1);
            a.addProperty("delflag", 0);
            a.addProperty("buypersontime", LocalDateTime.now().format(TIME));
            return saveAddress(s, req, a, true);
        });
        s.on("ishequ/buyarea/getUserAreaUpdate", req -> {
            JsonObject a = ownAddress(s, req);
            return a == null ? fail("地址不存在") : saveAddress(s, req, a, false);
        });
    }

    /** Stores the order of items for the user and takes its points; unpaid ("3") while it has a cash part. */
    private static Object order(StubServer s, JsonObject user, JsonArray items, JsonObject address, String remark, int paytype) {
        int points = 0, gold = 0, count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = s.find("products", "service_id", str(it, "service_id"));
            int n = num(it, "buynum");
            if (n < 1 || num(p, "lmt") - num(p, "sellcount") < n)
                return fail(str(p, "service_name") + "库存不足");
            points += n * num(p, "realpoint");
            gold += n * num(p, "realgold");
            money = money.add(p.get("realmoney").getAsBigDecimal().multiply(BigDecimal.valueOf(n)));
            count += n;
        }
        if (points > num(user, "userpoint"))
            return fail("积分不足，当前积分" + num(user, "userpoint"));
        if (gold > num(user, "usergold"))
            return fail("荣誉积分不足");
        user.addProperty("userpoint", String.valueOf(num(user, "userpoint") - points));
        user.addProperty("usergold", String.valueOf(num(user, "usergold") - gold));
        for (JsonElement e : items) {
            JsonObject p = s.find("products", "service_id", str(e.getAsJsonObject(), "service_id"));
            p.addProperty("sellcount", num(p, "sellcount") + num(e.getAsJsonObject(), "buynum"));
        }
        int id = s.nextId("exchanges", "allserviceid");
        JsonObject o = new JsonObject();
        o.addProperty("allserviceid", String.valueOf(id));
        o.addProperty("ordernonum", String.format("SO%08d", id));
        o.addProperty("userinfoid", str(user, "userinfoid"));
        o.add("items", items);
        o.addProperty("buynum", count);
        o.addProperty("allpoint", points);
        o.addProperty("allnicepoint", gold);
        o.addProperty("allmoney", money);
        o.addProperty("exchangeflag", money.signum() > 0 ? "3" : "0");
        o.addProperty("userbuytime", LocalDateTime.now().format(TIME));
        o.addProperty("requestusername", str(address, "buypersonname"));
        o.addProperty("requestuserphone", str(address, "buypersonpho"));
        o.addProperty("requestarea", str(address, "buypersonarea"));
        o.addProperty("userrequest", remark);
        o.addProperty("auth_code", String.format("%06d", 100000 + id * 7919 % 900000));
        s.table("exchanges").add(o);
        if (money.signum() > 0)
            return ok(payAnswer(s, o, paytype));
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("needmoney", "0");
        done.put("returnmesg", "兑换成功");
        return ok(done);
    }

    /** needmoney "1" and the URL of the stub's payment page for the order. */
    private static Map<String, Object> payAnswer(StubServer s, JsonObject o, int paytype) {
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("needmoney", "1");
        pay.put("returnmesg", "http://127.0.0.1:" + s.port() + "/ishequ/newmservice/paypage?exchangeid="
                + str(o, "allserviceid") + "&paytype=" + paytype);
        return pay;
    }

    /** The shape the legacy order list and detail read, from an order and its first product. */
    private static JsonObject legacy(StubServer s, JsonObject o) {
        JsonObject first = o.getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject p = s.find("products", "service_id", str(first, "service_id"));
        JsonObject merchant = s.find("merchants", "id", str(p, "service_provider_id"));
        JsonObject pro = new JsonObject();
        pro.addProperty("name", merchant == null ? "" : str(merchant, "name"));
        pro.addProperty("address", merchant == null ? "" : str(merchant, "address"));
        JsonObject ms = p.deepCopy();
        ms.add("value", p.get("realpoint")); // the detail shows a piece's points
        ms.add("pro", pro);
        JsonObject row = o.deepCopy();
        row.addProperty("userexchangeid", num(o, "allserviceid"));
        row.addProperty("exchangeflag", num(o, "exchangeflag"));
        row.addProperty("service_id", num(p, "service_id"));
        row.addProperty("service_name", str(p, "service_name"));
        row.addProperty("service_description", str(p, "service_description"));
        row.addProperty("service_provider_name", str(pro, "name"));
        row.addProperty("exchangenum", num(o, "buynum"));
        row.addProperty("exchangepoint", num(o, "allpoint"));
        row.addProperty("message", "到店自提");
        row.add("ms", ms);
        return row;
    }

    /** Moves an order of the user from one exchangeflag to the next. */
    private static Object step(StubServer s, StubServer.Req req, String from, String to, String refused) {
        JsonObject o = own(s, req.get("id", ""), req.get("userinfoid", ""));
        if (o == null || !from.equals(str(o, "exchangeflag")))
            return fail(refused);
        o.addProperty("exchangeflag", to);
        return ok(null);
    }

    /** Adds the product to the user's collected goods (0) or cart (1), once. */
    private static Object keep(StubServer s, StubServer.Req req, int type, String twice) {
        String user = req.get("userinfoid", "");
        if (s.find("products", "service_id", req.get("serviceid", "")) == null)
            return fail("商品不存在");
        for (JsonElement e : HomeRoutes.rows(s, "usercommodities", "userinfoid", user))
            if (str(e.getAsJsonObject(), "service_id").equals(req.get("serviceid")) && num(e.getAsJsonObject(), "usercommoditytype") == type)
                return fail(twice);
        JsonObject c = new JsonObject();
        c.addProperty("usercommodityid", s.nextId("usercommodities", "usercommodityid"));
        c.addProperty("userinfoid", user);
        c.addProperty("service_id", req.getInt("serviceid", 0));
        c.addProperty("usercommoditytype", type);
        c.addProperty("buynum", 1);
        s.table("usercommodities").add(c);
        return ok(null);
    }

    private static Object saveAddress(StubServer s, StubServer.Req req, JsonObject a, boolean add) {
        String name = req.get("buypersonname", ""), phone = req.get("buypersonpho", ""), area = req.get("buypersonarea", "");
        if (name.trim().isEmpty() || phone.trim().isEmpty() || area.trim().isEmpty())
            return fail("请将信息填写完整");
        a.addProperty("buypersonname", name);
        a.addProperty("buypersonpho", phone);
        a.addProperty("buypersonarea", area);
        if (add)
            s.table("buyareas").add(a);
        if ("true".equals(req.get("selectArea")) || defaultAddress(s, str(a, "userinfoid")) == null)
            makeDefault(s, a);
        return ok(null);
    }

    private static void makeDefault(StubServer s, JsonObject a) {
        for (JsonElement e : HomeRoutes.rows(s, "buyareas", "userinfoid", str(a, "userinfoid")))
            e.getAsJsonObject().addProperty("selectflag", e == a ? 0 : 1);
    }

    private static JsonObject ownAddress(StubServer s, StubServer.Req req) {
        JsonObject a = s.find("buyareas", "buyareaid", req.get("buyareaid", ""));
        return a != null && str(a, "userinfoid").equals(req.get("userinfoid", "")) ? a : null;
    }

    private static JsonObject defaultAddress(StubServer s, String user) {
        for (JsonElement e : HomeRoutes.rows(s, "buyareas", "userinfoid", user))
            if (num(e.getAsJsonObject(), "selectflag") == 0)
                return e.getAsJsonObject();
        return null;
    }

    /** The orders of user, of exchangeflag flag unless it is empty, newest first. */
    private static Iterable<JsonObject> orders(StubServer s, String user, String flag) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : HomeRoutes.rows(s, "exchanges", "userinfoid", user))
            if (flag.isEmpty() || str(e.getAsJsonObject(), "exchangeflag").equals(flag))
                out.add(0, e.getAsJsonObject());
        return out;
    }

    private static JsonObject own(StubServer s, String id, String user) {
        JsonObject o = s.find("exchanges", "allserviceid", id);
        return o != null && str(o, "userinfoid").equals(user) ? o : null;
    }

    private static JsonObject item(JsonObject p, int n) {
        JsonObject it = new JsonObject();
        it.addProperty("service_id", num(p, "service_id"));
        it.addProperty("buynum", n);
        return it;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int num(JsonObject o, String field) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
