/*
 * Robolectric tests that drive the party-building module's screens end to end against the stub
 * data held by the StubServerRule field. Most tests start from enter(), which logs into the
 * community app and taps the first home menu entry. From there, tap and item click a view and open
 * the activity recorded by the previous screen's shadow. Tests seed or check server tables through
 * stub.server() inside synchronized blocks on that object, and wait for asynchronous work with
 * StubServerRule.idleUntil.
 */
package com.lordatia.dangjian;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordatia.dangjian.mine.MyTestActivity;
import com.lordatia.dangjian.study.ClassActivity;
import com.lordatia.dangjian.study.PdfRendererBasicFragment;
import com.lordatia.dangjian.study.S3Fragment;
import com.lordatia.dangjian.study.S4Fragment;
import com.lordatia.dangjian.view.DangTodayDialog;
import com.lordatia.ishequ.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The party-building module, entered from the home page's 党建 button. */
@RunWith(RobolectricTestRunner.class)
public class DangjianTest {

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own rule
     * instance. Tests reach its data through stub.server(), and use static helpers of
     * StubServerRule for everything else.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** login() of the community app, then the first menu button of the home page (党建, code 37). */
    private static Activity enter() {
        Activity home = StubServerRule.login();
        GridView menu = home.findViewById(R.id.gv_main_button);
        // Waits until the grid holds its 8 entries and has laid out at least one child, because
        // the click below passes the child view at index 0.
        assertTrue(StubServerRule.idleUntil(() -> menu.getCount() == 8 && menu.getChildCount() > 0));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // The home activity only records the intent; open turns it into the party home screen.
        Activity main = StubServerRule.open(shadowOf(home).getNextStartedActivity());
        // The click listener on iv_djhsy is taken as the sign that the party home has bound its
        // tiles, which the callers tap next.
        assertTrue(StubServerRule.idleUntil(() -> main.findViewById(R.id.iv_djhsy).hasOnClickListeners()));
        return main;
    }

    /** Taps a view and opens the screen it starts. */
    private static Activity tap(Activity from, View view) {
        view.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each tap sees the
        // start that follows it.
        return StubServerRule.open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity item(Activity from, AdapterView<?> list, int position) {
        // getChildAt counts visible rows, so it matches the adapter position only while the list
        // shows its top. The small positions used here rely on that.
        assertTrue(StubServerRule.idleUntil(() -> list.getCount() > position));
        list.performItemClick(list.getChildAt(position), position, 0);
        return StubServerRule.open(shadowOf(from).getNextStartedActivity());
    }

    private static View page(Activity activity, int index) {
        // Returns the root view of the index-th fragment in the activity's support fragment
        // manager, which is how the tabbed screens' pages are reached.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index).getView();
    }

    private void idleToast(String text) {
        // The expected text doubles as the assertion message, so a timeout names the toast that
        // never appeared.
        assertTrue(text, StubServerRule.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private JsonObject row(String table, String field, String value) {
        // Takes the same lock the seeding code takes. Callers that already hold it, as in the
        // comment-paging test, re-enter it, which Java monitors allow.
        synchronized (stub.server()) {
            return stub.server().find(table, field, value);
        }
    }

    @Test
    public void homeButtonOpensThePartyHomeWithTodayInHistoryAndItsTiles() {
        JsonObject today = new JsonObject();
        // LocalDate.toString gives yyyy-MM-dd, so substring(5) leaves MM-dd, today's month and
        // day, to match the history row to today.
        today.addProperty("day", LocalDate.now().toString().substring(5));
        today.addProperty("title", "今日党史");
        today.addProperty("content", "今天的党史事件。");
        synchronized (stub.server()) {
            stub.server().table("danghistory").add(today);
        }
        Activity main = enter();
        // After enter(), the party home keeps the member id m1 in the application object.
        assertEquals("m1", ((MyApplication) main.getApplication()).getDangId());
        // The today-in-history dialog appears asynchronously, so the test waits until it is the
        // latest dialog before reading its list.
        assertTrue(StubServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DangTodayDialog));
        ListView titles = ShadowDialog.getLatestDialog().findViewById(R.id.lv_today);
        assertEquals(1, titles.getCount());
        // The row view is built directly through the adapter's getView, so the check does not
        // depend on the dialog's layout pass.
        assertEquals("今日党史", ((TextView) titles.getAdapter().getView(0, null, titles)).getText().toString());
        Activity study = tap(main, main.findViewById(R.id.iv_jyxx));
        assertTrue(StubServerRule.idleUntil(() -> ((ListView) study.findViewById(R.id.lv_type)).getCount() == 2));
    }

    @Test
    public void tilesTheServerHasNotOpenedForTheMemberSayNotYetOpen() {
        // Opens the party home directly for member m2, skipping the community login. For m2, the
        // dues tile iv_dfjn is expected to be closed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", "m2");
        Activity main = StubServerRule.open(intent);
        assertTrue(StubServerRule.idleUntil(() -> main.findViewById(R.id.iv_dfjn).hasOnClickListeners()));
        main.findViewById(R.id.iv_dfjn).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        // The closed tile shows only the toast; no screen may start.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutLeadsToTheModulesLoginWhichChecksThePasswordAndOpensTheMembersTiles() {
        Activity main = enter();
        Activity mine = tap(main, main.findViewById(R.id.iv_grzx));
        Activity login = tap(mine, mine.findViewById(R.id.btn_quit));
        // The logout both finishes the personal page and starts the module's own login screen.
        assertTrue(mine.isFinishing());
        ((EditText) login.findViewById(R.id.et_number)).setText("13900000002");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Password 123456 is refused for number 13900000002; the second try below, with 111111,
        // succeeds.
        idleToast("密码错误");
        ((EditText) login.findViewById(R.id.et_pass)).setText("111111");
        login.findViewById(R.id.tv_login).performClick();
        // peek waits for the start without taking the intent off the queue, so open on the next
        // line can still consume it.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Activity home = StubServerRule.open(shadowOf(login).getNextStartedActivity());
        assertTrue(home instanceof MainActivity);
        assertTrue(StubServerRule.idleUntil(() -> home.findViewById(R.id.iv_grzx).hasOnClickListeners()));
        Activity own = tap(home, home.findViewById(R.id.iv_grzx));
        // The personal page now shows the member logged in here, 李四, rather than the 张三 that
        // enter() leads to.
        assertTrue(StubServerRule.idleUntil(() -> "李四".equals(text(own.getWindow().getDecorView(), R.id.tv_name))));
    }

    /** 教育学习 → the first type → its first subject. */
    private static Activity subject() {
        Activity main = enter();
        Activity types = tap(main, main.findViewById(R.id.iv_jyxx));
        Activity subjects = item(types, (ListView) types.findViewById(R.id.lv_type), 0);
        ListView list = subjects.findViewById(R.id.lv_study);
        // The subject list of the first type has four rows, and index 1 is the one that opens
        // 党章学习, checked below.
        assertTrue(StubServerRule.idleUntil(() -> list.getCount() == 4));
        Activity detail = item(subjects, list, 1);
        assertTrue(StubServerRule.idleUntil(() -> "党章学习".equals(text(detail.getWindow().getDecorView(), R.id.tv_name))));
        return detail;
    }

    @Test
    public void aWatchedChapterIsRecordedAsLearnt() {
        Activity detail = subject();
        ListView chapters = detail.findViewById(R.id.lv_s2);
        // The stub data gives this subject two chapters. The first opens a video screen and the
        // second a pdf download, as the next tests use them.
        assertTrue(StubServerRule.idleUntil(() -> chapters.getChildCount() == 2));
        assertEquals("未学完", text(chapters.getChildAt(0), R.id.tv_status));
        Activity lesson = tap(detail, chapters.getChildAt(0));
        VideoView video = lesson.findViewById(R.id.vs_study);
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(video).getOnCompletionListener() != null));
        // Invokes the video's completion listener as if playback had ended, which should make the
        // screen record the chapter as finished.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(StubServerRule.idleUntil(() -> {
            // Polls the danglearn row for course c1 until its finished field is 1.
            JsonObject learnt = row("danglearn", "course_id", "c1");
            return learnt != null && learnt.get("finished").getAsInt() == 1;
        }));
    }

    @Test
    public void aPdfChapterIsDownloadedToTheFileTheViewerOpens() throws Exception {
        Activity detail = subject();
        ListView chapters = detail.findViewById(R.id.lv_s2);
        assertTrue(StubServerRule.idleUntil(() -> chapters.getChildCount() == 2));
        Activity lesson = tap(detail, chapters.getChildAt(1));
        DownloadManager downloads = (DownloadManager) lesson.getSystemService(Context.DOWNLOAD_SERVICE);
        // Opening the pdf chapter enqueues exactly one download request.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(downloads).getRequestCount() == 1));
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("dang_c2_text.pdf", shadowOf(request).getUri().getLastPathSegment());
        // the system's download service writes the file where it was asked to, then tells the app
        File pdf = new File(shadowOf(request).getDestination().getPath());
        pdf.getParentFile().mkdirs();
        // Only a PDF header is written; this is enough for a file to exist at the destination the
        // download asked for.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        // Announces completion under id 0L, the id this test pairs with the single request above.
        lesson.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // the viewer opens that file and hands it to PdfRenderer, which Robolectric cannot construct (README)
        Throwable hostLimit = null;
        try {
            // Runs queued work for 300 ms with a condition that never holds. The viewer's failure
            // inside PdfRenderer is expected to be thrown out of this call and caught.
            StubServerRule.idleUntil(() -> false, 300);
        } catch (RuntimeException | Error thrown) {
            hostLimit = thrown;
        }
        // If nothing was thrown, the viewer never opened the file, and the latest toast in the
        // message shows what the screen said instead.
        assertTrue("the viewer did not open the file: " + ShadowToast.getTextOfLatestToast(), hostLimit != null);
        boolean reached = false;
        StackTraceElement[] at = hostLimit.getStackTrace();
        // Starting at 1 compares each frame with the frame that called it. reached becomes true
        // where PdfRendererBasicFragment called into PdfRenderer directly, which shows that the
        // fragment handed the downloaded file to the renderer.
        for (int i = 1; i < at.length; i++)
            reached |= at[i - 1].getClassName().equals(PdfRenderer.class.getName())
                    && at[i].getClassName().equals(PdfRendererBasicFragment.class.getName());
        assertTrue(reached);
    }

    @Test
    public void aPdfChapterLeftBeforeItsDownloadEndsAndAChapterWhoseFileEndsAlikeAreEachKeptApart() throws Exception {
        JsonObject alike = new JsonObject(); // its file's last ten characters are those of c2's
        alike.addProperty("uuid", "c4");
        alike.addProperty("subjectid", "s1");
        alike.addProperty("title", "第三章 党的纪律");
        alike.addProperty("filepath", "http://127.0.0.1:18080/download/dang_c4_2_text.pdf");
        synchronized (stub.server()) {
            stub.server().table("dangchapters").add(alike);
        }
        Activity detail = subject();
        ListView chapters = detail.findViewById(R.id.lv_s2);
        // The added chapter c4 makes three rows.
        assertTrue(StubServerRule.idleUntil(() -> chapters.getChildCount() == 3));
        chapters.getChildAt(1).performClick();
        // Built through a controller instead of open, so the test can take the lesson screen
        // through pause, stop and destroy itself.
        ActivityController<ClassActivity> lesson = Robolectric.buildActivity(ClassActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        DownloadManager downloads = (DownloadManager) lesson.get().getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(downloads).getRequestCount() == 1));
        File pdf = new File(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
        // the user leaves the chapter, then its download ends: the closed screen shows nothing
        lesson.pause().stop().destroy();
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        // Broadcast from the application, because the lesson screen is already destroyed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Lets queued work run for 300 ms. An exception raised while the closed screen handles the
        // broadcast would surface from this call, as in the previous test.
        StubServerRule.idleUntil(() -> false, 300);

        // the chapter whose file ends like that one's gets its own download
        tap(detail, chapters.getChildAt(2));
        // c4 must get a request of its own rather than reuse c2's file, although both names end in
        // the same ten characters, 2_text.pdf.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(downloads).getRequestCount() == 2));
        assertEquals("dang_c4_2_text.pdf", shadowOf(shadowOf(downloads).getRequest(1)).getUri().getLastPathSegment());
    }

    @Test
    public void aSubjectsCommentsAndNotesAskForTheirNextPageAgainAfterItFailed() {
        synchronized (stub.server()) {
            // Adds ten copies of the s1 comment row. With the original that makes eleven rows
            // while the list shows ten, so a further page exists. row() takes the same lock again
            // inside this block.
            for (int i = 0; i < 10; i++)
                stub.server().table("dangsubjectcomments").add(row("dangsubjectcomments", "uuid", "s1").deepCopy());
        }
        Activity detail = subject();
        ListView comments = null, notes = null;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof S3Fragment)
                comments = f.getView().findViewById(R.id.lv_study3);
            if (f instanceof S4Fragment)
                notes = f.getView().findViewById(R.id.lv_study4);
        }
        // Effectively final copies of the two lists, for the lambdas below.
        ListView tenComments = comments, oneNote = notes;
        assertTrue(StubServerRule.idleUntil(() -> tenComments.getCount() == 10 && oneNote.getCount() == 1));
        // drop() is called before the scroll, so that the next-page requests both lists make
        // afterwards meet the failure the two checks below depend on.
        StubServerRule.drop();
        comments.setSelection(9);
        // Waits until row 9, the last loaded one, is visible; the list asks for more from that
        // point.
        assertTrue(StubServerRule.idleUntil(() -> tenComments.getLastVisiblePosition() == 9));
        assertTrue(StubServerRule.asksAgainAfterAFailure(comments));
        assertTrue(StubServerRule.asksAgainAfterAFailure(notes));
    }

    @Test
    public void aCommentOnASubjectIsStoredAndShownInItsTab() {
        Activity detail = subject();
        View tab = null;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments())
            if (f instanceof S3Fragment)
                tab = f.getView();
        ListView comments = tab.findViewById(R.id.lv_study3);
        assertTrue(StubServerRule.idleUntil(() -> comments.getCount() == 1));
        Activity write = tap(detail, tab.findViewById(R.id.iv_add));
        write.findViewById(R.id.tv_right).performClick();
        // Checked without waiting: the empty-text toast is shown at once, before any request.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_com)).setText("坚定理想信念");
        write.findViewById(R.id.tv_right).performClick();
        idleToast("成功");
        // The new comment is the second row of dangsubjectcomments, after the one seeded for s1.
        assertEquals("坚定理想信念", stub.server().table("dangsubjectcomments").get(1).getAsJsonObject().get("comment_describe").getAsString());
        assertTrue(StubServerRule.idleUntil(() -> comments.getCount() == 2));
    }

    @Test
    public void anActivityIsLikedOnceJoinedAndCommented() {
        Activity main = enter();
        Activity list = tap(main, main.findViewById(R.id.iv_zxhd));
        // Opens the row at position 1 of the activity list.
        Activity detail = item(list, (ListView) list.findViewById(R.id.lv_ac), 1);
        TextView good = detail.findViewById(R.id.tv_good);
        assertTrue(StubServerRule.idleUntil(() -> "1".equals(good.getText().toString())));
        detail.findViewById(R.id.ll_good).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "2".equals(good.getText().toString())));
        detail.findViewById(R.id.ll_good).performClick();
        StubServerRule.idleUntil(() -> false, 500);
        // A second like must not count: after 500 ms of idle time the number is still 2.
        assertEquals("2", good.getText().toString());

        detail.findViewById(R.id.tv_right).performClick();
        idleToast("参与成功");
        detail.findViewById(R.id.tv_right).performClick();
        // A second join is refused with the already-joined toast.
        idleToast("您已参与该活动");

        Activity write = tap(detail, detail.findViewById(R.id.tv_to_com));
        ((EditText) write.findViewById(R.id.et_com)).setText("积极参加");
        write.findViewById(R.id.tv_right).performClick();
        idleToast("评论成功");
        Activity comments = tap(detail, detail.findViewById(R.id.ll_com));
        ListView rows = comments.findViewById(R.id.lv_list);
        // The comment list grows to four rows, with the new comment expected in the third row.
        assertTrue(StubServerRule.idleUntil(() -> rows.getCount() == 4));
        assertEquals("积极参加", text(rows.getChildAt(2), R.id.tv_dsc));
    }

    @Test
    public void payingDuesOpensThePayPageAndTheMonthStaysDue() {
        Activity main = enter();
        Activity pay = tap(main, main.findViewById(R.id.iv_dfjn));
        ListView months = pay.findViewById(R.id.lv_pay);
        // There is one due row per month of the current year up to now, so in month 5, for
        // example, five rows are expected.
        int due = LocalDate.now().getMonthValue();
        assertTrue(StubServerRule.idleUntil(() -> months.getCount() == due));
        assertEquals("核定月缴   25.0元", text(pay.getWindow().getDecorView(), R.id.tv_num));
        Activity choose = tap(pay, months.getAdapter().getView(0, null, months).findViewById(R.id.tv_status));
        LinearLayout boxes = choose.findViewById(R.id.ll_moth);
        // The choose screen has one check box per due month.
        assertEquals(due, boxes.getChildCount());
        ((CheckBox) boxes.getChildAt(0)).setChecked(false);
        choose.findViewById(R.id.bt_next).performClick();
        // Clearing the first box leaves none chosen, so the next step is refused at once.
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        StubServerRule.idleUntil(() -> true); // ButterKnife takes the next click after a frame
        choose.findViewById(R.id.bt_next).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(choose).peekNextStartedActivity() != null));
        Intent page = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The pay page opens as an ACTION_VIEW intent on the server's payPage address, carrying
        // the new order id 1.
        assertEquals(choose.getString(R.string.server_address) + "dangjian/fee/payPage?orderid=1", page.getDataString());
        JsonObject order = row("dangorders", "orderid", "1");
        assertEquals("1", order.get("month").getAsString());
        assertEquals("25.0", order.get("amount").getAsString());
        // The order for month 1 at 25.0 is stored as unpaid.
        assertEquals("unpaid", order.get("status").getAsString());

        Activity again = StubServerRule.open(new Intent(pay, pay.getClass()));
        ListView still = again.findViewById(R.id.lv_pay);
        assertTrue(StubServerRule.idleUntil(() -> still.getCount() == due));
        // Reopened, month 1 still shows 去缴纳 because its order stays unpaid.
        assertEquals("去缴纳", text(still.getAdapter().getView(0, null, still), R.id.tv_status));
    }

    @Test
    public void anIncomeCertificateIsSentWithItsUploadedPicture() throws Exception {
        Activity main = enter();
        Activity pay = tap(main, main.findViewById(R.id.iv_dfjn));
        assertFalse(pay.findViewById(R.id.btn_suer).isShown()); // the form is in the closed panel
        pay.findViewById(R.id.ll_upload).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_upload_pay).getVisibility());
        pay.findViewById(R.id.btn_suer).performClick();
        // Sending before a picture is chosen is refused.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.rl_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // btn1 of the picker dialog starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pay).getNextStartedActivity().getAction());
        File proof = new File(pay.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(proof)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the 40×30 PNG as the result for request code 11, as if the chooser had returned
        // it.
        shadowOf(pay).callOnActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        // The upload shows up as row pic1 in dangpics.
        assertTrue(StubServerRule.idleUntil(() -> row("dangpics", "pic", "pic1") != null));
        StubServerRule.idleUntil(() -> false, 500); // its answer hands the picture id to the form
        ((EditText) pay.findViewById(R.id.et_remark)).setText("本年收入证明");
        pay.findViewById(R.id.btn_suer).performClick();
        idleToast("上传成功");
        // A successful send closes the upload panel again.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_upload_pay).getVisibility());
        JsonObject sent = row("dangincome", "memberid", "m1");
        assertEquals("pic1", sent.get("attachment").getAsString());
        assertEquals("本年收入证明", sent.get("remark").getAsString());
        Activity again = StubServerRule.open(new Intent(pay, pay.getClass()));
        again.findViewById(R.id.ll_upload).performClick();
        EditText remark = again.findViewById(R.id.et_remark);
        // Reopening the screen and expanding the panel loads the saved remark back into the form.
        assertTrue(StubServerRule.idleUntil(() -> "本年收入证明".equals(remark.getText().toString())));
        // the certificate's picture, as fee/incomeCertificateInfo gives it back, is the one the member chose
        ImageView picture = again.findViewById(R.id.iv_pay_pic);
        StubServerRule.idleUntil(() -> false, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // Picasso hands its decoded pictures on in batches, 200 ms apart
        // A width of 40 identifies the 40×30 picture made above.
        assertTrue(StubServerRule.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40));
    }

    @Test
    public void newsIsReadLikedAndCommented() {
        Activity main = enter();
        Activity types = tap(main, main.findViewById(R.id.iv_xwzx));
        // The news screen holds two pages, and the first one carries the news list.
        assertTrue(StubServerRule.idleUntil(() -> ((FragmentActivity) types).getSupportFragmentManager().getFragments().size() == 2));
        ListView news = page(types, 0).findViewById(R.id.lv_news);
        assertTrue(StubServerRule.idleUntil(() -> news.getCount() == 4));
        Activity detail = item(types, news, 1);
        assertTrue(StubServerRule.idleUntil(() -> "街道召开党建工作会议".equals(text(detail.getWindow().getDecorView(), R.id.tv_cp_title))));
        // read on create and again on resume
        assertTrue(StubServerRule.idleUntil(() -> row("dangnews", "uuid", "n1").get("see_num").getAsInt() == 37));
        detail.findViewById(R.id.ll_good).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.tv_good))));
        Activity write = tap(detail, detail.findViewById(R.id.tv_to_com));
        ((EditText) write.findViewById(R.id.et_com)).setText("为基层点赞");
        write.findViewById(R.id.tv_right).performClick();
        idleToast("评论成功");
        // The last row of dangcomments is the one just written for news n1.
        JsonElement last = stub.server().table("dangcomments").get(stub.server().table("dangcomments").size() - 1);
        assertEquals("n1", last.getAsJsonObject().get("target").getAsString());
        assertEquals("为基层点赞", last.getAsJsonObject().get("describe").getAsString());
    }

    @Test
    public void personalInfoAndPasswordAreChanged() {
        Activity main = enter();
        Activity mine = tap(main, main.findViewById(R.id.iv_grzx));
        assertTrue(StubServerRule.idleUntil(() -> "张三".equals(text(mine.getWindow().getDecorView(), R.id.tv_name))));
        Activity info = tap(mine, mine.findViewById(R.id.rl_1));
        ((EditText) info.findViewById(R.id.et_phone)).setText("13700000009");
        info.findViewById(R.id.btn_save).performClick();
        idleToast("保存成功");
        // The phone number is stored in the member's lxdh field.
        assertEquals("13700000009", row("dangmembers", "memberid", "m1").get("lxdh").getAsString());

        Activity pass = tap(mine, mine.findViewById(R.id.rl_2));
        ((EditText) pass.findViewById(R.id.et_old)).setText("000000");
        ((EditText) pass.findViewById(R.id.et_new)).setText("abc123");
        ((EditText) pass.findViewById(R.id.et_sure)).setText("abc123");
        pass.findViewById(R.id.btn_sure).performClick();
        // 000000 is refused as the old password; 123456 is then accepted.
        idleToast("原密码错误");
        ((EditText) pass.findViewById(R.id.et_old)).setText("123456");
        pass.findViewById(R.id.btn_sure).performClick();
        idleToast("修改成功");
        // The new password is stored as it was entered.
        assertEquals("abc123", row("dangmembers", "memberid", "m1").get("password").getAsString());
    }

    @Test
    public void myActivitiesAreSearchedAndPointsSummedByQuarter() {
        Activity main = enter();
        Activity mine = tap(main, main.findViewById(R.id.iv_grzx));
        Activity mineAc = tap(mine, mine.findViewById(R.id.rl_3));
        ListView joined = mineAc.findViewById(R.id.lv_ac);
        assertTrue(StubServerRule.idleUntil(() -> joined.getChildCount() == 1));
        assertEquals("党史知识竞赛", text(joined.getChildAt(0), R.id.tv_name));
        ((EditText) mineAc.findViewById(R.id.et_search)).setText("誓词");
        mineAc.findViewById(R.id.btn_search).performClick();
        // The search for 誓词 matches none of the member's activities.
        assertTrue(StubServerRule.idleUntil(() -> joined.getCount() == 0));

        Activity points = tap(mine, mine.findViewById(R.id.rl_4));
        // The year total is shown in parentheses; tv_n11 and tv_n44 hold single cells of the
        // quarter table, 10 and -2.
        assertTrue(StubServerRule.idleUntil(() -> "(21)".equals(text(points.getWindow().getDecorView(), R.id.tv_all))));
        assertEquals("10", text(points.getWindow().getDecorView(), R.id.tv_n11));
        assertEquals("-2", text(points.getWindow().getDecorView(), R.id.tv_n44));
        Spinner year = points.findViewById(R.id.sp_time);
        assertEquals("2018", year.getItemAtPosition(1));
        year.setSelection(1);
        // Choosing the spinner's second year recomputes the total to (6) and the cell tv_n31 to 6.
        assertTrue(StubServerRule.idleUntil(() -> "(6)".equals(text(points.getWindow().getDecorView(), R.id.tv_all))));
        assertEquals("6", text(points.getWindow().getDecorView(), R.id.tv_n31));
    }

    @Test
    public void myActivitiesAskForTheirPageAgainAfterItFailed() {
        Activity main = enter();
        Activity mine = tap(main, main.findViewById(R.id.iv_grzx));
        // drop() is called before the list screen opens, so its first page request is the one
        // expected to fail.
        StubServerRule.drop();
        Activity mineAc = tap(mine, mine.findViewById(R.id.rl_3));
        // Gives the new screen a second of idle time to make that request.
        StubServerRule.idleUntil(() -> false, 1000);
        assertTrue(StubServerRule.asksAgainAfterAFailure(mineAc.findViewById(R.id.lv_ac)));
    }

    @Test
    public void pointsOpenedFromAHomeButtonShowTheMembersFigures() {
        synchronized (stub.server()) {
            // Rewrites the Dangjian bulletin's appvalue to anurl 43 with urlopen 0. The first home
            // menu entry is then expected to open the points screen directly, with no party home
            // in between.
            row("bulletins", "bulletinurl", "Dangjian").addProperty("appvalue", "{\"anurl\": 43, \"urlopen\": 0}");
        }
        Activity home = StubServerRule.login();
        GridView menu = home.findViewById(R.id.gv_main_button);
        assertTrue(StubServerRule.idleUntil(() -> menu.getCount() == 8 && menu.getChildCount() > 0));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity points = StubServerRule.open(shadowOf(home).getNextStartedActivity());
        assertTrue(StubServerRule.idleUntil(() -> "(21)".equals(text(points.getWindow().getDecorView(), R.id.tv_all))));
    }

    /** 四季学堂 → 在线考试 → the paper in row. */
    private static Activity paper(int row) {
        Activity main = enter();
        Activity school = tap(main, main.findViewById(R.id.iv_sjxt));
        // The exam list is the second page of the 四季学堂 screen.
        ListView papers = page(school, 1).findViewById(R.id.lv_list);
        // Two papers: row 0 can be taken, and row 1 is past its end time, as the tests below use
        // them.
        assertTrue(StubServerRule.idleUntil(() -> papers.getChildCount() == 2));
        // The paper is opened through its row's status view, not a row click.
        Activity intro = tap(school, papers.getChildAt(row).findViewById(R.id.tv_status));
        assertTrue(StubServerRule.idleUntil(() -> intro.findViewById(R.id.btn_start).hasOnClickListeners()));
        return intro;
    }

    private static void choose(Activity exam, int... options) {
        LinearLayout boxes = exam.findViewById(R.id.ll_options);
        // Each index selects one option view inside ll_options; passing several indexes answers a
        // multiple-choice question.
        for (int option : options)
            boxes.getChildAt(option).performClick();
    }

    @Test
    public void anExamIsScoredFromTheStoredAnswersAndItsWrongAnswersReviewed() {
        Activity intro = paper(0);
        // A paper that has not been taken shows a best score of 0.
        assertEquals("0", text(intro.getWindow().getDecorView(), R.id.tv_best));
        Activity exam = tap(intro, intro.findViewById(R.id.btn_start));
        assertTrue(StubServerRule.idleUntil(() -> ((LinearLayout) exam.findViewById(R.id.ll_options)).getChildCount() == 4));
        // The three questions are answered B, then A and C, then B; the review below shows one of
        // them as wrong.
        choose(exam, 1);
        exam.findViewById(R.id.btn_next).performClick();
        choose(exam, 0, 2);
        exam.findViewById(R.id.btn_next).performClick();
        choose(exam, 1);
        exam.findViewById(R.id.btn_submit).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(exam).peekNextStartedActivity() != null));
        Activity result = StubServerRule.open(shadowOf(exam).getNextStartedActivity());
        View shown = result.getWindow().getDecorView();
        assertEquals("70", text(shown, R.id.tv_best));
        assertEquals("2个", text(shown, R.id.tv_correct));
        assertEquals("1个", text(shown, R.id.tv_nocorrect));
        assertEquals("已通过", text(shown, R.id.tv_is));
        // The stored record carries the same 70 points as the result screen.
        assertEquals(70, row("dangrecords", "paper_id", "p1").get("points").getAsInt());
        Activity wrong = tap(result, result.findViewById(R.id.btn_look));
        ListView rows = wrong.findViewById(R.id.lv_wrong);
        assertTrue(StubServerRule.idleUntil(() -> rows.getChildCount() == 1));
        assertEquals("你的答案：B    正确答案：A", text(rows.getChildAt(0), R.id.tv_time));

        // 个人中心 → 四季学堂, filter 已考试: the taken paper shows its score and opens its page
        Activity main = enter();
        Activity mine = tap(main, main.findViewById(R.id.iv_grzx));
        // Checks that the first child of rl_5 reads 四季学堂, so the tap below opens that entry.
        TextView rl5 = (TextView) ((ViewGroup) mine.findViewById(R.id.rl_5)).getChildAt(0);
        assertEquals("四季学堂", rl5.getText().toString());
        Activity school = tap(mine, mine.findViewById(R.id.rl_5));
        Spinner filter = page(school, 1).findViewById(R.id.sp);
        // The filter's second entry selects papers already taken.
        assertEquals("已考试", filter.getItemAtPosition(1));
        filter.setSelection(1);
        ListView taken = page(school, 1).findViewById(R.id.lv_list);
        assertTrue(StubServerRule.idleUntil(() -> taken.getChildCount() == 1 && "已通过".equals(text(taken.getChildAt(0), R.id.tv_status))));
        assertEquals("成绩：70分", text(taken.getChildAt(0), R.id.tv_dsc));
        Activity again = item(school, taken, 0);
        // Opening the taken paper again shows its best score of 70.
        assertTrue(StubServerRule.idleUntil(() -> "70".equals(text(again.getWindow().getDecorView(), R.id.tv_best))));
    }

    @Test
    public void anExamPastItsEndTimeCannotBeStarted() {
        Activity intro = paper(1);
        intro.findViewById(R.id.btn_start).performClick();
        assertEquals("考试时间已结束", ShadowToast.getTextOfLatestToast());
        // Starting an expired paper only shows the toast; no exam screen starts.
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void activityHighlightsShowTheirPictures() {
        Activity main = enter();
        Activity school = tap(main, main.findViewById(R.id.iv_sjxt));
        Activity detail = item(school, (ListView) page(school, 0).findViewById(R.id.load), 0);
        assertTrue(StubServerRule.idleUntil(() -> "春季学堂：党课进社区".equals(text(detail.getWindow().getDecorView(), R.id.tv1))));
        // The highlight lays out its two pictures in ll_pic.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_pic)).getChildCount());
    }

    @Test
    public void aPartyPositionOpensItsDetail() {
        Activity main = enter();
        Activity positions = tap(main, main.findViewById(R.id.iv_djzd));
        assertTrue(StubServerRule.idleUntil(() -> "红色书屋".equals(text(positions.getWindow().getDecorView(), R.id.tv2))));
        Activity detail = tap(positions, positions.findViewById(R.id.tv1));
        assertTrue(StubServerRule.idleUntil(() -> "80人".equals(text(detail.getWindow().getDecorView(), R.id.tv_rongliang))));
        assertEquals("幸福街道党群服务中心", text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    private static Activity voiceItem(Activity voice, int tab) {
        RecyclerView grid = page(voice, tab).findViewById(R.id.rc);
        // Waits for two cells in the tab's RecyclerView grid, then opens the first one.
        assertTrue(StubServerRule.idleUntil(() -> grid.getChildCount() == 2));
        return tap(voice, grid.getChildAt(0));
    }

    @Test
    public void goodVoiceShowsExemplarsAndPlaysAReader() {
        Activity main = enter();
        Activity voice = tap(main, main.findViewById(R.id.iv_djhsy));
        Activity exemplar = item(voice, (ListView) page(voice, 0).findViewById(R.id.load), 0);
        assertTrue(StubServerRule.idleUntil(() -> "陈红".equals(text(exemplar.getWindow().getDecorView(), R.id.tv2))));
        // Registers a 60-second media entry with no preparation delay for the reader's mp3, so the
        // shadow MediaPlayer can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18080/download/dang_r1.mp3"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Tab 2 holds the readers, and tab 1, used below, the micro lessons.
        Activity reader = voiceItem(voice, 2);
        assertTrue(StubServerRule.idleUntil(() -> "第1期".equals(text(reader.getWindow().getDecorView(), R.id.tv_num))));
        assertEquals("可爱的中国", text(reader.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void aMicroLessonIsDownloadedAndOpenedInTheReader() {
        Activity main = enter();
        Activity voice = tap(main, main.findViewById(R.id.iv_djhsy));
        Activity lesson = voiceItem(voice, 1);
        idleToast("开始下载");
        DownloadManager downloads = (DownloadManager) lesson.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download requested is the lesson's pptx file.
        assertEquals(Uri.parse("http://127.0.0.1:18080/download/dang_k1.pptx"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        // Announces the download as done under id 0.
        lesson.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        LinearLayout shown = lesson.findViewById(R.id.ll);
        assertTrue(StubServerRule.idleUntil(() -> shown.getChildCount() == 1));
        // Once the file is shown in ll, the progress bar is hidden.
        assertEquals(View.GONE, lesson.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void theExamListIsShownAgainWhenItsScreenIsRecreated() {
        Activity main = enter();
        main.findViewById(R.id.iv_sjxt).performClick();
        // Built through a controller so the test can call recreate() on it.
        org.robolectric.android.controller.ActivityController<MyTestActivity> school =
                Robolectric.buildActivity(MyTestActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        school.recreate();
        ListView papers = page(school.get(), 1).findViewById(R.id.lv_list);
        // After recreate, the new fragment's list must show both papers again.
        assertTrue(StubServerRule.idleUntil(() -> papers.getChildCount() == 2));
    }

    @Test
    public void anIncomeCertificateIsFiledUnderTheChosenYear() throws Exception {
        Activity main = enter();
        Activity pay = tap(main, main.findViewById(R.id.iv_dfjn));
        Spinner years = pay.findViewById(R.id.spandper_time);
        // The second year is chosen before the upload; the stored certificate must carry that year
        // in jfyear.
        years.setSelection(1);
        pay.findViewById(R.id.ll_upload).performClick();
        File proof = new File(pay.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(proof)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pay).callOnActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        assertTrue(StubServerRule.idleUntil(() -> row("dangpics", "pic", "pic1") != null));
        StubServerRule.idleUntil(() -> false, 500);
        // Sent without a remark, unlike the certificate test above.
        pay.findViewById(R.id.btn_suer).performClick();
        idleToast("上传成功");
        assertEquals(years.getItemAtPosition(1), row("dangincome", "memberid", "m1").get("jfyear").getAsString());
    }
}
