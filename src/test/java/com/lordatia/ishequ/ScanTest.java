/*
 * Tests that feed decoded scan text straight into the scanner screen, then check the answer
 * dialog, the user's points in the stub server and any screen that follows. One test instead
 * follows a repair's pictures into the full-screen browser and saves one. scan() logs in, opens
 * CodeActivity from the home icon, records the balance in pointsBefore and passes a QR_CODE Result
 * to the listener held by the scan manager. answerShown() and points() read the outcome back.
 * ShadowDialog.reset() between two scans keeps the second read from seeing the first dialog.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lordatia.ishequ.main.CodeActivity;
import com.lordatia.ishequ.mypage.RepairDetailActivity;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.sacncode.zxing.ScanListener;
import com.lordatia.ishequ.utils.view.ApplyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a code, and pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set anew by every scan() call, so after a second scan it holds the balance that scan started
     * from.
     */
    private int pointsBefore;

    /** The home page's scan icon opens the scanner; the camera hands it the decoded text. */
    private CodeActivity scan(String text) {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.iv_main_fg_code).performClick();
        CodeActivity code = (CodeActivity) StubServerRule.open(shadowOf(main).getNextStartedActivity());
        // Recorded before the result is delivered. In anActivityCodeChecksInOnlyOnce the second
        // scan resets it to the balance after the first check-in, so unchanged points prove no
        // second award.
        pointsBefore = points();
        // The camera is bypassed: the listener is read by reflection from the private scanManager
        // field of CodeActivity.
        ScanListener camera = ReflectionHelpers.getField(ReflectionHelpers.getField(code, "scanManager"), "listener");
        // The Result carries only the text; raw bytes and result points are null.
        camera.scanResult(new Result(text, null, null, BarcodeFormat.QR_CODE), new Bundle());
        return code;
    }

    private static String answerShown() {
        // Waits for an ApplyDialog, then reads the tv_title of the latest dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplyDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    private int points() {
        return stub.server().find("users", "userinfoid", "1").get("userpoint").getAsInt();
    }

    @Test
    public void scanningAnActivityCodeChecksInAndGivesPoints() {
        CodeActivity code = scan("act-4");
        assertEquals("签到成功：垃圾分类宣传，获得5积分", answerShown());
        assertEquals(pointsBefore + 5, points());
        // The sign time is only required to start with "20", so the test does not depend on a
        // particular date.
        assertTrue(stub.server().find("activityjoins", "activityjoinid", "2").get("signtime").getAsString().startsWith("20"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_sure).performClick();
        // Confirming the answer dialog must close the scanner.
        assertTrue(code.isFinishing());
    }

    @Test
    public void anActivityCodeChecksInOnlyOnce() {
        scan("act-4");
        answerShown();
        // Clears Robolectric's dialog record, so answerShown waits for the second scan's dialog
        // instead of returning the first one at once.
        ShadowDialog.reset();
        scan("act-4");
        assertEquals("您已签到，请勿重复扫码", answerShown());
        assertEquals(pointsBefore, points());
    }

    @Test
    public void unknownCodeOrAnActivityNotJoinedShowsTheServersMessage() {
        scan("no-such-code");
        assertEquals("无效的二维码", answerShown());
        ShadowDialog.reset();
        scan("act-1");
        assertEquals("您未报名该活动", answerShown());
        assertEquals(pointsBefore, points());
    }

    @Test
    public void webCodeOpensItsPage() {
        CodeActivity code = scan("web-1");
        assertTrue(idleUntil(() -> shadowOf(code).peekNextStartedActivity() != null));
        assertEquals("https://www.example.com/notice.html", shadowOf(code).getNextStartedActivity().getStringExtra("url"));
        assertTrue(code.isFinishing());
    }

    @Test
    public void repairPicturesOpenFullScreenSwipeAndSave() {
        // External storage is reported as mounted, so the save step has a target directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_my).performClick();
        // The condition is never true; the call only passes time before the repair entry is
        // clicked.
        idleUntil(() -> false, 300);
        main.findViewById(R.id.ll_my_repair).performClick();
        Activity list = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        ListView repairs = (ListView) list.findViewById(R.id.lv_my_repair);
        assertTrue(idleUntil(() -> repairs.getChildCount() == 1));
        // The real child view is passed, so listeners that read the clicked view receive one.
        repairs.performItemClick(repairs.getChildAt(0), 0, 0);
        Activity repair = StubServerRule.open(shadowOf(list).getNextStartedActivity());
        assertTrue(repair instanceof RepairDetailActivity);
        View picture = repair.findViewById(R.id.iv_pic);
        assertTrue(idleUntil(() -> picture.getVisibility() == View.VISIBLE));
        picture.performClick();
        Activity browse = StubServerRule.open(shadowOf(repair).getNextStartedActivity());
        assertTrue(browse instanceof PicBrowseActivity);
        ViewPager pager = (ViewPager) browse.findViewById(R.id.hv_browse);
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1, true);
        idleUntil(() -> false, 300);
        assertEquals(1, pager.getCurrentItem());
        // Finds the page on screen: pages sit side by side, so after moving to item 1 with width
        // w, scrollX is w and page 1's left edge is w.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                page = pager.getChildAt(i);
        page.performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认保存图片", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_apply_sure).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "aiishequ");
        // Expects exactly one non-empty file in the aiishequ folder, which the toast must then
        // name by its full path.
        assertTrue(idleUntil(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0));
        assertEquals("图片已保存到" + dir.listFiles()[0].getPath(), ShadowToast.getTextOfLatestToast());
    }
}
