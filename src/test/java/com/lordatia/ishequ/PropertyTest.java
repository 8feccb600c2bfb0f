/*
 * Robolectric tests cover the property features: repairs and complaints, feedback on a repair, the
 * property office, door opening, the car-wash banner and street notices. Each test reaches its
 * screen from the logged-in main screen, usually by switching a tab and tapping an entry, and then
 * acts on the forms. It then checks the toasts, the screens that open next and the rows that the
 * stub server appends to its tables. When a screen is started for a result, the test opens the
 * started intent, works the child screen and passes the result back with receiveResult.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lordatia.ishequ.main.CarActivity;
import com.lordatia.ishequ.main.NoticeFetailActivity;
import com.lordatia.ishequ.main.NotiComActivity;
import com.lordatia.ishequ.main.OpenDoorActivity;
import com.lordatia.ishequ.repair.RepairActivity;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.lordatia.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static com.lordatia.ishequ.StubServerRule.next;
import static com.lordatia.ishequ.StubServerRule.text;
import static com.lordatia.ishequ.StubServerRule.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repairs, complaints and feedback, the property office, doors, car wash, notices. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    /**
     * A new rule instance comes with each test method.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** The screen that the tap on id of the tab tabId opens. */
    private static Activity tap(Activity main, int tabId, int id) {
        main.findViewById(tabId).performClick();
        // The condition never holds, so this gives the tab 300 to build its content before the
        // entry is clicked.
        idleUntil(() -> false, 300);
        main.findViewById(id).performClick();
        return StubServerRule.open(shadowOf(main).getNextStartedActivity());
    }

    private JsonObject last(String table) {
        // New rows are appended, so the last element is the latest write. An empty table makes
        // get(-1) throw.
        return stub.server().table(table).get(stub.server().table(table).size() - 1).getAsJsonObject();
    }

    @Test
    public void repairWithAnAlbumPictureIsStored() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The picture is copied into Pictures so that the album screen has one to offer.
        try (InputStream in = StubServer.class.getResourceAsStream("/images/pic1.png")) {
            Files.copy(in, new File(pictures, "leak.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Activity main = StubServerRule.login();
        Activity repair = tap(main, R.id.ll_skip_property, R.id.tv_i_repair);
        type(repair, R.id.et_repair_number, "13800000001");
        type(repair, R.id.et_repair_dsc, "卫生间灯不亮");
        GridView grid = repair.findViewById(R.id.gv_repair_upload_pic);
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // The repair screen starts the album for a result, so the intent is read from the
        // for-result record.
        Intent pick = shadowOf(repair).getNextStartedActivityForResult().intent;
        Activity album = StubServerRule.open(pick);
        ((GridView) album.findViewById(R.id.album_grid)).performItemClick(null, 0, 0);
        album.findViewById(R.id.album_done).performClick();
        shadowOf(repair).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The grid has two cells once one picture has been picked.
        assertEquals(2, grid.getAdapter().getCount());

        repair.findViewById(R.id.tv_repair_submit).performClick();
        assertTrue(idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(repair.isFinishing());
        JsonObject row = last("maintains");
        assertEquals("卫生间灯不亮", row.get("description").getAsString());
        // upperson_type is 1 for this repair and 2 for the complaint below.
        assertEquals(1, row.get("upperson_type").getAsInt());
        assertEquals(1, row.getAsJsonArray("scanfile_url").size());
        // The stored URL starts with "upload/"; removing that prefix gives the name the uploads
        // table uses.
        JsonObject kept = stub.server().find("uploads", "name", row.getAsJsonArray("scanfile_url").get(0).getAsString().substring("upload/".length()));
        byte[] jpeg = Base64.getDecoder().decode(kept.get("data").getAsString());
        // The upload starts with FF D8, the JPEG start marker, so the copied PNG was re-encoded as
        // JPEG before sending.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});

        // 我的报修: the repair's detail shows the photo
        Activity list = tap(main, R.id.ll_skip_my, R.id.ll_my_repair);
        ListView repairs = list.findViewById(R.id.lv_my_repair);
        assertTrue(idleUntil(() -> repairs.getChildCount() == 2));
        repairs.performItemClick(repairs.getChildAt(0), 0, 0);
        // The photo loads after the detail screen opens, so the test waits for a drawable.
        ImageView photo = next(list).findViewById(R.id.iv_my_repair_detail_1);
        assertTrue(idleUntil(() -> photo.getDrawable() != null));
        assertEquals(View.VISIBLE, photo.getVisibility());
    }

    @Test
    public void complaintGoesToTheChosenTarget() {
        Activity complaint = tap(StubServerRule.login(), R.id.ll_skip_property, R.id.tv_i_complaint);
        type(complaint, R.id.et_complaint_number, "13800000001");
        type(complaint, R.id.et_complaint_dsc, "夜间施工噪音");
        complaint.findViewById(R.id.ll_complaint_where).performClick();
        // The target row is selected first and then confirmed with the choose button, and the
        // label changes to match.
        complaint.findViewById(R.id.rl_complaint_yeweihui).performClick();
        complaint.findViewById(R.id.btn_complaint_choose).performClick();
        assertEquals("投诉到业委会", text(complaint, R.id.tv_complaint_where));
        complaint.findViewById(R.id.tv_complaint_submit).performClick();
        assertTrue(idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject row = last("maintains");
        assertEquals("夜间施工噪音", row.get("description").getAsString());
        assertEquals(2, row.get("upperson_type").getAsInt());
        // The complaint is stored with see_status 1.
        assertEquals(1, row.get("see_status").getAsInt());
    }

    @Test
    public void myRepairShowsItsStepsAndTakesOneFeedback() {
        Activity list = tap(StubServerRule.login(), R.id.ll_skip_my, R.id.ll_my_repair);
        ListView repairs = list.findViewById(R.id.lv_my_repair);
        // The seeded user has one repair in the list.
        assertTrue(idleUntil(() -> repairs.getChildCount() == 1));
        assertEquals("报修问题：厨房水管漏水", text(repairs.getChildAt(0), R.id.tv_repair_list_1));
        repairs.performItemClick(repairs.getChildAt(0), 0, 0);
        Activity detail = next(list);
        // The last step's text loads asynchronously, so the rest of the detail checks wait for it.
        assertTrue(idleUntil(() -> "水管已更换，维修完成".equals(text(detail, R.id.tv_integral_list_content3))));
        assertEquals("厨房水管漏水", text(detail, R.id.tv_my_repair_detail_dsc));
        // one picture of the repair, two of the last step: the empty slots stay hidden
        assertEquals(View.GONE, detail.findViewById(R.id.iv_my_repair_detail_2).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pic2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_pic3).getVisibility());

        detail.findViewById(R.id.btn_repair).performClick();
        // The feedback screen is started for a result; its intent is kept so the result can be
        // returned and the screen reopened later.
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity feedback = StubServerRule.open(ask);
        type(feedback, R.id.et_feed_back, "师傅很负责");
        feedback.findViewById(R.id.btn_feed_back_submit).performClick();
        assertTrue(idleUntil(() -> feedback.isFinishing()));
        // Returning the result makes the detail reload, so it shows the feedback and hides the
        // feedback button.
        shadowOf(detail).receiveResult(ask, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertTrue(idleUntil(() -> "师傅很负责".equals(text(detail, R.id.tv_integral_list_content4))));
        assertTrue(idleUntil(() -> detail.findViewById(R.id.btn_repair).getVisibility() == View.GONE));

        // a second feedback on the same repair is refused
        Activity again = StubServerRule.open(ask);
        type(again, R.id.et_feed_back, "再评一次");
        again.findViewById(R.id.btn_feed_back_submit).performClick();
        assertTrue(idleUntil(() -> "您已反馈过".equals(ShadowToast.getTextOfLatestToast())));
        // Only the first feedback is stored.
        assertEquals(1, stub.server().table("maintainsatisfactions").size());
    }

    @Test
    public void propertyOfficeShowsItsStaffAndDialsItsNumber() {
        Activity contact = tap(StubServerRule.login(), R.id.ll_skip_property, R.id.tv_contact_property);
        assertTrue(idleUntil(() -> "幸福街道8号物业服务中心".equals(text(contact, R.id.tv_property_name))));
        // The office lists two staff entries.
        assertEquals(2, ((ListView) contact.findViewById(R.id.lv_property_list)).getAdapter().getCount());
        contact.findViewById(R.id.tv_property_number).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the number opens the dialler with tel: and the office's number; it does not
        // place a call.
        assertEquals("tel:010-88886666", dial.getDataString());
    }

    @Test
    public void doorOpensFromTheHomeMenu() {
        Activity main = StubServerRule.login();
        GridView menu = main.findViewById(R.id.gv_main_button);
        // The home menu loads eight items; the door entry is at position 3 and the notices entry
        // at position 4.
        assertTrue(idleUntil(() -> menu.getCount() == 8));
        menu.performItemClick(null, 3, 0);
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        // A controller is built here, instead of using open, so the screen's lifecycle can be
        // driven below.
        ActivityController<OpenDoorActivity> screen = Robolectric.buildActivity(OpenDoorActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity doors = screen.get();
        ViewPager pager = doors.findViewById(R.id.rv);
        // The pager gets its adapter and pages asynchronously, so the test waits for both.
        assertTrue(idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
        assertEquals(2, pager.getAdapter().getCount());
        View first = null;
        // Pages may not be laid out in adapter order, so the one labelled 1号楼单元门 is found by its
        // name.
        for (int i = 0; i < pager.getChildCount(); i++)
            if ("1号楼单元门".equals(text(pager.getChildAt(i), R.id.tv_name)))
                first = pager.getChildAt(i);
        first.findViewById(R.id.icon).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplyDialog));
        assertEquals("1号楼单元门已打开", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        // The door's code D001 is the latest row written to dooropens.
        assertEquals("D001", last("dooropens").get("doorcode").getAsString());
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Opening is also announced through the last TextToSpeech instance created.
        assertEquals("门已打开", shadowOf(speech).getLastSpokenText());

        // left for the home screen and back, the screen still announces an opened door
        screen.pause().stop().restart().start().resume();
        first.findViewById(R.id.icon).performClick();
        // The second announcement goes to the same speech instance, which has now spoken twice.
        assertTrue(idleUntil(() -> shadowOf(speech).getSpokenTextList().size() == 2));
    }

    @Test
    public void carBannerOpensTheStreetsCarWashPage() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_property).performClick();
        ViewPager banners = main.findViewById(R.id.vp_property);
        // Waiting for both the adapter count and a laid-out page makes sure there is a banner view
        // to click.
        assertTrue(idleUntil(() -> banners.getAdapter().getCount() == 1 && banners.getChildCount() == 1));
        banners.getChildAt(0).performClick();
        Activity car = next(main);
        assertTrue(car instanceof CarActivity);
        WebView page = car.findViewById(R.id.wv_web);
        // The car screen loads the banner's street-specific URL into its WebView, and that load is
        // awaited.
        assertTrue(idleUntil(() -> "http://web.example/carwash?street=1".equals(shadowOf(page).getLastLoadedUrl())));
        assertEquals("车辆服务", text(car, R.id.tv_web_title));
    }

    @Test
    public void noticeOfTheStreetOpensAndTakesACommentAndAReply() {
        Activity main = StubServerRule.login();
        GridView menu = main.findViewById(R.id.gv_main_button);
        assertTrue(idleUntil(() -> menu.getCount() == 8));
        menu.performItemClick(null, 4, 0);
        Activity notices = next(main);
        ListView list = notices.findViewById(R.id.lv_notice);
        // Header and footer rows are subtracted so only the two notices are counted.
        assertTrue(idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        list.performItemClick(null, 1, 0);
        Activity detail = next(notices);
        assertTrue(detail instanceof NoticeFetailActivity);
        assertTrue(idleUntil(() -> "小区停水通知".equals(text(detail, R.id.tv_notice_fetail_title))));
        // The comment count shows 1 when the detail opens and 2 after the new comment.
        assertEquals("——评论(1)——", text(detail, R.id.tv_notice_fetail_com_num));
        // The notice's view counter reads 13 after this visit.
        assertEquals(13, stub.server().find("notices", "message_id", "1").get("view_number").getAsInt());

        type(detail, R.id.et_notice_fetail_com, "已储水");
        detail.findViewById(R.id.tv_notice_fetail_send).performClick();
        assertTrue(idleUntil(() -> "——评论(2)——".equals(text(detail, R.id.tv_notice_fetail_com_num))));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已储水", last("noticeremarks").get("remarkvalue").getAsString());

        ListView comments = detail.findViewById(R.id.lv_notice_fetail);
        // The reply button is taken from the second comment row, which the adapter builds
        // directly.
        comments.getAdapter().getView(1, null, comments).findViewById(R.id.tv_reply).performClick();
        Activity replies = next(detail);
        ListView rows = replies.findViewById(R.id.lv_com);
        assertTrue(idleUntil(() -> rows.getCount() == 2));
        // The reply field's hint names the author being answered.
        assertEquals("@王五", ((EditText) replies.findViewById(R.id.et_com)).getHint().toString());
        type(replies, R.id.et_com, "谢谢提醒");
        replies.findViewById(R.id.tv_send).performClick();
        assertTrue(idleUntil(() -> rows.getCount() == 3));
        // The new reply is shown as "回复 @" plus the author's name, a colon, and the text.
        assertEquals("回复 @王五: 谢谢提醒", text(rows.getAdapter().getView(2, null, rows), R.id.tv_conetnt));
        // The reply is stored against notice 1.
        assertEquals(1, last("noticeremarks").get("messageid").getAsInt());
    }

    @Test
    public void noticeRepliesAskForTheirPageAgainAfterItFailed() {
        // StubServerRule.drop() runs before the screen opens, so its first page request fails.
        StubServerRule.drop();
        Activity replies = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), NotiComActivity.class).putExtra("id", 1));
        // The condition never holds, so the screen gets 1000 to try and fail.
        idleUntil(() -> false, 1000);
        assertTrue(StubServerRule.asksAgainAfterAFailure(replies.findViewById(R.id.lv_com)));
    }

    @Test
    public void userWithoutRealNameIsSentToVerification() {
        // This user has no real-name verification.
        Activity main = StubServerRule.login("13800000003", "111111");
        main.findViewById(R.id.ll_skip_property).performClick();
        idleUntil(() -> false, 300);
        // The check happens on the tap itself: RealNameActivity starts and the toast appears with
        // no server wait.
        main.findViewById(R.id.tv_i_repair).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您还未实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairWithoutDescriptionIsRefused() {
        int before = stub.server().table("maintains").size();
        Activity repair = tap(StubServerRule.login(), R.id.ll_skip_property, R.id.tv_i_repair);
        assertTrue(repair instanceof RepairActivity);
        type(repair, R.id.et_repair_number, "13800000001");
        repair.findViewById(R.id.tv_repair_submit).performClick();
        // The wait is only there so a stray request would have time to land, which the row count
        // then rules out.
        idleUntil(() -> false, 300);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the button enabled so the user can try again.
        assertTrue(repair.findViewById(R.id.tv_repair_submit).isEnabled());
        assertEquals(before, stub.server().table("maintains").size());
    }
}
