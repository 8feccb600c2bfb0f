/*
 * Robolectric tests that drive the app's shopping screens against the in-process stub server held
 * by StubServerRule. Each test clicks real views, waits with idleUntil for the asynchronous loads
 * and posts, and then checks two things: the text the screen shows and the rows the stub keeps in
 * its tables. The private path helpers chain the usual route of login, Find tab, mall and product
 * detail, and next() follows each activity a click started. Several checks rely on the same seeded
 * store, for example user 1 starting with 125 points (the figure the server reports in the
 * too-few-points test) and the order with allserviceid 3 being the only unpaid one.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.find.ShopListActivity;
import com.lordatia.ishequ.mypage.AddressActivity;
import com.lordatia.ishequ.mypage.EvaluateActivity;
import com.lordatia.ishequ.mypage.ManageAddressActivity;
import com.lordatia.ishequ.mypage.MyOrderActivity;
import com.lordatia.ishequ.mypage.OrderDetailActivity;
import com.lordatia.ishequ.mypage.PaySuccessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static com.lordatia.ishequ.StubServerRule.fetch;
import static com.lordatia.ishequ.StubServerRule.next;
import static com.lordatia.ishequ.StubServerRule.row;
import static com.lordatia.ishequ.StubServerRule.rows;
import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab, mall, buying, cart, collections, orders, addresses and special offers. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own rule
     * field; the tests read and change the store through stub.server().
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void findTabShowsBannersAndTilesAndTheMallTileOpensTheMall() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_find).performClick();
        GridView tiles = main.findViewById(R.id.gv_find);
        int count = FindItems.count(stub, "findlist");
        // The grid fills asynchronously, so the test polls until it shows as many tiles as the
        // store holds bulletins whose bulletinurl is "findlist".
        assertTrue(StubServerRule.idleUntil(() -> tiles.getCount() == count));
        // The banner pager is expected to hold exactly two ad pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_find_ad)).getAdapter().getCount());
        // The tile's position comes from the order of the store's rows, so this holds only while
        // the grid keeps that order.
        int mall = FindItems.index(stub, "findlist", "商城");
        tiles.performItemClick(null, mall, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), next.getComponent().getClassName());
        // The mall is opened with the int extra "tag" set to 1; the default of 0 would show that
        // the extra was missing.
        assertEquals(1, next.getIntExtra("tag", 0));
    }

    @Test
    public void mallListsTheProductsOfItsTypeAndFiltersByCategory() {
        Activity shop = mall();
        ListView list = shop.findViewById(R.id.xlv_shop_list);
        assertEquals("东北大米5kg", text(row(list, 0), R.id.tv_shop_list_name));
        assertEquals("10积分 + ¥9.9", text(row(list, 1), R.id.tv_shop_list_price));
        ViewGroup chips = shop.findViewById(R.id.ll_shop_class);
        // The category chips load after the list, so the test waits for all three before it reads
        // the third one and clicks it.
        assertTrue(StubServerRule.idleUntil(() -> chips.getChildCount() == 3));
        assertEquals("生活日用", ((TextView) chips.getChildAt(2)).getText().toString());
        chips.getChildAt(2).performClick();
        // Filtering reloads the list from the server, so the test waits for the narrower result of
        // two rows.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 2));
        assertEquals("洗衣液2kg", text(row(list, 0), R.id.tv_shop_list_name));
    }

    @Test
    public void productIsCollectedOnceAndBuyingWithPointsTakesThePointsAndShowsTheSuccessPage() {
        Activity detail = detail(0);
        assertEquals("东北大米5kg", text(detail, R.id.tv_shop_detail_name));
        assertEquals("20积分  库存：63", text(detail, R.id.tv_shop_detail_count));
        assertEquals("商品评价(1)", text(detail, R.id.tv_shop_detail_com_title));
        detail.findViewById(R.id.rl_shop_detail_collect).performClick();
        // Collecting is a server round trip, so the test waits for the confirmation toast rather
        // than checking it right away.
        assertTrue(StubServerRule.idleUntil(() -> "已收藏该商品".equals(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.btn_shop_detail_buy).performClick();
        detail.findViewById(R.id.tv_amount_plus).performClick();
        // The product costs 20 points; one plus click raises the quantity to 2, which gives 40
        // points.
        assertEquals("40积分", text(detail, R.id.tv_buy_need_integral));
        detail.findViewById(R.id.btn_buy_now).performClick();
        Activity reserve = next(detail);
        assertEquals("收货人：张三    手机号：13800000001", text(reserve, R.id.tv_reserve_shop_info));
        reserve.findViewById(R.id.btn_reserve).performClick();
        // The reserve request is asynchronous, so the test waits until an activity has been
        // started before following it.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(reserve).peekNextStartedActivity() != null));
        Activity success = next(reserve);
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("总价：40积分", text(success, R.id.tv_pay_success_all_price));
        // User 1 starts with 125 points, and 125 − 40 = 85.
        assertEquals("85", user("1").get("userpoint").getAsString());
        JsonObject order = last("exchanges");
        // A points-only order is stored with exchangeflag "0", which the test compares with the
        // unpaid cash order's "3" below.
        assertEquals("0", order.get("exchangeflag").getAsString());
        // After the purchase, the product with service_id 1 must report a sellcount of 39.
        assertEquals(39, stub.server().find("products", "service_id", "1").get("sellcount").getAsInt());
    }

    @Test
    public void buyingWithCashStoresAnUnpaidOrderAndOpensThePaymentPage() throws Exception {
        Activity detail = detail(1);
        detail.findViewById(R.id.btn_shop_detail_buy).performClick();
        detail.findViewById(R.id.btn_buy_now).performClick();
        // Buying this product brings up a confirmation dialog first, and its confirm view has to
        // be clicked before the reserve screen opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_sure).performClick();
        Activity reserve = next(detail);
        reserve.findViewById(R.id.btn_reserve).performClick();
        // The choice of payment way appears in a popup window, not a dialog, so it is found
        // through the window manager.
        View way = popup(reserve);
        way.findViewById(R.id.rb_wei).performClick();
        way.findViewById(R.id.btn_pay).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(reserve).peekNextStartedActivity() != null));
        Intent pay = shadowOf(reserve).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        // The payment page gets its Referer value as an extra, which the web screen reuses when it
        // loads links.
        assertEquals("http://pay.shop.example", pay.getStringExtra("referer"));
        // The URL is fetched from the stub to check that it describes the unpaid amount and the
        // chosen channel.
        assertTrue(fetch(pay.getStringExtra("url")).contains("待支付 9.9 元（微信）"));
        assertEquals("3", last("exchanges").get("exchangeflag").getAsString());
        // This product costs 10 points plus ¥9.9, so the points are taken even though the order
        // stays unpaid: 125 − 10 = 115.
        assertEquals("115", user("1").get("userpoint").getAsString());

        // a link of the payment page keeps the Referer, and its hand-off to the WeChat app leaves the web view
        Activity page = StubServerRule.open(pay);
        WebView web = page.findViewById(R.id.wv_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Loading a page link through the client must resend the Referer header taken from the
        // intent.
        client.shouldOverrideUrlLoading(web, pay.getStringExtra("url"));
        assertEquals("http://pay.shop.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // A weixin: URL must not load in the web view; it must be handed to another app through an
        // ACTION_VIEW intent that carries the same data.
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        Intent wechat = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", wechat.getDataString());
    }

    @Test
    public void buyingWithTooFewPointsAnswersTheServersMessageAndStoresNoOrder() {
        Activity detail = detail(2);
        detail.findViewById(R.id.btn_shop_detail_buy).performClick();
        detail.findViewById(R.id.btn_buy_now).performClick();
        Activity reserve = next(detail);
        reserve.findViewById(R.id.btn_reserve).performClick();
        // When the server refuses the purchase, the reserve screen finishes itself, and the test
        // waits for that.
        assertTrue(StubServerRule.idleUntil(reserve::isFinishing));
        // The toast repeats the server's own message, including the current balance of 125.
        assertEquals("积分不足，当前积分125", ShadowToast.getTextOfLatestToast());
        // The exchanges table still holds its three seeded orders, so no order was added.
        assertEquals(3, stub.server().table("exchanges").size());
    }

    @Test
    public void aBuyerWithoutAnAddressIsSentToTheAddresses() {
        // Removes addresses 1 and 2 while holding the server object's monitor, which leaves the
        // buyer with no address before the purchase starts.
        synchronized (stub.server()) {
            stub.server().table("buyareas").remove(stub.server().find("buyareas", "buyareaid", "1"));
            stub.server().table("buyareas").remove(stub.server().find("buyareas", "buyareaid", "2"));
        }
        Activity detail = detail(0);
        detail.findViewById(R.id.btn_shop_detail_buy).performClick();
        detail.findViewById(R.id.btn_buy_now).performClick();
        Activity reserve = next(detail);
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        // Without an address, the reserve screen starts the address screen and finishes itself.
        assertEquals(AddressActivity.class.getName(), shadowOf(reserve).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reserve.isFinishing());
    }

    @Test
    public void aBuyerWithoutRealNameIsSentToRealName() {
        // Logs in as a different seeded account, one that has not passed real-name verification,
        // and opens its first product.
        Activity detail = detail(StubServerRule.login("13800000003", "111111"), 0);
        detail.findViewById(R.id.btn_shop_detail_buy).performClick();
        // The check happens when buy is clicked, before any reserve screen opens.
        assertEquals(RealNameActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您还未实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartSumsTheCheckedItemsAndDeletesOne() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_shopping_cat).performClick();
        Activity cart = next(main);
        ListView list = cart.findViewById(R.id.lv_shop_cat_list);
        // The cart loads asynchronously; the test waits for both rows before clicking inside them.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 2));
        assertEquals("张三    13800000001", text(cart, R.id.tv_shop_cat_person));
        row(list, 0).findViewById(R.id.cb_shop_cat).performClick();
        row(list, 0).findViewById(R.id.tv_amount_plus).performClick();
        // Only the first row is checked, and its quantity has been raised, so the total counts
        // only that row.
        assertEquals("合计：60元", text(cart, R.id.tv_shop_cat_all_price));
        assertEquals("300元", text(row(list, 1), R.id.tv_shop_cat_price)); // the 200-point card's price
        row(list, 1).findViewById(R.id.iv_shop_cat_cancel).performClick();
        // Deleting is a server call, and the adapter shrinks only once the answer arrives.
        assertTrue(StubServerRule.idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals(2, stub.server().table("usercommodities").size());
        // After the delete, the total is expected to fall back to 0, so the earlier check on row 0
        // does not carry into the total.
        assertEquals("合计：0元", text(cart, R.id.tv_shop_cat_all_price));
    }

    @Test
    public void collectedGoodsGoToTheCartAndCollectedMerchantsAreDeleted() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_my_collect).performClick();
        Activity collect = next(main);
        ListView[] lists = listsOf(collect);
        // The collect screen has two pages, goods and merchants, and both lists load separately,
        // so the test waits for each.
        assertTrue(StubServerRule.idleUntil(() -> rows(lists[0]) == 1 && rows(lists[1]) == 1));
        assertEquals("幸福便利店", text(row(lists[1], 0), R.id.tv_collect_mer_name));
        row(lists[0], 0).findViewById(R.id.iv_collect_shop_cat).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // Moving a collected good into the cart adds a usercommodities row with usercommoditytype
        // 1.
        assertEquals(1, last("usercommodities").get("usercommoditytype").getAsInt());
        row(lists[1], 0).findViewById(R.id.btn_collect_mer_del).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Deleting the single collected merchant must empty the merchantcollects table.
        assertEquals(0, stub.server().table("merchantcollects").size());
    }

    @Test
    public void myOrdersListByStatusAndAnUnpaidOrderOpensThePaymentPage() {
        Activity orders = orders();
        // Page 0 of the order pager lists all orders and page 3 lists the unpaid ones.
        ListView all = listsOf(orders)[0];
        ListView unpaid = listsOf(orders)[3];
        assertEquals("待支付", text(row(all, 0), R.id.tv_status));
        // An unpaid order's row shows the item count, the cash amount and the points.
        assertEquals("共1件 9.9元 10积分", text(row(all, 0), R.id.tv_price));
        assertEquals("待确认", text(row(all, 2), R.id.tv_status));
        // An order awaiting confirmation hides its pay button.
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.btn_pay).getVisibility());
        assertEquals(1, rows(unpaid));
        row(unpaid, 0).findViewById(R.id.btn_pay).performClick();
        // No payment way is picked in the popup, so the default one is used; paytype=0 in the URL
        // below reflects that.
        popup(orders).findViewById(R.id.btn_pay).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null));
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        // The payment page for an existing order is addressed by its exchangeid, which here is 3.
        assertTrue(pay.getStringExtra("url").endsWith("/ishequ/newmservice/paypage?exchangeid=3&paytype=0"));
        // Opening the payment page leaves the order unpaid, with flag "3".
        assertEquals("3", stub.server().find("exchanges", "allserviceid", "3").get("exchangeflag").getAsString());
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidListAndItsPointsComeBack() {
        Activity orders = orders();
        ListView unpaid = listsOf(orders)[3];
        row(unpaid, 0).findViewById(R.id.btn_cancel).performClick();
        // Cancelling asks for confirmation through a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_sure).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the cancel, the unpaid page empties and the all-orders page drops from 3 rows to
        // 2.
        assertTrue(StubServerRule.idleUntil(() -> rows(unpaid) == 0 && rows(listsOf(orders)[0]) == 2));
        // The cancelled order is removed from the store, not flagged.
        assertNull(stub.server().find("exchanges", "allserviceid", "3"));
        // The cancelled order's 10 points return to user 1: 125 + 10 = 135.
        assertEquals("135", user("1").get("userpoint").getAsString());
    }

    @Test
    public void orderDetailShowsTheOrderAndAReviewIsStoredWithTheProduct() {
        StubServerRule.login();
        // The order detail screen is opened directly with order id 2, and the test waits until its
        // name field has been filled.
        Activity detail = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 2));
        assertTrue(StubServerRule.idleUntil(() -> text(detail, R.id.tv_order_detail_name).length() > 0));
        assertEquals("东北大米5kg", text(detail, R.id.tv_order_detail_name));
        // Order 2 was for two units of the 20-point rice, which gives the x2 and 40-point figures.
        assertEquals("x2", text(detail, R.id.tv_order_detail_buy_num));
        assertEquals("40积分", text(detail, R.id.tv_order_detail_all_price));
        assertEquals("幸福便利店", text(detail, R.id.tv_order_detail_from));

        // The evaluate screen takes the order id as "excid" and the product's service id as "sid".
        Activity ev = StubServerRule.open(new Intent(detail, EvaluateActivity.class).putExtra("excid", 2).putExtra("sid", 1));
        ev.findViewById(R.id.btn_ev_publish).performClick();
        // An empty review is rejected locally with a toast before anything is sent.
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
        ((EditText) ev.findViewById(R.id.et_ev)).setText("包装破了");
        // Choosing the bad rating is what makes the stored goodorbad equal 1.
        ev.findViewById(R.id.tv_ev_bad).performClick();
        ev.findViewById(R.id.btn_ev_publish).performClick();
        assertTrue(StubServerRule.idleUntil(ev::isFinishing));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A reviewed order's exchangeflag becomes "2".
        assertEquals("2", stub.server().find("exchanges", "allserviceid", "2").get("exchangeflag").getAsString());
        JsonObject review = last("servicecomments");
        assertEquals("包装破了", review.get("commoditybbsdescribe").getAsString());
        assertEquals(1, review.get("goodorbad").getAsInt());
    }

    @Test
    public void addressesShowTheDefaultAndManagingSetsTheDefaultAndAddsOne() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_shopping_cat).performClick();
        Activity cart = next(main);
        cart.findViewById(R.id.rl_shop_address).performClick();
        Activity addresses = next(cart);
        ListView shown = addresses.findViewById(R.id.lv_my_address);
        assertTrue(StubServerRule.idleUntil(() -> rows(shown) == 2));
        // The first address row is the default and shows its default marker.
        assertEquals(View.VISIBLE, row(shown, 0).findViewById(R.id.tv_address_default).getVisibility());
        addresses.findViewById(R.id.tv_manage_address).performClick();
        Activity manage = next(addresses);
        ListView list = manage.findViewById(R.id.lv_manage_address);
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 2));
        // Clicking the second row in the manage list makes that address the default; this goes
        // through the server.
        list.performItemClick(null, 1, 0);
        assertTrue(StubServerRule.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // Address 2 is expected to have selectflag 0 after it was chosen.
        assertEquals(0, stub.server().find("buyareas", "buyareaid", "2").get("selectflag").getAsInt());

        manage.findViewById(R.id.btn_manage_address_add).performClick();
        Activity add = next(manage);
        ((EditText) add.findViewById(R.id.et_new_address_consignee)).setText("张小三");
        add.findViewById(R.id.btn_new_address_save).performClick();
        // Only the consignee is filled in, so the save is refused before any request is made.
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_new_address_number)).setText("13800000009");
        ((EditText) add.findViewById(R.id.et_new_address_detail)).setText("幸福街道9幢");
        add.findViewById(R.id.btn_new_address_save).performClick();
        assertTrue(StubServerRule.idleUntil(add::isFinishing));
        // Once the add screen finishes, the manage list reloads and shows the new address as its
        // third row.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 3));
        assertEquals("幸福街道9幢", text(row(list, 2), R.id.tv_address_detail));
    }

    @Test
    public void specialOffersAskForTheAddressThenSumTheChosenItemsAndBuyingThemOpensMyOrders() {
        Activity offers = specialOffers();
        ListView list = offers.findViewById(R.id.m_list);
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 2));
        // The offer description is loaded from the server along with the two offer rows.
        assertEquals("每周特惠，积分兑换，每户限购", text(offers, R.id.tv_dsc));
        offers.findViewById(R.id.btn_buy).performClick();
        // Buying with no default address chosen shows a toast and starts the address management
        // screen.
        assertEquals("请选择默认地址", ShadowToast.getTextOfLatestToast());
        Intent manage = shadowOf(offers).getNextStartedActivity();
        assertEquals(ManageAddressActivity.class.getName(), manage.getComponent().getClassName());
        // The test hands back a cancelled result, so the offers screen resumes without an address
        // coming from that screen.
        shadowOf(offers).receiveResult(manage, Activity.RESULT_CANCELED, null);

        // Checking row 0 and raising it once gives a quantity of 2, which the total shows as 30
        // points.
        row(list, 0).findViewById(R.id.cb).performClick();
        row(list, 0).findViewById(R.id.tv_add).performClick();
        assertEquals("合计：30积分", text(offers, R.id.tv_all));
        offers.findViewById(R.id.btn_buy).performClick();
        // The purchase asks for confirmation through a dialog, and the result arrives
        // asynchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_sure).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(offers).peekNextStartedActivity() != null));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
        // User 1 pays 30 points: 125 − 30 = 95.
        assertEquals("95", user("1").get("userpoint").getAsString());
        // The new order records the quantity of 2 picked on the offer row.
        assertEquals(2, last("exchanges").get("buynum").getAsInt());
    }

    @Test
    public void addressesDeletedInManagementLeaveTheAddressList() {
        StubServerRule.login();
        // The address screen is built through a controller so its lifecycle can be driven by hand
        // later.
        ActivityController<AddressActivity> addresses = Robolectric.buildActivity(AddressActivity.class).setup();
        ListView list = addresses.get().findViewById(R.id.lv_my_address);
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 2));
        addresses.get().findViewById(R.id.tv_manage_address).performClick();
        // Follows the screen that the manage link started, given its class.
        Activity manage = next(addresses.get(), ManageAddressActivity.class);
        ListView managed = manage.findViewById(R.id.lv_manage_address);
        // Two addresses are deleted one at a time from the top row; left is the number of rows
        // expected after each delete, first 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            row(managed, 0).findViewById(R.id.ll_delete_address).performClick();
            StubServerRule.sure();
            // A lambda can capture only effectively final locals, so the loop counter is copied
            // into n.
            int n = left;
            assertTrue(StubServerRule.idleUntil(() -> rows(managed) == n));
        }
        // The screen is cycled through pause, stop, restart, start and resume, so the test can
        // check that it shows an empty list once it is back in front.
        addresses.pause().stop().restart().start().resume();
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 0));
    }

    // --- paths

    private Activity mall() {
        // Logs in first and then takes the usual route into the mall.
        return mall(StubServerRule.login());
    }

    private Activity mall(Activity main) {
        main.findViewById(R.id.ll_skip_find).performClick();
        GridView tiles = main.findViewById(R.id.gv_find);
        // The grid must hold tiles before a position can be clicked; this waits only for some
        // tiles to appear, not for a count.
        assertTrue(StubServerRule.idleUntil(() -> tiles.getCount() > 0));
        tiles.performItemClick(null, FindItems.index(stub, "findlist", "商城"), 0);
        Activity shop = next(main);
        ListView list = shop.findViewById(R.id.xlv_shop_list);
        // The unfiltered mall is expected to list three products, and callers index into that
        // list.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 3));
        return shop;
    }

    /**
     * Follows the same route as mall() but opens the tile titled for the weekly offers.
     */
    private Activity specialOffers() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_find).performClick();
        GridView tiles = main.findViewById(R.id.gv_find);
        assertTrue(StubServerRule.idleUntil(() -> tiles.getCount() > 0));
        tiles.performItemClick(null, FindItems.index(stub, "findlist", "每周特惠"), 0);
        return next(main);
    }

    /** The mall's row index opened in the product screen, its detail loaded. */
    private Activity detail(int index) {
        // Logs in with the default account; the overload below takes an activity that is already
        // logged in.
        return detail(StubServerRule.login(), index);
    }

    private Activity detail(Activity main, int index) {
        Activity shop = mall(main);
        ListView list = shop.findViewById(R.id.xlv_shop_list);
        // The mall's list view counts header views in item positions, so the header count is added
        // to get the row.
        list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
        Activity detail = next(shop);
        // The detail loads asynchronously; an empty name means the load has not finished yet.
        assertTrue(StubServerRule.idleUntil(() -> text(detail, R.id.tv_shop_detail_name).length() > 0));
        return detail;
    }

    private Activity orders() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_my_order).performClick();
        Activity orders = next(main);
        // Both the all-orders page and the unpaid page must be loaded before the tests index into
        // them.
        assertTrue(StubServerRule.idleUntil(() -> rows(listsOf(orders)[0]) == 3 && rows(listsOf(orders)[3]) == 1));
        return orders;
    }

    // --- helpers

    /** The root view of the last window a popup added over the activity. */
    private static View popup(Activity activity) {
        // Popups are added as windows through the activity's window manager; the shadow records
        // them in the order they were added.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Relies on the popup being the newest window, so it must be called right after the popup
        // opens.
        return views.get(views.size() - 1);
    }

    /** The list views of the pages of a tabbed screen, in page order. */
    private static ListView[] listsOf(Activity activity) {
        List<ListView> out = new ArrayList<>();
        // The my-orders screen and the collect screen use different pager ids, so whichever one
        // exists is searched.
        collect(activity.findViewById(R.id.vp_my_order) != null ? activity.findViewById(R.id.vp_my_order)
                : activity.findViewById(R.id.vp_my_all_order), out);
        // If neither pager exists, collect receives null, which is neither a ListView nor a
        // ViewGroup, and the method returns an empty array.
        return out.toArray(new ListView[0]);
    }

    /**
     * Walks the views depth-first in child order, which keeps the lists in page order; it does not
     * search inside a ListView it has found.
     */
    private static void collect(View view, List<ListView> out) {
        if (view instanceof ListView)
            out.add((ListView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    private JsonObject user(String id) {
        // Looks up the stored row of a user by userinfoid, so balances are read straight from the
        // store.
        return stub.server().find("users", "userinfoid", id);
    }

    private JsonObject last(String table) {
        // The last row of the table is taken as the one most recently added; this holds only while
        // new rows are appended at the end.
        return stub.server().table(table).get(stub.server().table(table).size() - 1).getAsJsonObject();
    }

    /** Where the Find tab's items of a key stand in the store. */
    private static class FindItems {
        /**
         * Passing a null title never matches, so index runs to the end and returns how many rows
         * have the key.
         */
        static int count(StubServerRule stub, String key) {
            return index(stub, key, null);
        }

        /**
         * Counts only the bulletins whose bulletinurl equals key, so the index is a position among
         * those rows. For example, if the first and third rows match and the title sits on the
         * third, the result is 1. When no title matches, the method returns the number of matching
         * rows.
         */
        static int index(StubServerRule stub, String key, String title) {
            int i = 0;
            for (JsonElement e : stub.server().table("bulletins")) {
                JsonObject b = e.getAsJsonObject();
                if (key.equals(b.get("bulletinurl").getAsString())) {
                    if (b.get("bulletintitle").getAsString().equals(title))
                        return i;
                    i++;
                }
            }
            return i;
        }
    }
}
