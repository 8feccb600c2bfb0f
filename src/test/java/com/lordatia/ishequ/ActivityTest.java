/*
 * Robolectric tests that drive the community-activity and volunteering screens against the stub
 * server held by StubServerRule. Each test logs in, clicks its way to a screen, waits with
 * idleUntil for the asynchronous loads, then checks views, toasts and the rows the stub server
 * stored. The helpers activities, detail and volunteerActivity reach screens the same way every
 * time. row renders a list row through its adapter, find searches a view tree by type, and last
 * reads a table's newest row.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.main.ActivityDetailActivity;
import com.lordatia.ishequ.main.ApplyActivity;
import com.lordatia.ishequ.main.CaDetailActivity;
import com.lordatia.ishequ.main.CodeActivity;
import com.lordatia.ishequ.main.TeamUserActivity;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.sacncode.zxing.ScanListener;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.lordatia.ishequ.utils.view.JoinDialog;
import com.lordatia.ishequ.utils.view.PayMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.lordatia.ishequ.StubServerRule.dialog;
import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static com.lordatia.ishequ.StubServerRule.next;
import static com.lordatia.ishequ.StubServerRule.sure;
import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community activities (browse, view and comment, join, my activities) and volunteering. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own rule and
     * stub server; the tests read and edit that server's tables through stub.server().
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void homeOpensTheActivitiesWithTheirAreasAndAnAreaListsItsOwn() {
        // The activity list and the area grid load separately, so the wait below checks both
        // counts together rather than reading either one as soon as it appears.
        Activity ca = activities(StubServerRule.login());
        ListView list = ca.findViewById(R.id.lv_ac);
        GridView areas = ca.findViewById(R.id.gv_area);
        assertTrue(idleUntil(() -> list.getCount() == 6 && areas.getCount() == 2));
        assertEquals("重阳节敬老活动", text(row(list, 1), R.id.tv_title_1));
        assertEquals("社区义诊", text(row(list, 2), R.id.tv_title_2));
        // Clicks the second area (position 1) with no view; the screen it opens must show that
        // area's name and its own list of four activities.
        areas.performItemClick(null, 1, 0);
        Activity area = next(ca);
        assertEquals("和平社区", text(area.getWindow().getDecorView(), R.id.tv_name));
        ListView rows = area.findViewById(R.id.lv_notice);
        assertTrue(idleUntil(() -> rows.getCount() == 4));
        // Position 2 of the area's list must start the next screen with the extra id 4 from the
        // stub data.
        rows.performItemClick(null, 2, 0);
        assertEquals(4, shadowOf(area).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void anActivityShowsJoinersAndCommentsTakesACommentAndAReply() {
        Activity detail = detail(StubServerRule.login(), 1);
        ListView list = detail.findViewById(R.id.lv_comment);
        // Row 0 of the comment list is the activity header, which holds the title, the joiner
        // count and the comment count.
        View header = row(list, 0);
        assertEquals("重阳节敬老活动", text(header, R.id.tv_title));
        assertEquals("参与人数：1/20", text(header, R.id.tv_join));
        assertEquals("——评论(4)——", text(header, R.id.tv_com_num));
        ((EditText) detail.findViewById(R.id.et_com)).setText("我也报名了");
        // Sending the comment raises the header count from 4 to 5, and the new comment then sits
        // at row 1, straight under the header.
        detail.findViewById(R.id.tv_send).performClick();
        assertTrue(idleUntil(() -> "——评论(5)——".equals(text(header, R.id.tv_com_num))));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("我也报名了", text(row(list, 1), R.id.tv_conetnt));

        // Reply on the comment at row 2 opens a comment page whose input box shows the replied-to
        // name as its hint; the reply is listed first with a "回复 @name:" prefix.
        row(list, 2).findViewById(R.id.tv_reply).performClick();
        Activity com = next(detail);
        assertTrue(idleUntil(() -> com.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE));
        EditText et = com.findViewById(R.id.et_com);
        assertEquals("@王五", et.getHint().toString());
        et.setText("一起去");
        com.findViewById(R.id.tv_send).performClick();
        ListView replies = com.findViewById(R.id.lv_com);
        assertTrue(idleUntil(() -> replies.getCount() == 6));
        assertEquals("回复 @王五: 一起去", text(row(replies, 0), R.id.tv_conetnt));
        // The remark table's size after the comment and the reply must be six.
        assertEquals(6, stub.server().table("activityremarks").size());
    }

    @Test
    public void joiningForPointsTakesTheJoinTextAndCountsTheJoiner() {
        Activity detail = detail(StubServerRule.login(), 1);
        // Joining activity 1 costs points: the confirm prompt names 10 points, then JoinDialog
        // collects the join text.
        detail.findViewById(R.id.tv_attend).performClick();
        assertEquals("本次活动将扣除10积分，是否参加？", sure());
        Dialog join = dialog(JoinDialog.class);
        // The dialog's views are reached by type with find: the first EditText takes the text and
        // the first Button sends it.
        find(join.getWindow().getDecorView(), EditText.class).setText("两位老人");
        find(join.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(idleUntil(() -> "参与成功".equals(ShadowToast.getTextOfLatestToast())));
        // The header's joiner count goes from 1/20 to 2/20, and the stored join row keeps the text
        // and the 10 points paid.
        assertEquals("参与人数：2/20", text(row(detail.findViewById(R.id.lv_comment), 0), R.id.tv_join));
        JsonObject row = last("activityjoins");
        assertEquals("两位老人", row.get("joincontents").getAsString());
        assertEquals("10", row.get("paypoint").getAsString());
        // User 1's userpoint must read 115 after the 10-point charge.
        assertEquals("115", stub.server().find("users", "userinfoid", "1").get("userpoint").getAsString());
    }

    @Test
    public void anActivityWithAFormTakesTheAnswersThenJoins() {
        Activity detail = detail(StubServerRule.login(), 2);
        // Activity 2 has a form, so the tap first prompts for the form and then starts it for a
        // result rather than joining at once.
        detail.findViewById(R.id.tv_attend).performClick();
        assertEquals("本次活动需要填写报名信息", sure());
        Intent form = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity write = StubServerRule.open(form);
        ViewGroup content = write.findViewById(R.id.ll_content);
        ((EditText) content.getChildAt(0).findViewById(R.id.et_write)).setText("65");
        ((EditText) content.getChildAt(1).findViewById(R.id.et_write)).setText("高血压");
        write.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(write::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject answer = last("mouldanswers");
        assertEquals("65,高血压", answer.get("answer").getAsString());
        assertEquals("1,2", answer.get("elementid").getAsString());
        // Handing RESULT_OK back to the detail screen stands in for the form returning; only then
        // does the second prompt, with no points charged, appear and the join go through.
        shadowOf(detail).receiveResult(form, Activity.RESULT_OK, new Intent());
        assertEquals("本次活动不扣积分，是否参加？", sure());
        assertTrue(idleUntil(() -> "参与成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", last("activityjoins").get("activityid").getAsString());
    }

    @Test
    public void aPaidActivityOpensThePayPageThatLeavesTheOrderUnpaid() {
        Activity detail = detail(StubServerRule.login(), 3);
        detail.findViewById(R.id.tv_attend).performClick();
        Dialog pay = dialog(PayMenu.class);
        // PayMenu's plus button raises the amount, and the price label must then read 40元.
        pay.findViewById(R.id.tv_amount_plus).performClick();
        assertEquals("40元", text(pay.getWindow().getDecorView(), R.id.tv_pay_menu_price));
        pay.findViewById(R.id.btn_pay_menu).performClick();
        // The pay page starts only after the server answers the order, so the test waits until a
        // started activity is queued.
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity web = next(detail);
        String url = shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl();
        JsonObject order = last("activityjoins");
        // The loaded URL is the server address plus the pay path, with orderno set to the new join
        // row's activityjoinid and paytype 0.
        assertEquals(web.getString(R.string.server_address) + "ishequ/activity/pay?orderno="
                + order.get("activityjoinid").getAsString() + "&paytype=0", url);
        assertEquals("40", order.get("payrmb").getAsString());
        // paystate 0 keeps the order unpaid, since the web page is only loaded and never completes
        // a payment.
        assertEquals("0", order.get("paystate").getAsString());
    }

    @Test
    public void theServerRefusesASecondJoinAndAJoinBeyondThePoints() {
        Activity main = StubServerRule.login();
        Activity joined = detail(main, 4);
        // User 1 has already joined activity 4, so the server answers the confirmed join with the
        // repeat-join toast.
        joined.findViewById(R.id.tv_attend).performClick();
        sure();
        assertTrue(idleUntil(() -> "您已参加过该活动".equals(ShadowToast.getTextOfLatestToast())));

        // The test holds the server's monitor while it lowers user 1's points to 5, so the edit
        // cannot interleave with a request the stub is handling.
        synchronized (stub.server()) {
            stub.server().find("users", "userinfoid", "1").addProperty("userpoint", "5");
        }
        Activity detail = detail(main, 1);
        detail.findViewById(R.id.tv_attend).performClick();
        sure();
        Dialog join = dialog(JoinDialog.class);
        find(join.getWindow().getDecorView(), EditText.class).setText("一人");
        find(join.getWindow().getDecorView(), Button.class).performClick();
        // With 5 points against the 10-point activity 1, the server refuses the join.
        assertTrue(idleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
        // Neither refused join may add a row; the join table must hold three rows after both
        // attempts.
        assertEquals(3, stub.server().table("activityjoins").size());
    }

    @Test
    public void anUnverifiedUserIsSentToRealNameToJoinOrToCommentOnAVolunteerActivity() {
        // This account has no real-name check, so the join is stopped on the client with a toast
        // and RealNameActivity is started.
        Activity main = StubServerRule.login("13800000003", "111111");
        Activity detail = detail(main, 2);
        detail.findViewById(R.id.tv_attend).performClick();
        assertEquals("本次活动需要实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(RealNameActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Activity volunteer = volunteerActivity(main);
        volunteer.findViewById(R.id.ll_history_reply).performClick();
        assertEquals("您还未实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(RealNameActivity.class.getName(), shadowOf(volunteer).getNextStartedActivity().getComponent().getClassName());
        // The volunteer comment box stays GONE, because the reply tap only sends the user to
        // real-name verification.
        assertEquals(View.GONE, volunteer.findViewById(R.id.et_his_com).getVisibility());
    }

    @Test
    public void myActivitiesShowTheCheckInAndPaymentAndOpenTheScanner() {
        Activity ca = activities(StubServerRule.login());
        ca.findViewById(R.id.tv_my).performClick();
        Activity mine = next(ca);
        ListView list = mine.findViewById(R.id.lv);
        // 我的活动 lists three joins; row 0 has not been signed, so its sign label is a 签到 button, and
        // row 1 shows that it was signed and paid 5 points.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 3));
        View unsigned = row(list, 0);
        assertEquals("垃圾分类宣传", text(unsigned, R.id.tv_title));
        assertEquals("签到", text(unsigned, R.id.tv_sign));
        assertEquals("已签到", text(row(list, 1), R.id.tv_sign));
        assertEquals("已支付5积分", text(row(list, 1), R.id.tv_pay));
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(CaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("id", 0));
        // Tapping 签到 on an unsigned row opens the code scanner.
        unsigned.findViewById(R.id.tv_sign).performClick();
        Intent scan = shadowOf(mine).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), scan.getComponent().getClassName());

        // the camera reads the activity's sign code; 我的活动, opened again, shows the check-in
        ScanListener camera = ReflectionHelpers.getField(ReflectionHelpers.getField(StubServerRule.open(scan), "scanManager"), "listener");
        camera.scanResult(new Result("act-4", null, null, BarcodeFormat.QR_CODE), new Bundle());
        // The check-in lands when join 2's signtime turns non-empty; the list is then reopened and
        // row 0 must read 已签到.
        assertTrue(idleUntil(() -> !stub.server().find("activityjoins", "activityjoinid", "2").get("signtime").getAsString().isEmpty()));
        ca.findViewById(R.id.tv_my).performClick();
        ListView again = next(ca).findViewById(R.id.lv);
        assertTrue(idleUntil(() -> again.getAdapter().getCount() == 3));
        assertEquals("已签到", text(row(again, 0), R.id.tv_sign));
    }

    @Test
    public void volunteeringShowsTeamsAndActivitiesAndATeamItsMembers() {
        Activity main = StubServerRule.login();
        View vol = main.findViewById(R.id.iv_main_v);
        // The volunteer icon gets its click listener only after the home data loads, so a click
        // before that would do nothing.
        assertTrue(idleUntil(vol::hasOnClickListeners));
        vol.performClick();
        Activity volunt = next(main);
        RecyclerView teams = volunt.findViewById(R.id.rcl);
        ListView acts = volunt.findViewById(R.id.lv_volunteer_activity);
        // The team RecyclerView and the activity list fill separately, so both counts are awaited
        // together.
        assertTrue(idleUntil(() -> teams.getAdapter().getItemCount() == 2 && acts.getCount() == 3));
        // The source line shows the team name cut short and ending in "...".
        assertEquals("来自：阳光志愿服...", text(row(acts, 0), R.id.tv_main_select_plant));
        // The test creates and binds a view holder for team 0 by hand, so the holder's click
        // listener is attached without waiting for the RecyclerView to lay out.
        RecyclerView.ViewHolder chip = teams.getAdapter().createViewHolder(teams, 0);
        teams.getAdapter().bindViewHolder(chip, 0);
        chip.itemView.performClick();
        Activity team = next(volunt);
        GridView members = team.findViewById(R.id.gv_team_person);
        // The member grid has five cells for a team of six: the fifth cell (position 4) is the
        // 更多... link to the full member list.
        assertTrue(idleUntil(() -> members.getCount() == 5 && ((ListView) team.findViewById(R.id.lv_team_activity)).getCount() == 2));
        assertEquals("阳光志愿服务队", text(team.getWindow().getDecorView(), R.id.tv_team_name));
        assertEquals("6", text(team.getWindow().getDecorView(), R.id.tv_team_num));
        assertEquals("更多...", text(members.getAdapter().getView(4, null, members), R.id.tv_main_gv_list));
        members.performItemClick(null, 4, 0);
        Activity users = next(team);
        assertTrue(users instanceof TeamUserActivity);
        assertEquals(6, ((GridView) users.findViewById(R.id.gv_team_users)).getCount());
        users.findViewById(R.id.rl_bottom).performClick();
        // The bottom bar of the member list must start the next screen with teamId 1.
        assertEquals(1, shadowOf(users).getNextStartedActivity().getIntExtra("teamId", 0));
    }

    @Test
    public void applyingToATeamSendsTheFormFilledFromWhatTheServerHolds() {
        Activity main = StubServerRule.login();
        // A home-list item built by item() with anurl 17 is handed to Common.mainListIntent, which
        // must open the team list.
        Common.mainListIntent(item(17, ""), main);
        Activity teams = next(main);
        ListView list = teams.findViewById(R.id.lv_team_list);
        assertTrue(idleUntil(() -> list.getCount() == 2));
        // The apply button of row 1 is disabled, while row 0's button opens ApplyActivity for team
        // 1.
        assertFalse(row(list, 1).findViewById(R.id.iv_apply).isEnabled());
        row(list, 0).findViewById(R.id.iv_apply).performClick();
        Activity apply = next(teams);
        EditText name = apply.findViewById(R.id.et_apply_name);
        // The name and phone are filled from the server, so the test waits for the name before it
        // types the house number and submits.
        assertTrue(idleUntil(() -> "张三".equals(name.getText().toString())));
        assertEquals("13800000001", ((EditText) apply.findViewById(R.id.et_apply_tel)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_apply_house)).setText("2号楼202");
        apply.findViewById(R.id.btn_apply_submit).performClick();
        assertEquals("申请已提交，请等待审核", text(dialog(ApplyDialog.class).getWindow().getDecorView(), R.id.tv_title));
        JsonObject row = last("volapplies");
        assertEquals("1", row.get("team_id").getAsString());
        assertEquals("2号楼202", row.get("personhouse").getAsString());

        // Opening ApplyActivity for team 2 directly and submitting once the form is filled gets
        // the server's already-a-member refusal.
        Activity again = StubServerRule.open(new Intent(main, ApplyActivity.class).putExtra("teamId", 2));
        assertTrue(idleUntil(() -> ((EditText) again.findViewById(R.id.et_apply_name)).length() > 0));
        again.findViewById(R.id.btn_apply_submit).performClick();
        assertTrue(idleUntil(() -> "您已是该团队成员".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aVolunteerActivityTakesOneLikeAUserAndAComment() {
        Activity detail = volunteerActivity(StubServerRule.login());
        ListView list = detail.findViewById(R.id.lv_history_comment);
        TextView good = detail.findViewById(R.id.tv_activity_good);
        assertEquals("社区清洁日", text(row(list, 0), R.id.tv_history_name));
        // The like label starts at 8; the first like raises it to 9, and the second is refused
        // with a toast, leaving it at 9.
        assertEquals(" 点赞8", good.getText().toString());
        assertEquals(3, list.getCount());
        good.performClick();
        assertTrue(idleUntil(() -> " 点赞9".equals(good.getText().toString())));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        good.performClick();
        assertTrue(idleUntil(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(" 点赞9", good.getText().toString());

        // Tapping the reply area shows the comment box; sending then adds a row to the history
        // list.
        detail.findViewById(R.id.ll_history_reply).performClick();
        ((EditText) detail.findViewById(R.id.et_his_com)).setText("为志愿者点赞");
        detail.findViewById(R.id.tv_his_reply).performClick();
        assertTrue(idleUntil(() -> list.getCount() == 4));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Row 0 of the history list is the activity header, so the new comment appears at row 1,
        // and four rows mean three comments.
        assertEquals("为志愿者点赞", text(row(list, 1), R.id.tv_comment_list_content));
        JsonObject stored = stub.server().find("volactivities", "team_activity_id", "1");
        assertEquals(9, stored.get("goodnum").getAsInt());
        // Stored goodnum 9 matches the one accepted like, and remarknum 3 matches the three
        // comment rows.
        assertEquals(3, stored.get("remarknum").getAsInt());
    }

    @Test
    public void myVolunteerRecordListsThePointsAndOpensTheActivity() {
        Activity main = StubServerRule.login();
        Common.mainListIntent(item(16, ""), main);
        Activity record;
        synchronized (stub.server()) { // the list is still on its way: the empty view shows
            record = next(main);
            // While the monitor is held the list cannot arrive yet, so the empty view must still
            // be visible; it turns GONE once two rows load.
            assertEquals(View.VISIBLE, record.findViewById(R.id.ll_no).getVisibility());
        }
        ListView list = record.findViewById(R.id.lv_progress);
        assertTrue(idleUntil(() -> list.getCount() == 2));
        assertEquals(View.GONE, record.findViewById(R.id.ll_no).getVisibility());
        View second = row(list, 1);
        assertEquals("积分5", text(second, R.id.tv_dsc));
        // tv_activity inside the second row opens ActivityDetailActivity with id 3, not the row
        // click.
        second.findViewById(R.id.tv_activity).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", 0));
    }

    /** Home "社区活动" → CAActivity. */
    private static Activity activities(Activity main) {
        // Returns whatever activity the tap on tv_to_activity started.
        main.findViewById(R.id.tv_to_activity).performClick();
        return next(main);
    }

    /** An activity of the list, tapped in CAActivity (rows in activityid order); waits for its detail. */
    private static Activity detail(Activity main, int activityId) {
        Activity ca = activities(main);
        ListView list = ca.findViewById(R.id.lv_ac);
        // The test waits for all six rows before clicking, so the position passed in exists in the
        // adapter.
        assertTrue(idleUntil(() -> list.getCount() == 6));
        // The activity id is used as the list position.
        list.performItemClick(null, activityId, 0);
        Activity detail = next(ca);
        // The helper returns only once the detail header shows a non-empty title, so callers can
        // read and click without waiting.
        assertTrue(idleUntil(() -> text(row(detail.findViewById(R.id.lv_comment), 0), R.id.tv_title).length() > 0));
        return detail;
    }

    /** The first item of the home feed: volunteer activity 1. */
    private static Activity volunteerActivity(Activity main) {
        ListView feed = main.findViewById(R.id.lv_main_select);
        // The helper waits for more than one feed row, then clicks position 0, which is volunteer
        // activity 1.
        assertTrue(idleUntil(() -> feed.getCount() > 1));
        feed.performItemClick(null, 0, 0);
        Activity detail = next(main);
        // It returns only after the history header shows a name, meaning the detail data has
        // loaded.
        assertTrue(idleUntil(() -> text(row(detail.findViewById(R.id.lv_history_comment), 0), R.id.tv_history_name).length() > 0));
        return detail;
    }

    /**
     * Builds the JSON text that Common.mainListIntent reads: anurl as a number, urlopen 0, an
     * empty openurl and ankey placed between quotes without escaping, so ankey must hold no quote
     * or backslash.
     */
    private static String item(int anurl, String ankey) {
        return "{\"anurl\": " + anurl + ", \"urlopen\": 0, \"openurl\": \"\", \"ankey\": \"" + ankey + "\"}";
    }

    private JsonObject last(String table) {
        // Takes the element at index size − 1, so it is called right after the test made the
        // server add a row.
        JsonElement e = stub.server().table(table).get(stub.server().table(table).size() - 1);
        return e.getAsJsonObject();
    }

    /**
     * Searches depth-first in child order: it returns the root itself if the root matches,
     * otherwise the first match found among the children, and null when nothing in the tree
     * matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for the view at position with no view to recycle, so rows can be read
        // without the list being laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }
}
