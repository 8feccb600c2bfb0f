/*
 * Exercises the forum screens end to end under Robolectric: each test logs in, clicks through or
 * starts a screen with the extras its caller passes, waits on the stub server's answers with
 * idleUntil, and checks both the UI and the rows the server stored. Private helpers reach my-posts
 * tabs by fragment index, find list rows by the text they show, and read back a user or the newest
 * row of a table. User 1 starts at 125 points, so each cost or refusal is checked against that
 * balance.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.forum.ForumListActivity;
import com.lordatia.ishequ.forum.GAListActivity;
import com.lordatia.ishequ.forum.MyBlackListActivity;
import com.lordatia.ishequ.forum.MyJoinActivity;
import com.lordatia.ishequ.forum.QuestionActivity;
import com.lordatia.ishequ.forum.ReportActivity;
import com.lordatia.ishequ.forum.RewardActivity;
import com.lordatia.ishequ.fragment.ForumFragment;
import com.lordatia.ishequ.mypage.MyCollectPostActivity;
import com.lordatia.ishequ.mypage.MyPostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lordatia.ishequ.StubServerRule.rows;
import static com.lordatia.ishequ.StubServerRule.text;
import static com.lordatia.ishequ.StubServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help posts and their rewards, recruitment sign-up, surveys, reports, the blacklist, my posts, joined topics, the legacy forum home. */
@RunWith(RobolectricTestRunner.class)
public class ForumMoreTest {

    /**
     * A new rule per test instance, so every test starts from the seeded tables.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void helpPostFromTheHelpCircleIsStoredWithItsPointsSetAside() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_forum).performClick();
        GridView strip = main.findViewById(R.id.gv_area);
        // The circle strip and the follow label arrive as separate answers; both must be present
        // before the loop reads the strip's labels.
        assertTrue(StubServerRule.idleUntil(() -> strip.getCount() > 0 && !text(main, R.id.tv_follow).isEmpty()));
        // Each cell is built fresh by getView only to read its label; the click itself goes
        // through the grid at that position.
        for (int i = 0; i < strip.getCount(); i++)
            if ("求助".equals(text(strip.getAdapter().getView(i, null, strip), R.id.tv_area)))
                strip.performItemClick(null, i, 0);
        // The follow label shows the join text once the help circle has loaded; clicking it joins,
        // and only then does the send button show.
        assertTrue(StubServerRule.idleUntil(() -> "加入".equals(text(main, R.id.tv_follow))));
        main.findViewById(R.id.tv_follow).performClick(); // members post
        assertTrue(StubServerRule.idleUntil(() -> main.findViewById(R.id.fab_send).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.fab_send).performClick();
        // next returns the started intent unopened, so the reward screen is opened from it here.
        Activity reward = StubServerRule.open(next(main, RewardActivity.class));
        type(reward, R.id.et_send_reward_title, "求借一架梯子");
        type(reward, R.id.et_send_reward_3, "换灯泡用，用完就还。");
        type(reward, R.id.et_send_reward_2, "30");
        reward.findViewById(R.id.btn_send_reward_publish).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(reward.isFinishing());
        // The new topic is the table's last row; sid 010 is the help circle's, and helppoint holds
        // the 30 points, taken from user 1's 125 to leave 95.
        JsonObject post = last("topics");
        assertEquals("求借一架梯子", post.get("ttopic").getAsString());
        assertEquals("010", post.get("sid").getAsString());
        assertEquals(30, post.get("helppoint").getAsInt());
        assertEquals("95", user("1").get("userpoint").getAsString());
        // the help circle lists the post as a text row
        ListView topics = main.findViewById(R.id.xlv);
        assertTrue(StubServerRule.idleUntil(() -> rowOf(topics, "求借一架梯子") != null));
    }

    @Test
    public void aRewardOfZeroPointsIsRefusedByTheScreenAndOneAboveTheUsersPointsByTheServer() {
        StubServerRule.login();
        Activity reward = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class));
        // Counted before publishing so the server's refusal can be shown to store no topic.
        int topics = stub.server().table("topics").size();
        type(reward, R.id.et_send_reward_title, "求借一架梯子");
        type(reward, R.id.et_send_reward_3, "换灯泡用。");
        type(reward, R.id.et_send_reward_2, "0");
        reward.findViewById(R.id.btn_send_reward_publish).performClick();
        // Zero is refused by the screen itself: the toast is read at once, with no wait for the
        // server.
        assertEquals("积分不能为0", ShadowToast.getTextOfLatestToast());
        // 200 is above the 125 points user 1 holds, so this request reaches the server and is
        // refused there, leaving the balance at 125.
        type(reward, R.id.et_send_reward_2, "200");
        reward.findViewById(R.id.btn_send_reward_publish).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(topics, stub.server().table("topics").size());
        assertEquals("125", user("1").get("userpoint").getAsString());
    }

    @Test
    public void ownHelpPostRewardsAReplyAndIsClosed() {
        Activity myPosts = myPosts();
        // Tab 1 of my posts holds the help posts; its one row is clicked at position 1, as
        // positions start one past the row index in these lists.
        ListView helpPosts = list(myPosts, 1);
        assertTrue(StubServerRule.idleUntil(() -> rows(helpPosts) == 1));
        helpPosts.performItemClick(null, 1, 0);
        Intent open = next(myPosts, ForumDetailActivity.class);
        assertEquals(1, open.getIntExtra("tag", 0));
        Activity detail = StubServerRule.open(open);
        View row = row(detail, "李四");
        ((EditText) row.findViewById(R.id.et_reward)).setText("50");
        row.findViewById(R.id.tv_reward).performClick();
        assertEquals("打赏分数不能大于当前分数", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.et_reward)).setText("5");
        row.findViewById(R.id.tv_reward).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast())));
        // After rewarding 5 the header shows 5 of the 20 given, and the replier, user 2, holds 35
        // points, so 30 before.
        assertTrue(StubServerRule.idleUntil(() -> "悬赏总分：20 已悬赏：5".equals(text(detail, R.id.tv_forum_detail_type_show1))));
        assertEquals("35", user("2").get("userpoint").getAsString());
        ListView replies = detail.findViewById(R.id.xlv_forum_detail);
        assertTrue(StubServerRule.idleUntil(() -> rows(replies) == 2));

        detail.findViewById(R.id.tv_my_forum_end).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "已结贴".equals(text(detail, R.id.tv_forum_detail_type_show2))));
        assertEquals(1, stub.server().find("topics", "tid", "21").get("helpflag").getAsInt());
        StubServerRule.idleUntil(() -> false, 500); // both the post and its replies answer
        // Closing reloads both the post and its replies; after both answers the list must still
        // have two rows, not the replies twice.
        assertEquals(2, rows(replies));
    }

    @Test
    public void signingUpForAPaidRecruitmentTakesItsPointsAndOpensAnUnpaidPayPage() {
        Activity detail = collectedPost(0);
        detail.findViewById(R.id.btn_forum_detail_attend).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup prices the sign-up as 5 points plus 10 yuan; the points go at once while the
        // money is left to the web pay page.
        assertEquals("5积分+10.00元", text(pay, R.id.tv_pay));
        pay.findViewById(R.id.btn_pay).performClick();
        // An empty remark is refused on the screen before any request.
        assertEquals("请填写参与信息", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_remark)).setText("张三 一大一小");
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        Intent page = next(detail, WebActivity.class);
        JsonObject join = last("joins");
        // The pay page is addressed by the id of the new join row, the table's last, and stays
        // unpaid with paystate 0 until paid there.
        assertTrue(page.getStringExtra("url").endsWith("/ishequ/ailipaytool/topicpay?joinid=" + join.get("joinid").getAsInt()));
        assertEquals(0, join.get("paystate").getAsInt());
        assertEquals("张三 一大一小", join.get("joincontents").getAsString());
        // 125 minus the 5 points gives 120; a joinnum of 2 on topic 22 includes this sign-up.
        assertEquals("120", user("1").get("userpoint").getAsString());
        assertEquals(2, stub.server().find("topics", "tid", "22").get("joinnum").getAsInt());
    }

    @Test
    public void answeringASurveyStoresTheAnswersOfEveryQuestion() {
        Activity detail = collectedPost(1);
        detail.findViewById(R.id.btn_forum_detail_attend).performClick();
        Activity survey = StubServerRule.open(next(detail, QuestionActivity.class));
        ViewGroup questions = survey.findViewById(R.id.ll_qs);
        // Four rows are built under ll_qs; three of them are answered here.
        assertEquals(4, questions.getChildCount());
        ((RadioButton) questions.getChildAt(0).findViewById(R.id.rb_2)).setChecked(true);
        ((CheckBox) questions.getChildAt(1).findViewById(R.id.cb_1)).setChecked(true);
        ((CheckBox) questions.getChildAt(1).findViewById(R.id.cb_3)).setChecked(true);
        ((EditText) questions.getChildAt(2).findViewById(R.id.et_qs)).setText("多办活动&讲座");
        survey.findViewById(R.id.btn_sub).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(survey.isFinishing());
        // Answers join as question:choice, with @ between questions and commas between ticked
        // choices: rb_2 of question 1 stores 2, cb_1 and cb_3 of question 2 store choice ids 4 and
        // 6, and the text answer is kept as typed, & included.
        assertEquals("1:2@2:4,6@3:多办活动&讲座", last("researchanswers").get("answer").getAsString());
    }

    @Test
    public void aSurveyIsAnsweredOnceAndOnlyWhenComplete() {
        StubServerRule.login();
        // Started directly with id 23, the survey, without going through its post.
        Activity survey = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("id", 23));
        ViewGroup questions = survey.findViewById(R.id.ll_qs);
        assertTrue(StubServerRule.idleUntil(() -> questions.getChildCount() == 4));
        ((RadioButton) questions.getChildAt(0).findViewById(R.id.rb_1)).setChecked(true);
        // Only question 1 is answered, so the screen refuses locally and the toast is read at
        // once.
        survey.findViewById(R.id.btn_sub).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        ((CheckBox) questions.getChildAt(1).findViewById(R.id.cb_2)).setChecked(true);
        ((EditText) questions.getChildAt(2).findViewById(R.id.et_qs)).setText("无");
        // A stored answer by user 1 for tid 23 is added after the screen has loaded, so only the
        // server can detect the repeat.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("tid", 23);
        earlier.addProperty("userinfoid", "1");
        earlier.addProperty("answer", "1:3@2:6@3:无");
        // Table edits are made while holding the server object's monitor, as in the last test of
        // this file.
        synchronized (stub.server()) {
            stub.server().table("researchanswers").add(earlier);
        }
        survey.findViewById(R.id.btn_sub).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "您已参与过该调查".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal leaves the button enabled, and the table still has only the inserted row.
        assertTrue(survey.findViewById(R.id.btn_sub).isEnabled());
        assertEquals(1, stub.server().table("researchanswers").size());
    }

    @Test
    public void reportingAPostFromItsDetailStoresTheReport() {
        Activity detail = collectedPost(0);
        detail.findViewById(R.id.tv_forum_detail_report).performClick();
        Activity report = StubServerRule.open(next(detail, ReportActivity.class));
        // Text of spaces only counts as empty.
        type(report, R.id.et_report, "  ");
        report.findViewById(R.id.btn_report_submit).performClick();
        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());
        type(report, R.id.et_report, "收费不合理");
        report.findViewById(R.id.btn_report_submit).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(report.isFinishing());
        JsonObject row = last("reports");
        // A report from a post detail is stored as kind topic under the post's tid, 22 being the
        // recruitment post opened by collectedPost(0).
        assertEquals("topic", row.get("kind").getAsString());
        assertEquals("22", row.get("id").getAsString());
        assertEquals("收费不合理", row.get("contents").getAsString());
    }

    @Test
    public void aGoodsComplaintIsStoredUnderItsGoodsAndAWrongGoodsIdIsRefused() {
        StubServerRule.login();
        // tag 1 makes the screen report goods; with no id extra the server answers that the goods
        // don't exist.
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("tag", 1);
        Activity wrong = StubServerRule.open(goods);
        type(wrong, R.id.et_report, "假货");
        wrong.findViewById(R.id.btn_report_submit).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));
        // putExtra changes the same intent, so this second screen gets both tag 1 and id 7.
        Activity report = StubServerRule.open(goods.putExtra("id", 7));
        type(report, R.id.et_report, "假货");
        report.findViewById(R.id.btn_report_submit).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("goods", last("reports").get("kind").getAsString());
        assertEquals("7", last("reports").get("id").getAsString());
        // One row in all shows that the refused complaint stored nothing.
        assertEquals(1, stub.server().table("reports").size());
    }

    @Test
    public void blockingAUserFromTheCircleListHidesTheirPostsAndTheBlacklistLetsThemBack() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_forum).performClick();
        ListView posts = main.findViewById(R.id.xlv);
        assertTrue(StubServerRule.idleUntil(() -> rowOf(posts, "李四") != null));
        // The close icon on a post row opens a popup menu whose item 1 blocks the post's author.
        rowOf(posts, "李四").findViewById(R.id.iv_close).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_just);
        menu.performItemClick(null, 1, 0);
        assertTrue(StubServerRule.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        // rows > 0 keeps the check from passing on an empty list that is still reloading.
        assertTrue(StubServerRule.idleUntil(() -> rows(posts) > 0 && rowOf(posts, "李四") == null));

        main.findViewById(R.id.ll_skip_my).performClick();
        main.findViewById(R.id.ll_my_post).performClick();
        Activity myPosts = StubServerRule.open(next(main, MyPostActivity.class));
        myPosts.findViewById(R.id.iv_black).performClick();
        Activity blacklist = StubServerRule.open(next(myPosts, MyBlackListActivity.class));
        ListView users = blacklist.findViewById(R.id.lv);
        assertTrue(StubServerRule.idleUntil(() -> rowOf(users, "李四") != null));
        // 王五 is blocked in the seeded data, so the list shows two users.
        assertTrue(rowOf(users, "王五") != null);
        // Clears the toast left by blocking, so the wait below needs a new one from the removal.
        ShadowToast.reset();
        rowOf(users, "李四").findViewById(R.id.btn_remove).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StubServerRule.idleUntil(() -> rows(users) == 1 && rowOf(users, "王五") != null));
        // Only 王五's row is left in the table.
        assertEquals(1, stub.server().table("blacklist").size());
    }

    @Test
    public void myPostsShowOwnAndCollectedPostsAndMyCirclesAndUncollectingDropsARow() {
        Activity myPosts = myPosts();
        // Tab 2 holds collected posts.
        ListView collected = list(myPosts, 2);
        assertTrue(StubServerRule.idleUntil(() -> rows(collected) == 2));
        // Position 1 is the first post, one past the list's first position, as with the clicks
        // elsewhere in this file.
        assertEquals("周末亲子手工活动招募", text(collected.getAdapter().getView(1, null, collected), R.id.tv_collect_post_title));
        collected.getAdapter().getView(1, null, collected).findViewById(R.id.iv_collect_post_close).performClick();
        // Uncollecting shows a toast and reloads to one row, which is now the survey.
        assertTrue(StubServerRule.idleUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()) && rows(collected) == 1));
        assertEquals("社区服务满意度调查", text(collected.getAdapter().getView(1, null, collected), R.id.tv_collect_post_title));
        // Tab 0 holds the user's own posts.
        assertTrue(StubServerRule.idleUntil(() -> rows(list(myPosts, 0)) == 2));

        GridView circles = myPosts.findViewById(R.id.gridView);
        assertTrue(StubServerRule.idleUntil(() -> circles.getCount() > 0));
        circles.performItemClick(null, 0, 0);
        Intent circle = next(myPosts, GAListActivity.class);
        // The expected sid is user 1's first membership in table order, the circle the first grid
        // cell should open.
        String first = null;
        for (JsonElement e : stub.server().table("teammembers"))
            if (first == null && "1".equals(e.getAsJsonObject().get("userinfoid").getAsString()))
                first = e.getAsJsonObject().get("sid").getAsString();
        assertEquals(first, circle.getStringExtra("sid"));
    }

    @Test
    public void theCircleTabOpensMyJoinedTopics() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_forum).performClick();
        // On the circle tab iv_black carries the joined-topics label and opens that list.
        assertEquals("我参与的话题", text(main, R.id.iv_black));
        main.findViewById(R.id.iv_black).performClick();
        Activity joined = StubServerRule.open(next(main, MyJoinActivity.class));
        ListView list = joined.findViewById(R.id.lv);
        assertTrue(StubServerRule.idleUntil(() -> rowOf(list, "周末亲子手工活动招募") != null));
        // Each joined row names the section its topic came from.
        assertEquals("来自：社区头条", text(rowOf(list, "周末亲子手工活动招募"), R.id.tv_list_my_post_from));
    }

    @Test
    public void legacyForumHomeListsTheNewestPostsAndItsSectionsOpenTheirPosts() {
        // Cast to FragmentActivity because the fragment is added through the support manager.
        FragmentActivity main = (FragmentActivity) StubServerRule.login();
        ForumFragment forum = new ForumFragment();
        // setParam hands the fragment its request queue before commitNow attaches it and builds
        // its view, which is read right after.
        forum.setParam(Volley.newRequestQueue(main));
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();
        ListView posts = forum.getView().findViewById(R.id.lv_forum_list);
        // Every topic in the table is expected on the home list, so the row count follows the
        // table's size.
        assertTrue(StubServerRule.idleUntil(() -> rows(posts) == stub.server().table("topics").size()));
        GridView sections = forum.getView().findViewById(R.id.gv_forum_plant_list);
        assertTrue(StubServerRule.idleUntil(() -> sections.getCount() > 0));
        sections.performItemClick(null, 0, 0);
        Intent open = next(main, ForumListActivity.class);
        // Section 0 carries sid 022, and its four posts are counted below.
        assertEquals("022", open.getStringExtra("sid"));
        Activity section = StubServerRule.open(open);
        ListView sectionPosts = section.findViewById(R.id.xlv_forum_list);
        assertTrue(StubServerRule.idleUntil(() -> rows(sectionPosts) == 4));

        // The older collected-posts screen must list the same two collected posts as tab 2 of my
        // posts.
        Activity collected = StubServerRule.open(new Intent(main, MyCollectPostActivity.class));
        ListView rows = collected.findViewById(R.id.lv_my_collect_posts);
        assertTrue(StubServerRule.idleUntil(() -> rows(rows) == 2));
    }

    // 我的 → 我的发帖
    private static Activity myPosts() {
        // Each call logs in afresh and opens my posts from the my tab.
        Activity main = StubServerRule.login();
        main.findViewById(R.id.ll_skip_my).performClick();
        main.findViewById(R.id.ll_my_post).performClick();
        return StubServerRule.open(next(main, MyPostActivity.class));
    }

    // 我的发帖 → 收藏 → the collected post at index (seeded: 0 the recruitment, 1 the survey), its detail loaded
    private static Activity collectedPost(int index) {
        Activity myPosts = myPosts();
        ListView collected = list(myPosts, 2);
        assertTrue(StubServerRule.idleUntil(() -> rows(collected) == 2));
        // Positions start one past the seeded index, so index 0 is clicked at position 1.
        collected.performItemClick(null, index + 1, 0);
        Activity detail = StubServerRule.open(next(myPosts, ForumDetailActivity.class));
        // A non-empty title shows the detail has loaded before callers read or click it.
        assertTrue(StubServerRule.idleUntil(() -> text(detail, R.id.tv_forum_detail_title).length() > 0));
        return detail;
    }

    private static ListView list(Activity myPosts, int tab) {
        // Fragments are taken in the order the manager holds them, used here as tab 0 own posts, 1
        // help posts and 2 collected posts.
        Fragment page = ((FragmentActivity) myPosts).getSupportFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.xlv_fragment_list);
    }

    // the reply row of the detail written by name
    private static View row(Activity detail, String name) {
        ListView replies = detail.findViewById(R.id.xlv_forum_detail);
        // Waits for the reply row, then builds it once more; callers type into and click controls
        // of that fresh row.
        assertTrue(StubServerRule.idleUntil(() -> rowOf(replies, name) != null));
        return rowOf(replies, name);
    }

    // the first row of list that shows text
    private static View rowOf(ListView list, String text) {
        // Header and footer positions are skipped, and each row is built fresh with no
        // convertView, so the view returned is not the one on screen; null means no row shows the
        // text.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (hasText(row, text))
                return row;
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Only the whole text matches: a label holding more than the searched text does not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        // Plain view groups are searched recursively, but nested adapter views are not.
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Takes the next started intent off the shadow's queue, so successive calls check screens
        // in the order they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private JsonObject user(String id) {
        return stub.server().find("users", "userinfoid", id);
    }

    private JsonObject last(String table) {
        JsonArray rows = stub.server().table(table);
        // The newest row is the last one added; an empty table makes get(-1) throw.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void aSurveyQuestionWithFiveChoicesOpensAndIsAnswered() {
        synchronized (stub.server()) {
            // Question 2 of survey 23 gets two more choices; content_id continues the existing
            // ids, size() + 4 giving 7 then 8 when three choices exist, after ids 4 and 6 behind
            // cb_1 and cb_3.
            JsonArray choices = stub.server().find("researches", "tid", "23").getAsJsonArray("questions")
                    .get(1).getAsJsonObject().getAsJsonArray("content");
            for (String name : new String[]{"合唱团", "书法班"}) {
                JsonObject choice = new JsonObject();
                choice.addProperty("content_id", choices.size() + 4);
                choice.addProperty("content", name);
                choice.addProperty("question_id", 2);
                choices.add(choice);
            }
        }
        StubServerRule.login();
        Activity survey = StubServerRule.open(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("id", 23));
        ViewGroup questions = survey.findViewById(R.id.ll_qs);
        // Still four rows: the added choices go into question 2's row, not into new rows.
        assertTrue(StubServerRule.idleUntil(() -> questions.getChildCount() == 4));
        ((RadioButton) questions.getChildAt(0).findViewById(R.id.rb_1)).setChecked(true);
        ((CheckBox) questions.getChildAt(1).findViewById(R.id.cb_4)).setChecked(true);
        ((EditText) questions.getChildAt(2).findViewById(R.id.et_qs)).setText("无");
        survey.findViewById(R.id.btn_sub).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // cb_4 is the first added choice, id 7, so question 2 stores 7.
        assertEquals("1:1@2:7@3:无", last("researchanswers").get("answer").getAsString());
    }
}
