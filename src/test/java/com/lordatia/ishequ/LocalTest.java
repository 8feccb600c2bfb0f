/*
 * Robolectric tests drive the local-service screens against the stub server that StubServerRule
 * holds, then check both what the screens show and what the server's tables now contain. Each test
 * logs in first and then reaches its screen in one of two ways: by tapping a tile on the find tab,
 * or by starting the screen directly. Server answers arrive asynchronously, so every check that
 * depends on one waits with idleUntil. When a screen starts another, the tests capture the intent,
 * open it, act on it and hand its result back with receiveResult, so the first screen gets the
 * result as it would on a device.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.find.AybActivity;
import com.lordatia.ishequ.find.CheckShopCodeActivity;
import com.lordatia.ishequ.find.MerDetailActivity;
import com.lordatia.ishequ.find.MerchantActivity;
import com.lordatia.ishequ.find.NengrenActivity;
import com.lordatia.ishequ.find.SpecialActivity;
import com.lordatia.ishequ.main.ApNengActivity;
import com.lordatia.ishequ.mypage.ScanCodeActivity;
import com.lordatia.ishequ.second.MyPbActivity;
import com.lordatia.ishequ.second.PDetailActivity;
import com.lordatia.ishequ.second.PublishActivity;
import com.lordatia.ishequ.second.SecondActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static com.lordatia.ishequ.StubServerRule.open;
import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchants, skilled neighbours, the aunt service, redemption codes, the second-hand market. */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    /**
     * JUnit builds a new LocalTest for every test method, so each test gets its own rule instance;
     * stub.server() exposes the tables that tests both seed and inspect.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** Logs in, opens the 发现 tab and taps the tile whose item opens screen code anurl; returns the screen it opens. */
    private Activity fromFindTab(int anurl) {
        // Logging in returns the main screen, and every later lookup and click goes through it.
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_find).performClick();
        int count = 0, position = -1;
        // Tiles follow the order of the bulletins rows whose bulletinurl is "findlist", so a row's
        // index among those rows is its grid position.
        for (JsonElement e : stub.server().table("bulletins")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("bulletinurl").getAsString().equals("findlist")) {
                // The match is on the raw appvalue text, so the spacing must be exactly "anurl":
                // N, and the trailing comma keeps 13 from matching 130. For example, if the third
                // findlist row holds anurl 13, position becomes 2. If no row matches, position
                // stays -1.
                if (row.get("appvalue").getAsString().contains("\"anurl\": " + anurl + ","))
                    position = count;
                count++;
            }
        }
        // count changes inside the loop, so the lambda below needs this effectively final copy.
        final int tiles = count;
        AdapterView<?> grid = main.findViewById(R.id.gv_find);
        // The grid fills asynchronously, and clicking before every tile has arrived could target a
        // position the adapter does not have yet.
        assertTrue(idleUntil(() -> grid.getCount() == tiles));
        // No view is passed, so only the position reaches the grid's item listener.
        grid.performItemClick(null, position, 0);
        // getNextStartedActivity consumes the intent the tile started, and open turns it into a
        // running screen.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** A tap on a ButterKnife-bound view: its listener ignores taps until the main looper has run once since the last. */
    private static void tap(View view) {
        // The click goes through at once, but a second tap on the same view would be ignored until
        // the looper has run.
        view.performClick();
        // The condition holds immediately, so the only effect is one turn of the main looper,
        // which re-arms the listener.
        idleUntil(() -> true);
    }

    /** Logs in and opens the screen of class screen as the unreached screens are opened. */
    private static Activity openAfterLogin(Class<? extends Activity> screen) {
        // The login leaves a session behind, and the screen opened below relies on it even though
        // it is not reached through the UI.
        StubServerRule.login();
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** A picture in the device's Pictures folder, which the album and the gallery offer. */
    private static File picture() throws Exception {
        // The file goes into the public Pictures directory, which is where the album screen looks
        // for pictures.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists, so its result is ignored.
        dir.mkdirs();
        File file = new File(dir, "work.png");
        try (InputStream in = LocalTest.class.getResourceAsStream("/images/pic1.png")) {
            // REPLACE_EXISTING lets a test call picture() more than once without the copy failing.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** In the picker dialog of publish, 相册, the album's first picture, done; hands the result back. */
    private static void pickFromAlbum(Activity publish) {
        // btn1 is the first button of the picker dialog that the caller's tap has just shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // The album intent is kept so it can be matched with the result passed back below.
        Intent albumIntent = shadowOf(publish).getNextStartedActivity();
        Activity album = open(albumIntent);
        AdapterView<?> grid = album.findViewById(R.id.album_grid);
        // The first cell is the first picture the album lists, which is the one picture() copied
        // into Pictures.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        album.findViewById(R.id.album_done).performClick();
        // The album's own result code and data are passed back, so publish runs its normal result
        // handling.
        shadowOf(publish).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    private JsonObject row(String table, String field, String value) {
        // The lookup holds the server's monitor, so it cannot interleave with other code that
        // locks the same server.
        synchronized (stub.server()) {
            return stub.server().find(table, field, value);
        }
    }

    @Test
    public void merchantsListShowsDetailAndCollects() {
        // The cast fails at once if the tile carrying anurl 13 opens any screen other than the
        // merchant list.
        MerchantActivity merchants = (MerchantActivity) fromFindTab(13);
        AdapterView<?> list = merchants.findViewById(R.id.lv_merchant_list);
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        assertEquals("邻家洗衣坊", text(list.getChildAt(1), R.id.tv_item_merchant_name));
        // Collecting the second row's merchant is checked below through the provider id it stores,
        // 2.
        list.getChildAt(1).findViewById(R.id.iv_item_mer_collect).performClick();
        assertTrue(idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", row("merchantcollects", "providerid", "2").get("userinfoid").getAsString());

        // The first row opens that merchant's detail screen, and the detail text is then awaited
        // because it loads after the screen opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = open(shadowOf(merchants).getNextStartedActivity());
        assertTrue(detail instanceof MerDetailActivity);
        assertTrue(idleUntil(() -> "幸福便利店".equals(text(detail, R.id.tv_mer_detail_name))));
        assertEquals("13900000001", text(detail, R.id.tv_mer_detail_phone));
        // The rating row is expected to hold exactly four child views for this merchant.
        assertEquals(4, ((LinearLayout) detail.findViewById(R.id.ll_mer_detail_star)).getChildCount());
        detail.findViewById(R.id.btn_mer_detail_take).performClick();
        // The call button starts an intent whose data is tel: followed by the phone number the
        // detail screen shows.
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void collectingAMerchantTwiceAnswersTheServersMessage() {
        StubServerRule.login();
        // The detail screen is opened directly with merchant id 1 instead of through the list.
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), MerDetailActivity.class).putExtra("id", 1));
        detail.findViewById(R.id.rl_mer_detail_collect).performClick();
        assertTrue(idleUntil(() -> "您已收藏过该商家".equals(ShadowToast.getTextOfLatestToast())));
        // The table still has one row, so the server answered with its message and did not add a
        // duplicate.
        assertEquals(1, stub.server().table("merchantcollects").size());
    }

    @Test
    public void skilledNeighboursFilterByTypeAndShowTheirAbilities() {
        // The screen behind anurl 31 must be SpecialActivity, or the cast fails.
        SpecialActivity special = (SpecialActivity) fromFindTab(31);
        AdapterView<?> grid = special.findViewById(R.id.gv_special_list);
        AdapterView<?> types = special.findViewById(R.id.lv_ayb_plant);
        // Both the people grid and the type list load separately, so the test waits for both.
        assertTrue(idleUntil(() -> grid.getCount() == 2 && types.getCount() == 2));
        // Picking the second type narrows the grid from two people to one and puts that type's
        // name on the filter label.
        types.performItemClick(null, 1, 0);
        assertTrue(idleUntil(() -> grid.getCount() == 1));
        assertEquals("家教辅导", text(special, R.id.tv_special_filter_name));
        assertEquals("王老师", text(grid.getChildAt(0), R.id.tv_special_gv_name));

        // Tapping the remaining person opens their page, whose abilities list then loads with one
        // entry.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity person = open(shadowOf(special).getNextStartedActivity());
        assertTrue(person instanceof NengrenActivity);
        AdapterView<?> abilities = person.findViewById(R.id.lv_nengren_ability);
        assertTrue(idleUntil(() -> abilities.getCount() == 1));
        assertEquals("王老师", text(person, R.id.tv_nengren_name_1));
        assertEquals("社区活动中心", text(person, R.id.tv_nengren_address));
    }

    @Test
    public void skilledNeighbourSearchNeedsAKeyword() {
        Activity special = openAfterLogin(SpecialActivity.class);
        // No wait follows the click, so the empty keyword is refused on the UI thread before any
        // request goes out.
        special.findViewById(R.id.btn_special).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) special.findViewById(R.id.et_special)).setText("维修");
        special.findViewById(R.id.btn_special).performClick();
        AdapterView<?> grid = special.findViewById(R.id.gv_special_list);
        // The keyword narrows the grid to exactly one person.
        assertTrue(idleUntil(() -> grid.getCount() == 1));
        assertEquals("李师傅", text(grid.getChildAt(0), R.id.tv_special_gv_name));
    }

    @Test
    public void registeringAsASkilledNeighbourStoresTheFormWithItsPhoto() throws Exception {
        ApNengActivity form = (ApNengActivity) openAfterLogin(ApNengActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("张师傅");
        ((EditText) form.findViewById(R.id.et_address)).setText("幸福街道2号");
        ((EditText) form.findViewById(R.id.et_service_address)).setText("幸福街道");
        // Submitting without a photo is refused at once with the upload prompt, before anything
        // reaches the server.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传工作照片", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.iv_add_pic).performClick();
        // The dialog's first button starts a chooser rather than the app's album screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The chooser is answered directly with a file Uri to the copied picture, so no gallery
        // app needs to run.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // After a picture is taken, its preview becomes visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_show_pic).getVisibility());
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishing is the sign that the server accepted the registration.
        assertTrue(idleUntil(form::isFinishing));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        JsonObject person = row("ablepersons", "userinfoid", "1");
        assertEquals("张师傅", person.get("ablepersonname").getAsString());
        // The photo must reach the uploads table under the name able3.jpg, with non-empty data.
        assertTrue(row("uploads", "name", "able3.jpg").get("data").getAsString().length() > 0);
    }

    @Test
    public void auntServiceListsAuntsByType() {
        // The screen behind anurl 30 must be AybActivity, or the cast fails.
        AybActivity ayb = (AybActivity) fromFindTab(30);
        AdapterView<?> grid = ayb.findViewById(R.id.gv_ayb_list);
        AdapterView<?> types = ayb.findViewById(R.id.lv_ayb_plant);
        // Three people across two types are expected before any filter is applied.
        assertTrue(idleUntil(() -> grid.getCount() == 3 && types.getCount() == 2));
        assertEquals(1, ((android.support.v4.view.ViewPager) ayb.findViewById(R.id.vp_ayb_ad)).getAdapter().getCount());
        // Picking the second type leaves one person and shows that type's name on the filter
        // label.
        types.performItemClick(null, 1, 0);
        assertTrue(idleUntil(() -> grid.getCount() == 1));
        assertEquals("月嫂", text(ayb, R.id.tv_ayb_filter_name));
        assertEquals("陈阿姨", text(grid.getChildAt(0), R.id.tv_ayb_gv_name));
        // The age is shown with the 岁 suffix added to the number.
        assertEquals("38岁", text(grid.getChildAt(0), R.id.tv_ayb_gv_age));
    }

    /** The merchant taps 扫一扫 and the scanner reads code. */
    private static void scan(Activity check, String code) {
        // This button starts the scanner screen; its intent is captured so the result can be
        // routed back.
        check.findViewById(R.id.btn_check).performClick();
        Intent intent = shadowOf(check).getNextStartedActivity();
        ScanCodeActivity scanner = (ScanCodeActivity) open(intent);
        // The scanner's handler is called directly with a QR Result built from the code, and the
        // extra fields are left null.
        scanner.scanResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        // The scanner's result is handed back to the check screen, which then sends the code to
        // the server.
        shadowOf(check).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void merchantVerifiesACodeAndFindsItInTheHistory() {
        // The screen behind anurl 44 is checked with instanceof because the test only needs an
        // Activity.
        Activity check = fromFindTab(44);
        assertTrue(check instanceof CheckShopCodeActivity);
        scan(check, "880001");
        assertTrue(idleUntil(() -> "扫描结果：核销成功 洗衣券 x2".equals(text(check, R.id.tv_result))));
        // The server marks a successful verification by setting the code's checked flag to 1.
        assertEquals(1, row("authcodes", "authcode", "880001").get("checked").getAsInt());

        check.findViewById(R.id.tv_his).performClick();
        Activity his = open(shadowOf(check).getNextStartedActivity());
        AdapterView<?> list = his.findViewById(R.id.lv);
        // three verified codes and the footer
        assertTrue(idleUntil(() -> "3".equals(text(his, R.id.tv_all)) && list.getCount() == 4));
        ((EditText) his.findViewById(R.id.et_search)).setText("13800000002");
        his.findViewById(R.id.btn_search).performClick();
        assertTrue(idleUntil(() -> list.getCount() == 3));
        // The row is built straight from the adapter, which does not depend on which rows the list
        // has laid out.
        assertEquals("洗衣券 x2", text(list.getAdapter().getView(0, null, list), R.id.tv_list_my_post_title));
    }

    @Test
    public void usedOrUnknownCodesAnswerTheServersMessage() {
        Activity check = openAfterLogin(CheckShopCodeActivity.class);
        // A code that was already used fails, and the server's message includes the time it was
        // verified.
        scan(check, "880002");
        assertTrue(idleUntil(() -> "扫描结果：失败".equals(text(check, R.id.tv_result))));
        assertEquals("该兑换码已于2026-12-09 15:00核销", ShadowToast.getTextOfLatestToast());
        // This code belongs to another merchant, and the last check shows it stays unverified.
        scan(check, "990001");
        assertTrue(idleUntil(() -> "该兑换码不属于本商家".equals(ShadowToast.getTextOfLatestToast())));
        // An unknown code gets the server's invalid-code message.
        scan(check, "123456");
        assertTrue(idleUntil(() -> "无效的兑换码".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, row("authcodes", "authcode", "990001").get("checked").getAsInt());
    }

    @Test
    public void secondHandMarketSearchesAndOpensAnItem() {
        // The screen behind anurl 35 must be SecondActivity, or the cast fails.
        SecondActivity second = (SecondActivity) fromFindTab(35);
        // The list belongs to the first fragment's view rather than to the activity's own layout.
        AdapterView<?> list = ((FragmentActivity) second).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.rl_list);
        // items 1, 2 and 4 are second-hand, 3 is a rental; and the footer
        assertTrue(idleUntil(() -> list.getCount() == 4));
        EditText search = second.findViewById(R.id.et_search);
        search.setText("书桌");
        // what the keyboard's search key runs (Robolectric's window reports no focused view to hide the keyboard of)
        ReflectionHelpers.callInstanceMethod(second, "search");
        // The keyword leaves one item plus the footer.
        assertTrue(idleUntil(() -> list.getCount() == 2));
        assertEquals("儿童书桌", text(list.getChildAt(0), R.id.tv_collect_f1_name));

        // The matching item opens its detail screen, which shows the price with a ¥ prefix and one
        // picture.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity item = open(shadowOf(second).getNextStartedActivity());
        assertTrue(item instanceof PDetailActivity);
        assertTrue(idleUntil(() -> "儿童书桌".equals(text(item, R.id.tv_p_detail_name))));
        assertEquals("¥150", text(item, R.id.tv_p_detail_price));
        assertEquals(1, ((LinearLayout) item.findViewById(R.id.ll_p_detail_pics)).getChildCount());
    }

    @Test
    public void publishingAnItemNeedsAPhotoThenStoresIt() throws Exception {
        SecondActivity second = (SecondActivity) openAfterLogin(SecondActivity.class);
        // The publish button opens a popup window instead of a screen, and its first entry starts
        // PublishActivity.
        tap(second.findViewById(R.id.btn_publish));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1).performClick();
        PublishActivity publish = (PublishActivity) open(shadowOf(second).getNextStartedActivity());
        // The publish screen opens with an agreement dialog, which must be accepted before the
        // form is used.
        Dialog agree = ShadowDialog.getLatestDialog();
        tap(agree.findViewById(R.id.btn_yes));
        ((EditText) publish.findViewById(R.id.et_name)).setText("闲置台灯");
        ((EditText) publish.findViewById(R.id.et_dsc)).setText("护眼台灯，九成新");
        ((EditText) publish.findViewById(R.id.et_price)).setText("40");
        ((EditText) publish.findViewById(R.id.et_phone)).setText("13800000001");
        // Submitting with no picture is refused at once with the at-least-one prompt.
        tap(publish.findViewById(R.id.tv_right));
        assertEquals("至少上传一张", ShadowToast.getTextOfLatestToast());

        // The returned file is not needed; the call only makes sure the album has a picture to
        // offer.
        picture();
        AdapterView<?> pics = publish.findViewById(R.id.gv_pic);
        pics.performItemClick(null, 0, 0);
        pickFromAlbum(publish);
        // The grid has two cells once one picture has been picked.
        assertEquals(2, pics.getCount());
        tap(publish.findViewById(R.id.tv_right));
        assertTrue(idleUntil(() -> publish.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE));
        JsonObject goods = row("goods", "goodsname", "闲置台灯");
        assertEquals("1", goods.get("userinfoid").getAsString());
        // The popup's first entry is expected to publish with goodstype "0".
        assertEquals("0", goods.get("goodstype").getAsString());
        assertEquals(1, goods.getAsJsonArray("piclist").size());
        // The picture reaches the uploads table under the name goods5_0.jpg, with non-empty data.
        assertTrue(row("uploads", "name", "goods5_0.jpg").get("data").getAsString().length() > 0);
    }

    @Test
    public void deletingMyItemLeavesMyList() {
        SecondActivity second = (SecondActivity) openAfterLogin(SecondActivity.class);
        // The right-hand title button opens the screen listing the user's own items.
        tap(second.findViewById(R.id.tv_right));
        Activity mine = open(shadowOf(second).getNextStartedActivity());
        assertTrue(mine instanceof MyPbActivity);
        AdapterView<?> list = mine.findViewById(R.id.lv_my);
        // my items 3 and 4 and the footer
        assertTrue(idleUntil(() -> list.getCount() == 3));
        assertEquals("旧电饭煲", text(list.getChildAt(1), R.id.tv_collect_f1_name));
        // The second row's delete button asks for confirmation, and the confirm click in the
        // dialog sends the delete.
        list.getChildAt(1).findViewById(R.id.btn_collect_f1_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_sure).performClick();
        assertTrue(idleUntil(() -> list.getCount() == 2));
        // The deleted row was goods id 4, so the rental item moves up to the first row.
        assertNull(row("goods", "goodsid", "4"));
        assertEquals("两居室出租", text(list.getChildAt(0), R.id.tv_collect_f1_name));
    }

    @Test
    public void callingAMerchantWhosePageDidNotLoadDialsNothing() {
        StubServerRule.login();
        // No merchant has id 99, so the page loads nothing and the server answers with its
        // not-found message.
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), MerDetailActivity.class).putExtra("id", 99));
        assertTrue(idleUntil(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.btn_mer_detail_take).performClick();
        // With no phone number loaded, the call button starts no intent at all.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void publishedItemKeepsAnAmpersandInItsDescription() throws Exception {
        PublishActivity publish = (PublishActivity) openAfterLogin(PublishActivity.class);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        ((EditText) publish.findViewById(R.id.et_name)).setText("书架");
        ((EditText) publish.findViewById(R.id.et_dsc)).setText("书架&椅子一起出");
        ((EditText) publish.findViewById(R.id.et_price)).setText("60");
        ((EditText) publish.findViewById(R.id.et_phone)).setText("13800000001");
        picture();
        ((AdapterView<?>) publish.findViewById(R.id.gv_pic)).performItemClick(null, 0, 0);
        pickFromAlbum(publish);
        tap(publish.findViewById(R.id.tv_right));
        assertTrue(idleUntil(() -> publish.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE));
        // Reading the stored field shows the whole description survived the request, including the
        // & and the text after it.
        assertEquals("书架&椅子一起出", row("goods", "goodsname", "书架").get("goodsconent").getAsString());
    }
}
