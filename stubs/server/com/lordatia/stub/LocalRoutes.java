package com.lordatia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.lordatia.stub.HomeRoutes.paged;
import static com.lordatia.stub.HomeRoutes.rows;
import static com.lordatia.stub.StubServer.fail;
import static com.lordatia.stub.StubServer.ok;

/**
 * Find tab, local services: merchants (tables merchants and merchantcollects of ShopRoutes), skilled
 * neighbours, the aunt service, redemption codes a merchant verifies, the second-hand / rental market.
 *
 * Tables (ids are ints unless quoted):
 *   capacitytypes {typeid, typename}
 *   ablepersons   {ablepersonid, userinfoid:"1", ablepersonname, username, ablepersonhome, workaddress, scanfile_url,
 *                  ablepersontype (a typeid), typename, ablepersonlistpic:[pics], statusflag, disturbingbegin,
 *                  disturbingend, ablecapacitylist:[{ablecapacityid, ablepersonid, capacity, capacitydescribe,
 *                  capacitytype, typename, scanfile_url, delflag}]}
 *   aunttypes     {id, value}
 *   aunts         {service_id, service_name, aunttype (an aunttypes id), auntage, picpath, service_description}
 *   authcodes     {authcode:"", merchantuserid:"1" (the merchant's user who may verify it), service_name, buynum,
 *                  requestuserphone, userbuytime, checked:0|1, checktime}
 *   goods         {goodsid, userinfoid:"1", username, userphone, street_name, goodsname, goodsconent, goodsprice:"",
 *                  goodstype:"0" second-hand | "1" rental, goodspic, piclist:[pics], allowstarttime, allowendtime,
 *                  createtime}
 *   uploads       {name, data (Base64)}: pictures sent with a form, served under image/upload/
 */
class LocalRoutes {

    void register(StubServer s) {
        s.on("ishequ/merchant/getProviderAll", req -> ok(paged(s.table("merchants"), req.getInt("page", 1))));
        s.on("ishequ/merchant/getProviderInfo", req -> {
            JsonObject merchant = s.find("merchants", "id", req.get("providerId", ""));
            return merchant == null ? fail("商家不存在") : ok(merchant);
        });
        s.on("ishequ/merchant/addCommodityProvider", req -> {
            if (s.find("merchants", "id", req.get("providerid", "")) == null)
                return fail("商家不存在");
            for (JsonElement e : rows(s, "merchantcollects", "userinfoid", req.get("userinfoid", "")))
                if (e.getAsJsonObject().get("providerid").getAsString().equals(req.get("providerid")))
                    return fail("您已收藏过该商家");
            JsonObject collect = new JsonObject();
            collect.addProperty("commodityproviderid", s.nextId("merchantcollects", "commodityproviderid"));
            collect.addProperty("userinfoid", req.get("userinfoid"));
            collect.addProperty("providerid", req.getInt("providerid", 0));
            s.table("merchantcollects").add(collect);
            return ok(null);
        });

        s.on("ishequ/ablep/getcapacitytype", req -> ok(s.table("capacitytypes")));
        // The skilled neighbours of a type (0: all) whose name or type holds the keyword, paged.
        s.on("ishequ/ablep/findAblePerson", req -> {
            JsonArray found = new JsonArray();
            String type = req.get("type", "0"), keyword = req.get("keyword", "");
            for (JsonElement e : s.table("ablepersons")) {
                JsonObject p = e.getAsJsonObject();
                if ((type.equals("0") || type.equals(p.get("ablepersontype").getAsString()))
                        && (p.get("ablepersonname").getAsString() + p.get("typename").getAsString()).contains(keyword))
                    found.add(p);
            }
            return ok(paged(found, req.getInt("page", 1)));
        });
        s.on("ishequ/ablep/ablePersoninfo", req -> {
            JsonObject person = s.find("ablepersons", "ablepersonid", req.get("ablepersonid", ""));
            return person == null ? fail("该能人不存在") : ok(person);
        });
        s.on("ishequ/ablep/RegisterAblePerson", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            if (s.find("ablepersons", "userinfoid", req.get("userinfoid")) != null)
                return fail("您已提交过能人认证");
            int id = s.nextId("ablepersons", "ablepersonid");
            JsonObject p = new JsonObject();
            p.addProperty("ablepersonid", id);
            p.addProperty("userinfoid", req.get("userinfoid"));
            for (String key : new String[]{"ablepersonname", "ablepersonhome", "workaddress", "ablepersonnum"})
                p.addProperty(key, req.get(key, ""));
            p.add("username", user.get("username"));
            p.addProperty("ablepersontype", 0);
            p.addProperty("typename", "");
            p.addProperty("scanfile_url", upload(s, "able" + id + ".jpg", req.get("ablepersonpic", "")));
            JsonArray pics = new JsonArray();
            pics.add(p.get("scanfile_url"));
            p.add("ablepersonlistpic", pics);
            p.addProperty("disturbingbegin", req.getInt("disturbingbegin", 0));
            p.addProperty("disturbingend", req.getInt("disturbingend", 0));
            p.addProperty("statusflag", 0);
            p.add("ablecapacitylist", new JsonArray());
            s.table("ablepersons").add(p);
            return ok(null);
        });
        s.on("image/upload/", req -> {
            JsonObject pic = s.find("uploads", "name", req.path.substring("image/upload/".length()));
            return pic == null ? fail("no such file")
                    : new StubServer.Raw("image/jpeg", Base64.getDecoder().decode(pic.get("data").getAsString()));
        });

        s.on("ishequ/mservice/getAunttype", req -> ok(s.table("aunttypes")));
        s.on("ishequ/mservice/getAuntDetailList", req -> {
            String type = req.get("type", "0");
            return ok(paged(type.equals("0") ? s.table("aunts") : rows(s, "aunts", "aunttype", type), req.getInt("page", 1)));
        });

        // A merchant verifies a customer's code once; only the merchant the code was bought from may.
        s.on("ishequ/newmservice/saoyisao", req -> {
            JsonObject code = s.find("authcodes", "authcode", req.get("authCode", ""));
            if (code == null)
                return fail("无效的兑换码");
            if (!code.get("merchantuserid").getAsString().equals(req.get("userinfoid")))
                return fail("该兑换码不属于本商家");
            if (code.get("checked").getAsInt() == 1)
                return fail("该兑换码已于" + code.get("checktime").getAsString() + "核销");
            code.addProperty("checked", 1);
            code.addProperty("checktime", now());
            return ok("核销成功 " + code.get("service_name").getAsString() + " x" + code.get("buynum").getAsInt());
        });
        // The codes the merchant has verified, whose buyer's phone holds tel, latest first, paged.
        s.on("ishequ/newmservice/exchangehistory", req -> {
            List<JsonElement> done = new ArrayList<>();
            for (JsonElement e : rows(s, "authcodes", "merchantuserid", req.get("userinfoid", "")))
                if (e.getAsJsonObject().get("checked").getAsInt() == 1
                        && e.getAsJsonObject().get("requestuserphone").getAsString().contains(req.get("tel", "")))
                    done.add(e);
            done.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("checktime").getAsString()).reversed());
            JsonArray rows = new JsonArray();
            done.forEach(rows::add);
            return ok(paged(rows, req.getInt("page", 1)));
        });

        // Second-hand (goodstype 0) or rental (1) items whose name holds mainword, paged.
        s.on("ishequ/goods/secondList", req -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : rows(s, "goods", "goodstype", req.get("goodstype", "0")))
                if (e.getAsJsonObject().get("goodsname").getAsString().contains(req.get("mainword", "")))
                    found.add(e);
            return ok(paged(found, req.getInt("pageNum", 1)));
        });
        s.on("ishequ/goods/myGoods", req ->
                ok(paged(rows(s, "goods", "userinfoid", req.get("userinfoid", "")), req.getInt("pageNum", 1))));
        s.on("ishequ/goods/goodsDetail", req -> {
            JsonObject goods = s.find("goods", "goodsid", req.get("goodsid", ""));
            return goods == null ? fail("该商品已下架") : ok(goods);
        });
        s.on("ishequ/goods/deleteGoods", req -> {
            JsonObject goods = s.find("goods", "goodsid", req.get("goodsid", ""));
            if (goods == null)
                return fail("该商品已下架");
            if (!goods.get("userinfoid").getAsString().equals(req.get("userinfoid")))
                return fail("只能删除自己发布的商品");
            s.table("goods").remove(goods);
            return ok(null);
        });
        // Publishes an item with its pictures (Base64, joined by ","); answers the item's share link.
        s.on("ishequ/goods/issueGoods", req -> {
            JsonObject user = s.find("users", "userinfoid", req.get("userinfoid", ""));
            if (user == null)
                return fail("用户不存在");
            if (req.get("pics", "").isEmpty())
                return fail("请上传图片");
            int id = s.nextId("goods", "goodsid");
            JsonObject goods = new JsonObject();
            goods.addProperty("goodsid", id);
            goods.addProperty("userinfoid", req.get("userinfoid"));
            goods.add("username", user.get("username"));
            goods.add("street_name", user.get("street_name"));
            for (String key : new String[]{"goodsname", "goodsconent", "goodsprice", "userphone", "goodstype"})
                goods.addProperty(key, req.get(key, ""));
            goods.addProperty("allowstarttime", req.getInt("allowstarttime", 0));
            goods.addProperty("allowendtime", req.getInt("allowendtime", 23));
            JsonArray pics = new JsonArray();
            String[] data = req.get("pics").split(",");
            for (int i = 0; i < data.length; i++)
                pics.add(upload(s, "goods" + id + "_" + i + ".jpg", data[i]));
            goods.add("piclist", pics);
            goods.add("goodspic", pics.get(0));
            goods.addProperty("createtime", now());
            s.table("goods").add(goods);
            return ok("http://127.0.0.1:" + s.port() + "/share/Topicshare?tid=" + id + "&flag=6");
        });
    }

    /** Keeps a picture sent as Base64; answers its path under the image base. */
    static String upload(StubServer s, String name, String base64) {
        JsonObject pic = new JsonObject();
        pic.addProperty("name", name);
        pic.addProperty("data", base64);
        s.table("uploads").add(pic);
        return "upload/" + name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
