/*
 * Drives the charging screens under Robolectric against the stub server held by the rule, then
 * checks both what the screens show and the rows the server stored. Each test logs in, reaches a
 * screen by clicking through from the home list or by starting it with the extras its caller would
 * pass, and waits on asynchronous answers with idleUntil before asserting. Charges are checked
 * through the user's userpoint and the charger's pile status in the server tables, so a test fails
 * if a screen reports success without the server changing.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.charge.ChaDtActivity;
import com.lordatia.ishequ.charge.ChargeActivity;
import com.lordatia.ishequ.charge.ChargeDtActivity;
import com.lordatia.ishequ.charge.ChargePayActivity;
import com.lordatia.ishequ.charge.ChargeRActivity;
import com.lordatia.ishequ.charge.ChargeRecordActivity;
import com.lordatia.ishequ.charge.ChargeYhqActivity;
import com.lordatia.ishequ.model.response.ChargeList2;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.view.MyListView;
import com.lordatia.ishequ.utils.view.MyLoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static com.lordatia.ishequ.StubServerRule.next;
import static com.lordatia.ishequ.StubServerRule.row;
import static com.lordatia.ishequ.StubServerRule.rows;
import static com.lordatia.ishequ.StubServerRule.sure;
import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EV charging: finding a charger and charging, records and coupons, and the legacy charging screens. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    /**
     * A new rule per test instance, so each test starts from the seeded tables; the expected
     * values below, such as a balance of 125 points, assume that start.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aStationShowsItsSocketsAndAFreeOneChargesWithPoints() {
        Activity main = charging(StubServerRule.login());
        ListView stations = list(main.findViewById(R.id.load));
        // The station rows and the user's point balance arrive as separate answers, so the wait
        // covers both before either is read; 125 is the balance the charge below lowers.
        assertTrue(idleUntil(() -> rows(stations) == 2 && "125".equals(text(main, R.id.tv_itr))));
        assertEquals("2", text(main, R.id.tv_yhq));
        stations.performItemClick(null, 0, 0);
        Activity station = next(main, ChargeDtActivity.class);
        AdapterView<?> sockets = station.findViewById(R.id.gv);
        assertTrue(idleUntil(() -> sockets.getAdapter() != null));
        assertEquals("幸福街道1号充电站", text(station, R.id.tv_adr1));
        // Socket rows count from 0 while their labels count from 1: row 1 reads as socket 2, and
        // row 2 chosen below shows as socket 3 on the pay screen.
        assertEquals("2号 使用中", ((TextView) row(sockets, 1).findViewById(R.id.tv_jf)).getText().toString());
        row(sockets, 1).findViewById(R.id.tv_jf).performClick();
        assertTrue(!station.findViewById(R.id.btn_charge).isEnabled());
        row(sockets, 2).findViewById(R.id.tv_jf).performClick();
        station.findViewById(R.id.btn_charge).performClick();
        Activity pay = next(station, ChargePayActivity.class);
        assertEquals("充电桩插座号:3号", text(pay, R.id.tv_num));
        AdapterView<?> points = pay.findViewById(R.id.gv1);
        assertEquals("20积分/4小时", ((TextView) row(points, 1).findViewById(R.id.tv_jf)).getText().toString());
        // Option 1 costs 20 points, so user 1's balance goes 125 - 20 = 105, which the users table
        // must show after the success toast.
        points.performItemClick(null, 1, 0);
        confirm(pay);
        assertTrue(idleUntil(() -> "充电成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("105", stub.server().find("users", "userinfoid", "1").get("userpoint").getAsString());
        // Pile index 2 is socket 3; status 1 marks it taken, against status 0 for the free socket
        // left untouched in the next test.
        assertEquals(1, stub.server().find("chargers", "chargercode", "XM001").getAsJsonArray("piles").get(2)
                .getAsJsonObject().get("pilestatus").getAsInt());
    }

    @Test
    public void aBusySocketTooFewCouponsAndNoChoiceAreRefused() {
        StubServerRule.login();
        // Socket 2 is the one shown busy in the first test, so this charge passes the screen's
        // checks and is refused by the server.
        Activity pay = pay(2);
        // No payment option is chosen yet, so the screen refuses at once, before any dialog; the
        // toast is read without waiting.
        pay.findViewById(R.id.btn_charge).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((AdapterView<?>) pay.findViewById(R.id.gv1)).performItemClick(null, 0, 0);
        confirm(pay);
        assertTrue(idleUntil(() -> "该插座正在使用中".equals(ShadowToast.getTextOfLatestToast())));
        // Socket 1 is free, so the coupon refusal comes from the coupon count and not from the
        // socket.
        Activity coupons = pay(1);
        ((AdapterView<?>) coupons.findViewById(R.id.gv2)).performItemClick(null, 2, 0);
        confirm(coupons);
        assertTrue(idleUntil(() -> "充电券不足".equals(ShadowToast.getTextOfLatestToast())));
        // Socket 1 is pile index 0; status 0 shows that neither refused charge took a socket.
        assertEquals(0, stub.server().find("chargers", "chargercode", "XM001").getAsJsonArray("piles").get(0)
                .getAsJsonObject().get("pilestatus").getAsInt());
    }

    @Test
    public void recordsAndCouponsListTheUsersOwn() {
        Activity main = charging(StubServerRule.login());
        main.findViewById(R.id.ll3).performClick();
        ListView records = list(next(main, ChargeRecordActivity.class).findViewById(R.id.load));
        // One record row is expected for the logged-in user; its title joins the station address
        // and the socket label.
        assertTrue(idleUntil(() -> rows(records) == 1));
        assertEquals("幸福街道1号充电站 2号", ((TextView) row(records, 0).findViewById(R.id.tv_list_my_post_title)).getText().toString());
        // The records screen was only started by the shadow, so the charging screen is still the
        // one clicked here.
        main.findViewById(R.id.ll2).performClick();
        ListView cards = list(next(main, ChargeYhqActivity.class).findViewById(R.id.load));
        assertTrue(idleUntil(() -> rows(cards) == 2));
        assertEquals("4小时  有效期至 2027-01-31", ((TextView) row(cards, 0).findViewById(R.id.tv_yhq)).getText().toString());
    }

    @Test
    public void aPullWhileTheNextPageLoadsShowsOnlyTheFirstPage() {
        // Nine copies of card 1 (ids 4 to 12) keep all its other fields, owner included, so the
        // list holds more rows than its first page of 10.
        for (int i = 4; i <= 12; i++) {
            JsonObject card = stub.server().find("chargecards", "cardid", "1").deepCopy();
            card.addProperty("cardid", i);
            stub.server().table("chargecards").add(card);
        }
        Activity main = charging(StubServerRule.login());
        main.findViewById(R.id.ll2).performClick();
        MyLoadView load = next(main, ChargeYhqActivity.class).findViewById(R.id.load);
        ListView cards = list(load);
        assertTrue(idleUntil(() -> rows(cards) == 10));
        ((MyListView.OnLoadListener) ReflectionHelpers.getField(cards, "loadListener")).load();
        load.onRefresh();
        // The condition never holds, so this only lets both answers arrive within the second; the
        // list must then show the refreshed first page of 10, not 10 plus the late second page.
        idleUntil(() -> false, 1000);
        assertEquals(10, rows(cards));
    }

    @Test
    public void legacyScreensChargeWithPointsAndShowTheRecord() {
        StubServerRule.login();
        // The legacy screen is started directly, not through the home list.
        Activity legacy = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class));
        ListView stations = list(legacy.findViewById(R.id.load_view));
        assertTrue(idleUntil(() -> rows(stations) == 2));
        stations.performItemClick(null, 0, 0);
        Activity station = next(legacy, ChaDtActivity.class);
        ListView options = station.findViewById(R.id.lv_list);
        assertTrue(idleUntil(() -> options.getAdapter() != null));
        // Six options are expected; option 3 is the points option taken here and costs 10, since
        // the balance goes from 125 to 115.
        assertEquals(6, options.getAdapter().getCount());
        options.getAdapter().getView(3, null, options).performClick();
        station.findViewById(R.id.btn_charge).performClick();
        sure();
        Activity record = next(station, ChargeRActivity.class);
        assertEquals("充电成功", ShadowToast.getTextOfLatestToast());
        assertEquals("115", stub.server().find("users", "userinfoid", "1").get("userpoint").getAsString());
        ListView logs = list(record.findViewById(R.id.load_view));
        assertTrue(idleUntil(() -> rows(logs) == 2));
    }

    @Test
    public void legacyMoneyOpensAnUnpaidPayPageAndAFullStationIsRefused() throws Exception {
        StubServerRule.login();
        Activity station = legacy("XM001");
        ((ListView) station.findViewById(R.id.lv_list)).getAdapter().getView(0, null, null).performClick();
        station.findViewById(R.id.btn_charge).performClick();
        sure();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(() -> shadowOf(station).peekNextStartedActivity() != null));
        Intent page = shadowOf(station).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is fetched directly from the stub server, whose page must show 2 yuan owed
        // by Alipay and still unpaid.
        try (java.io.InputStream in = new java.net.URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("应付 2 元（支付宝），未支付"));
        }
        // XM002 has no free socket, so the same money path ends in the server's refusal toast
        // rather than a pay page.
        Activity full = legacy("XM002");
        ((ListView) full.findViewById(R.id.lv_list)).getAdapter().getView(0, null, null).performClick();
        full.findViewById(R.id.btn_charge).performClick();
        sure();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(() -> "暂无空闲插座".equals(ShadowToast.getTextOfLatestToast())));
    }

    // --- helpers

    /** The home item with code 42 opens the charging screen. */
    private static Activity charging(Activity main) {
        Common.mainListIntent("{\"anurl\": 42, \"urlopen\": 0, \"openurl\": \"\", \"ankey\": \"\"}", main);
        return next(main, null);
    }

    /** The pay screen of socket num of station XM001, as ChargeDtActivity starts it. */
    private Activity pay(int num) {
        // Gson maps the stored charger row by field name, so the screen gets the same fields the
        // station screen would put in the info extra.
        ChargeList2.ChargermodelpageBean.ListBean info = new Gson().fromJson(
                stub.server().find("chargers", "chargercode", "XM001"), ChargeList2.ChargermodelpageBean.ListBean.class);
        return StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), ChargePayActivity.class)
                .putExtra("info", info).putExtra("num", num));
    }

    /** The legacy station screen, as ChargeActivity starts it, once its options have loaded. */
    private static Activity legacy(String code) {
        Activity station = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), ChaDtActivity.class).putExtra("id", code));
        // Waits for the options adapter so callers can build and click option rows at once.
        assertTrue(idleUntil(() -> ((ListView) station.findViewById(R.id.lv_list)).getAdapter() != null));
        return station;
    }

    /** Confirms ChargePayActivity's "是否确认充电？" dialog. */
    private static void confirm(Activity pay) {
        pay.findViewById(R.id.btn_charge).performClick();
        // The newest dialog is taken as the confirm dialog; checking its message makes a different
        // dialog fail here instead of being confirmed by mistake.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否确认充电？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static ListView list(View load) {
        // Each load view wraps its list under id lv, which is where the tests count and build
        // rows.
        return load.findViewById(R.id.lv);
    }

    @Test
    public void chargingAStationWhoseOptionsDidNotLoadAsksForAnOption() {
        StubServerRule.login();
        // Unlike legacy(), this does not wait for the options list, so no option can be selected
        // and charging is refused on the screen, with the toast read at once.
        Activity station = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), ChaDtActivity.class).putExtra("id", "XM009"));
        station.findViewById(R.id.btn_charge).performClick();
        sure();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }
}
