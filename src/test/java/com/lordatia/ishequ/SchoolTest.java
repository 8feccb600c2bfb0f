/*
 * Tests of the course school screens, run through Robolectric against the StubServerRule server.
 * Most screens are reached the way a server menu item reaches them: open() builds the item's JSON
 * and hands it to Common.mainListIntent, and course() does this for one course and waits for its
 * name. Dialogs are accepted with the rule's sure(), whose return value several tests compare with
 * the expected dialog text. list(), row() and rows() read list contents, while tab() and tap()
 * switch school tabs and click recycler rows. Each test checks both the screen and the server
 * tables it should change. Table edits made while screens are open hold the server object's lock.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordatia.ishequ.school.ClassEvActivity;
import com.lordatia.ishequ.school.ClassSignActivity;
import com.lordatia.ishequ.school.ReplenishActivity;
import com.lordatia.ishequ.school.SlAreaActivity;
import com.lordatia.ishequ.school.SlNotiDetailActivity;
import com.lordatia.ishequ.school.StyleDetailActivity;
import com.lordatia.ishequ.school.WriteInfoActivity;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.lordatia.ishequ.utils.view.CommonDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lordatia.ishequ.StubServerRule.dialog;
import static com.lordatia.ishequ.StubServerRule.fetch;
import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static com.lordatia.ishequ.StubServerRule.next;
import static com.lordatia.ishequ.StubServerRule.row;
import static com.lordatia.ishequ.StubServerRule.rows;
import static com.lordatia.ishequ.StubServerRule.sure;
import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course school (browse, a course, sign-up, my courses, seats, notices, showcase, rating, schedule). */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void schoolHomeListsCategoriesAndShowcasesAndACategoryIsFollowed() {
        Activity school = open(StubServerRule.login(), 24, "");
        RecyclerView types = school.findViewById(R.id.ry_list);
        ListView showcase = list(school.findViewById(R.id.load));
        // Both the category recycler and the showcase list must be filled before either is read.
        assertTrue(idleUntil(() -> types.getAdapter().getItemCount() == 3 && rows(showcase) == 2));
        assertEquals("少儿书法作品展", text(row(showcase, 0), R.id.tv_t));
        assertEquals(View.VISIBLE, school.findViewById(R.id.rl_notify).getVisibility());
        // tap() binds row 0 itself, and the screen it starts must be SlAreaActivity.
        tap(types, 0);
        Activity area = next(school, SlAreaActivity.class);
        ListView courses = list(area.findViewById(R.id.lv_area));
        TextView follow = area.findViewById(R.id.tv_follow);
        assertTrue(idleUntil(() -> rows(courses) == 3 && "关注".equals(follow.getText().toString())));
        assertEquals("硬笔书法提高班", text(row(courses, 1), R.id.tv_title_1));
        follow.performClick();
        // Following asks for confirmation first. Once sure() accepts, the button text must change
        // and a follow row for user 1 must sit second in courseattentions.
        sure();
        assertTrue(idleUntil(() -> "取消关注".equals(follow.getText().toString())));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", stub.server().table("courseattentions").get(1).getAsJsonObject().get("userinfoid").getAsString());
    }

    @Test
    public void paidCategoryAndCompanyItemsListTheirCourses() {
        Activity main = StubServerRule.login();
        // The ankey literal is the text {\"id\": 3, \"banner\": \"aischoolpay\"}. Placed inside
        // open()'s quoted ankey, it decodes to the JSON text {"id": 3, "banner": "aischoolpay"}.
        ListView paid = list(open(main, 39, "{\\\"id\\\": 3, \\\"banner\\\": \\\"aischoolpay\\\"}").findViewById(R.id.mv_load));
        assertTrue(idleUntil(() -> rows(paid) == 2));
        assertEquals("声乐精品课", text(row(paid, 1), R.id.tv_title));
        // This item's key carries a string id, "c2", not a number.
        ListView company = list(open(main, 45, "{\\\"id\\\": \\\"c2\\\"}").findViewById(R.id.load));
        assertTrue(idleUntil(() -> rows(company) == 3));
        assertEquals("围棋启蒙", text(row(company, 2), R.id.tv_title));
    }

    @Test
    public void aCourseShowsItsDetailTakesACommentAndAFollowOnce() {
        Activity detail = course(StubServerRule.login(), 1);
        ListView comments = detail.findViewById(R.id.lv_com);
        // text() is given the decor view here, so the integral view is found anywhere in the
        // window.
        assertEquals("10积分", text(detail.getWindow().getDecorView(), R.id.tv_integral));
        assertEquals(2, rows(comments));
        detail.findViewById(R.id.btn_cmt).performClick();
        idleUntil(() -> true);   // ButterKnife takes one click a frame
        ((EditText) detail.findViewById(R.id.et_cmt)).setText("什么时候开下一期？");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(idleUntil(() -> rows(comments) == 3));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment must be listed first, ahead of the two stored ones.
        assertEquals("什么时候开下一期？", text(row(comments, 0), R.id.tv_content));
        // The same menu action runs twice: the first pass follows the course, the second must be
        // answered as already followed. The popup is looked up after each click.
        for (String toast : new String[]{"关注成功", "您已关注该课程"}) {
            detail.findViewById(R.id.iv_menu).performClick();
            ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_just);
            menu.performItemClick(null, 0, 0);
            assertTrue(idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void signingUpWithPointsFillsTheFormAndTakesThePoints() {
        Activity detail = course(StubServerRule.login(), 1);
        assertEquals("报名", text(detail.getWindow().getDecorView(), R.id.btn_sign));
        detail.findViewById(R.id.btn_sign).performClick();
        // The first dialog asks for the student form. Accepting it must start WriteInfoActivity.
        assertEquals("本课程需要填写学员信息", sure());
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(WriteInfoActivity.class.getName(), form.getComponent().getClassName());
        Activity write = StubServerRule.open(form);
        ((EditText) ((ViewGroup) write.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.et_write)).setText("小明");
        write.findViewById(R.id.btn_submit).performClick();
        // Submitting closes the form once the server has stored the answer, so the answer row is
        // read only after finishing.
        assertTrue(idleUntil(write::isFinishing));
        assertEquals("小明", stub.server().find("mouldanswers", "tablename", "school_course").get("answer").getAsString());
        // The form's result is delivered to the detail screen by hand, as RESULT_OK, which moves
        // sign-up on to the points confirmation.
        shadowOf(detail).receiveResult(form, Activity.RESULT_OK, new Intent());
        assertEquals("本次报名需扣除10积分\n请确认", sure());
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplyDialog));
        assertEquals("报名成功\n请在我的课程里查看", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        // The balance of 125, which the next test sees untouched, less the course's 10 points
        // gives 115.
        assertEquals("115", stub.server().find("users", "userinfoid", "1").get("userpoint").getAsString());
        assertEquals("1", stub.server().find("coursejoins", "coursejoinid", "5").get("userinfoid").getAsString());
    }

    @Test
    public void signingUpTwiceWithTooFewPointsOrUnverifiedAnswersTheServersMessage() {
        Activity main = StubServerRule.login();
        Activity detail = course(main, 1);
        // A copy of the coursejoins entry at index 3, re-pointed at course 1, makes course 1 count
        // as already joined.
        synchronized (stub.server()) {
            JsonObject join = stub.server().table("coursejoins").get(3).getAsJsonObject().deepCopy();
            join.addProperty("courseid", 1);
            stub.server().table("coursejoins").add(join);
        }
        detail.findViewById(R.id.btn_sign).performClick();
        dialog(CommonDialog.class).findViewById(R.id.tv_apply_cancel).performClick();   // "跳过" the form
        // Accepts the points confirmation that follows the skipped form.
        sure();
        assertTrue(idleUntil(() -> "您已报名该课程".equals(ShadowToast.getTextOfLatestToast())));
        Activity dear = course(main, 6);
        dear.findViewById(R.id.btn_sign).performClick();
        // Course 6 asks for 500 points, more than the 125 held, so the server must refuse and
        // leave the balance unchanged.
        assertEquals("本次报名需扣除500积分\n请确认", sure());
        assertTrue(idleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("125", stub.server().find("users", "userinfoid", "1").get("userpoint").getAsString());
        synchronized (stub.server()) {
            // With user 1's userstatus set to 0, even the free course 8 must be refused and
            // RealNameActivity started.
            stub.server().find("users", "userinfoid", "1").addProperty("userstatus", 0);
        }
        Activity free = course(main, 8);
        free.findViewById(R.id.btn_sign).performClick();
        assertEquals("本次报名不扣积分\n请确认", sure());
        assertTrue(idleUntil(() -> shadowOf(free).peekNextStartedActivity() != null));
        assertEquals("您还未实名认证，请先实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(RealNameActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAnIdNumberGivesItFirst() {
        synchronized (stub.server()) {
            // An empty usernum sends sign-up to ReplenishActivity before anything else.
            stub.server().find("users", "userinfoid", "1").addProperty("usernum", "");
        }
        Activity detail = course(StubServerRule.login(), 1);
        detail.findViewById(R.id.btn_sign).performClick();
        Activity replenish = next(detail, ReplenishActivity.class);
        ((EditText) replenish.findViewById(R.id.et_name)).setText("张三");
        ((EditText) replenish.findViewById(R.id.et_num)).setText("51010019900101123");
        // The first number has 17 digits and must be rejected locally. The 18-digit one entered
        // next is accepted and saved.
        replenish.findViewById(R.id.btn_sure).performClick();
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) replenish.findViewById(R.id.et_num)).setText("510100199001011234");
        replenish.findViewById(R.id.btn_sure).performClick();
        assertTrue(idleUntil(replenish::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("510100199001011234", stub.server().find("users", "userinfoid", "1").get("usernum").getAsString());
    }

    @Test
    public void roleSignUpSendsTheFormAndAPaidCourseOpensAnUnpaidPayPage() throws Exception {
        Activity main = StubServerRule.login();
        Activity detail = course(main, 3);
        detail.findViewById(R.id.btn_sign).performClick();
        Activity sign = next(detail, ClassSignActivity.class);
        // The note must name the course and its 5-point cost.
        assertEquals("备注：您报名的广场舞基础需扣除5积分", text(sign.getWindow().getDecorView(), R.id.tv_dsc));
        ((EditText) sign.findViewById(R.id.et_name)).setText("张三");
        ((EditText) sign.findViewById(R.id.et_contact)).setText("13800000001");
        ((EditText) sign.findViewById(R.id.et_old)).setText("60");
        sign.findViewById(R.id.btn_sure).performClick();
        assertEquals("报名成功，请在我的课程里查看", sure());
        // The contact number typed into the form must be stored as the join's phone.
        assertEquals("13800000001", stub.server().find("coursejoins", "courseid", "3").get("joinphone").getAsString());

        Activity paid = course(main, 4);
        paid.findViewById(R.id.btn_sign).performClick();
        // Course 4 costs 100 RMB. After confirming the ApplyDialog, a payment-choice popup
        // appears, and its btn_pay is tapped.
        assertEquals("本次报名需扣除100RMB\n请确认", sure());
        dialog(ApplyDialog.class).findViewById(R.id.tv_apply_sure).performClick();
        View way = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        way.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(() -> shadowOf(paid).peekNextStartedActivity() != null));
        Intent page = shadowOf(paid).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The web page is fetched through the rule and must report 100 yuan owed and unpaid. The
        // join row's paystate must stay 0.
        assertTrue(fetch(page.getStringExtra("url")).contains("应付 100 元（支付宝），未支付"));
        assertEquals("0", stub.server().find("coursejoins", "courseid", "4").get("paystate").getAsString());
    }

    @Test
    public void myCoursesPayDeleteAndOpenTheLessons() {
        Activity school = open(StubServerRule.login(), 24, "");
        ListView mine = tab(school, R.id.rl_4, R.id.lv_my_class);
        assertTrue(idleUntil(() -> rows(mine) == 3));
        assertEquals("已失效", text(row(mine, 0), R.id.tv_1));
        // Deleting the first row, shown as expired, must remove coursejoin 2 from the server and
        // drop the list to two rows.
        row(mine, 0).findViewById(R.id.iv_delete).performClick();
        sure();
        assertTrue(idleUntil(() -> rows(mine) == 2));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertNull(stub.server().find("coursejoins", "coursejoinid", "2"));
        // After the deletion, row 0 is the former second row. Its pay popup must lead to a URL
        // carrying orderno=3.
        row(mine, 0).findViewById(R.id.tv_1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(() -> shadowOf(school).peekNextStartedActivity() != null));
        assertTrue(shadowOf(school).getNextStartedActivity().getStringExtra("url").contains("/ishequ/school/pay?orderno=3"));
        // Position 2 opens that course's lessons, whose second row shows the lesson time.
        mine.performItemClick(null, 2, 0);
        ListView lessons = list(next(school, null).findViewById(R.id.load_view));
        assertTrue(idleUntil(() -> rows(lessons) == 2));
        assertEquals("2026-12-26 14:00", text(row(lessons, 1), R.id.tv_time));
    }

    @Test
    public void anOfferedSeatIsGrabbedOnce() {
        Activity rob = open(StubServerRule.login(), 26, "");
        ListView seats = rob.findViewById(R.id.lv);
        assertTrue(idleUntil(() -> rows(seats) == 1));
        // The same row view is reused for the second grab, so both clicks go to the same seat.
        View seat = row(seats, 0);
        assertEquals("硬笔书法提高班", text(seat, R.id.tv_title));
        seat.findViewById(R.id.tv_rob).performClick();
        assertEquals("确认报名本课程？", sure());
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplyDialog));
        assertEquals("1", stub.server().find("coursejoins", "coursejoinid", "1").get("userinfoid").getAsString());
        seat.findViewById(R.id.tv_rob).performClick();
        sure();
        // Once the seat belongs to user 1, a second grab must be refused with a toast.
        assertTrue(idleUntil(() -> "该课程已被抢走".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aNoticeOpensAsReadAndALongPressDeletesIt() {
        Activity school = open(StubServerRule.login(), 24, "");
        ListView notices = tab(school, R.id.rl_3, R.id.lv_my_school_notify);
        assertTrue(idleUntil(() -> rows(notices) == 2));
        // iv_noti must be visible on the first notice row before any notice is opened.
        assertEquals(View.VISIBLE, row(notices, 0).findViewById(R.id.iv_noti).getVisibility());
        notices.performItemClick(null, 1, 0);
        Activity notice = next(school, SlNotiDetailActivity.class);
        assertEquals("书法课调课通知", text(notice.getWindow().getDecorView(), R.id.tv_sl_noti_content));
        // Opening the notice must set lookflag to 1 on notice 2.
        assertEquals("1", stub.server().find("schoolnotices", "id", "2").get("lookflag").getAsString());
        // The long-click listener is called directly with position 2. After confirmation, notice 1
        // must be gone and one row left.
        notices.getOnItemLongClickListener().onItemLongClick(notices, null, 2, 0);
        sure();
        assertTrue(idleUntil(() -> rows(notices) == 1));
        assertNull(stub.server().find("schoolnotices", "id", "1"));
    }

    @Test
    public void showcaseListsTheirItemsAndAnItemTakesOneLikeAndAComment() {
        Activity main = StubServerRule.login();
        Activity teachers = open(main, 28, "");
        ListView list = list(teachers.findViewById(R.id.lv_teacher));
        assertTrue(idleUntil(() -> rows(list) == 1));
        list.performItemClick(null, 1, 0);
        // The teacher row must pass int extra id 3.
        assertEquals(3, shadowOf(teachers).getNextStartedActivity().getIntExtra("id", 0));
        Activity orgs = open(main, 29, "");
        ListView list2 = list(orgs.findViewById(R.id.lv_mechanism));
        assertTrue(idleUntil(() -> rows(list2) == 1));
        list2.performItemClick(null, 1, 0);
        Activity org = next(orgs, null);
        assertTrue(idleUntil(() -> "青少年宫".equals(text(org.getWindow().getDecorView(), R.id.tv_name))));

        Activity style = open(main, 27, "");
        ListView items = list(style.findViewById(R.id.lv_style));
        assertTrue(idleUntil(() -> rows(items) == 2));
        items.performItemClick(null, 1, 0);
        Activity detail = next(style, null);
        ListView remarks = list(detail.findViewById(R.id.lv_detail));
        assertTrue(idleUntil(() -> rows(remarks) == 1));
        // The detail screen must show a read count of 6.
        assertEquals("阅读量6", text(detail.getWindow().getDecorView(), R.id.tv_attend));
        // Like is tapped twice: the first must succeed and the second be refused, leaving
        // historygoodnum at 2.
        for (String toast : new String[]{"点赞成功", "您已经点过赞了"}) {
            detail.findViewById(R.id.ll_like).performClick();
            assertTrue(idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        }
        detail.findViewById(R.id.ll_com).performClick();
        ((EditText) detail.findViewById(R.id.et)).setText("很棒");
        detail.findViewById(R.id.tv_submit).performClick();
        assertTrue(idleUntil(() -> rows(remarks) == 2));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stub.server().find("showcases", "historyid", "1").get("historygoodnum").getAsInt());
    }

    @Test
    public void aTakenCourseIsRatedOnceAndAnotherNot() {
        StubServerRule.login();
        // Each case gives a course id and the toast expected. Course 8 is rated once and then
        // refused; course 1 is refused as not taken.
        for (String[] c : new String[][]{{"8", "评论成功"}, {"8", "您已评价过该课程"}, {"1", "您还未参加该课程"}}) {
            Activity ev = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), ClassEvActivity.class)
                    .putExtra("id", Integer.parseInt(c[0])));
            ((EditText) ev.findViewById(R.id.et)).setText("讲得清楚");
            ((RatingBar) ev.findViewById(R.id.rb_ev)).setRating(5);
            ev.findViewById(R.id.tv_complete).performClick();
            assertTrue(idleUntil(() -> c[1].equals(ShadowToast.getTextOfLatestToast())));
        }
        // The rating of 5 must be stored on join 4 as "5.0".
        assertEquals("5.0", stub.server().find("coursejoins", "coursejoinid", "4").get("tpoint").getAsString());
    }

    @Test
    public void theScheduleListsTheLessonsOfPaidCourses() {
        Activity school = open(StubServerRule.login(), 24, "");
        // The schedule tab's view may wrap its list, so list() finds the ListView inside it.
        ListView lessons = list(tab(school, R.id.rl_2, R.id.load_schedule));
        assertTrue(idleUntil(() -> rows(lessons) == 3));
        assertEquals("围棋启蒙", text(row(lessons, 1), R.id.tv_schedule_name));
        assertEquals("2026-12-19 14:00", text(row(lessons, 1), R.id.tv_schedule_time));
    }

    @Test
    public void aRoleSignUpKeepsThePlusOfAnInternationalNumber() {
        Activity detail = course(StubServerRule.login(), 3);
        detail.findViewById(R.id.btn_sign).performClick();
        Activity sign = next(detail, ClassSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_name)).setText("张三");
        ((EditText) sign.findViewById(R.id.et_contact)).setText("+8613800000001");
        ((EditText) sign.findViewById(R.id.et_old)).setText("60");
        sign.findViewById(R.id.btn_sure).performClick();
        sure();
        // The stored phone must keep its leading plus. A plus is a space in form-encoded bodies,
        // so the value is checked character for character.
        assertEquals("+8613800000001", stub.server().find("coursejoins", "courseid", "3").get("joinphone").getAsString());
    }

    @Test
    public void theSignUpFormKeepsAnAnswerWithAnAmpersand() {
        Activity detail = course(StubServerRule.login(), 1);
        detail.findViewById(R.id.btn_sign).performClick();
        sure();
        Activity write = StubServerRule.open(shadowOf(detail).getNextStartedActivity());
        ((EditText) ((ViewGroup) write.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.et_write)).setText("小明&小红");
        write.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(write::isFinishing));
        // An ampersand separates fields in form-encoded bodies, so the stored answer must still
        // equal the full text typed.
        assertEquals("小明&小红", stub.server().find("mouldanswers", "tablename", "school_course").get("answer").getAsString());
    }

    @Test
    public void aShowcaseCommentKeepsItsPlusSigns() {
        StubServerRule.login();
        Activity detail = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), StyleDetailActivity.class).putExtra("id", 1));
        detail.findViewById(R.id.ll_com).performClick();
        ((EditText) detail.findViewById(R.id.et)).setText("C++入门课很棒");
        detail.findViewById(R.id.tv_submit).performClick();
        assertTrue(idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // Both plus signs must survive into the stored remark.
        assertEquals("C++入门课很棒", stub.server().find("showcaseremarks", "userinfoid", "1").get("remarkvalue").getAsString());
    }

    // --- helpers

    /** The screen a server item with code anurl (and ankey) opens. */
    private static Activity open(Activity from, int anurl, String ankey) {
        // For course(main, 1), this builds {"anurl": 40, "urlopen": 0, "openurl": "", "ankey":
        // "{\"id\": 1}"}, whose ankey value decodes to {"id": 1}.
        Common.mainListIntent("{\"anurl\": " + anurl + ", \"urlopen\": 0, \"openurl\": \"\", \"ankey\": \"" + ankey + "\"}", from);
        // Passes null as the expected class, since callers check the opened screen themselves
        // where it matters.
        return next(from, null);
    }

    /** A course opened by its server item (code 40), once its detail has answered. */
    private static Activity course(Activity main, int id) {
        Activity detail = open(main, 40, "{\\\"id\\\": " + id + "}");
        // Returns only after the course name has been filled in, so callers can read the other
        // fields and click at once.
        assertTrue(idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).length() > 0));
        return detail;
    }

    /** Chooses a tab of the school screen; returns the view the tab's page shows. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T tab(Activity school, int tab, int view) {
        school.findViewById(tab).performClick();
        // The tab's page is created on demand, so its view is waited for before being returned.
        // The cast to T is unchecked.
        assertTrue(idleUntil(() -> school.findViewById(view) != null));
        return (T) school.findViewById(view);
    }

    /** Taps the row at position of a recycler view. */
    private static void tap(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Builds and binds a holder for the position directly, so the click needs no laid-out
        // child and goes to a row made the way the adapter makes it.
        RecyclerView.ViewHolder vh = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(vh, position);
        vh.itemView.performClick();
    }

    private static ListView list(View load) {
        // Returns the view itself if it is a ListView, otherwise the R.id.lv list inside it.
        return load instanceof ListView ? (ListView) load : load.findViewById(R.id.lv);
    }
}
