/*
 * Robolectric tests drive the circle screens end to end against the stub server that the `stub`
 * rule holds. Each test logs in, opens the 圈子 tab through `forumTab`, picks circles with
 * `pickCircle`, and turns each started intent into a live screen with `StubServerRule.open`. Loads
 * arrive asynchronously, so every wait goes through `StubServerRule.idleUntil`, and its boolean is
 * asserted so that a condition that never comes true fails the test. Results are checked on screen
 * (texts, visibility, toasts, next started activity) and in the server tables read through `find`,
 * `table` and `last`. The helpers `record`, `chatPost` and `openTopic` wrap multi-screen steps
 * that several tests share.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.forum.GAListActivity;
import com.lordatia.ishequ.forum.MoreComActivity;
import com.lordatia.ishequ.forum.VoiceActivity;
import com.lordatia.ishequ.fragment.GroupFragment;
import com.lordatia.ishequ.model.response.GropuNewList;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static com.lordatia.ishequ.StubServerRule.row;
import static com.lordatia.ishequ.StubServerRule.rows;
import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles and their topics, joining, reading a post, comments, voice replies, new posts. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets a new rule instance;
     * `stub.server()` is where tests seed rows before screens load and read rows back afterwards.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void circlesShowTheirTopicsOrSubSectionsAndATopicOpensItsPost() {
        Activity main = StubServerRule.login();
        View group = forumTab(main);
        ListView list = group.findViewById(R.id.xlv);
        // Four rows is the topic count the stub serves for the circle that is selected when the
        // tab opens.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 4));
        assertEquals("社区服务满意度调查", text(row(list, 0), R.id.tv_content));
        assertEquals(View.GONE, group.findViewById(R.id.fab_send).getVisibility()); // 社区头条 takes no posts
        assertEquals("加入", text(group, R.id.tv_follow)); // the first circle's status, without picking it
        assertEquals("该圈子已有1人加入", text(group, R.id.tv_num));

        pickCircle(group, 2); // 兴趣小组: sub-sections
        // The condition also checks the first row's label because sub-sections use a different row
        // layout (`tv_main_gv_list`) from topics (`tv_content`), which proves the list has
        // switched adapters.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 2 && "读书会".equals(text(row(list, 0), R.id.tv_main_gv_list))));
        // Item positions count header views, so position 1 is the first data row, 读书会, only when a
        // single header comes first.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GAListActivity.class.getName(), next.getComponent().getClassName());
        // The sub-section's sid is "041"; `aPostGoesToTheCirclePickedInTheDialog` expects a topic
        // posted to 读书会 to carry the same sid.
        assertEquals("041", next.getStringExtra("sid"));

        Activity circle = StubServerRule.open(next);
        ListView topics = circle.findViewById(R.id.xlv);
        assertTrue(StubServerRule.idleUntil(() -> rows(topics) == 1));
        assertEquals("读书会", text(circle, R.id.tv_title));
        // Unlike 社区头条 in the tab, this section shows the post button.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.fab_send).getVisibility());
        topics.performItemClick(null, 1, 0);
        next = shadowOf(circle).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tid extra is how `ForumDetailActivity` learns which post to load; 4 is the id of the
        // only topic listed here.
        assertEquals(4, next.getIntExtra("tid", 0));
    }

    @Test
    public void leavingAndJoiningACircleUpdatesTheCountAndThePostButton() {
        View group = forumTab(StubServerRule.login());
        pickCircle(group, 1); // 闲聊, user 1 is a member
        TextView follow = group.findViewById(R.id.tv_follow);
        assertTrue(StubServerRule.idleUntil(() -> "取消".equals(follow.getText().toString())));
        assertEquals("该圈子已有1人加入", text(group, R.id.tv_num));
        assertEquals(View.VISIBLE, group.findViewById(R.id.fab_send).getVisibility());

        follow.performClick();
        assertTrue(StubServerRule.idleUntil(() -> "加入".equals(follow.getText().toString())));
        assertEquals("该圈子已有0人加入", text(group, R.id.tv_num));
        assertEquals(View.GONE, group.findViewById(R.id.fab_send).getVisibility());
        // This checks that leaving reached the server as well as the UI: no membership row with
        // sid "011" remains.
        assertNull(stub.server().find("teammembers", "sid", "011"));

        follow.performClick();
        assertTrue(StubServerRule.idleUntil(() -> "取消".equals(follow.getText().toString())));
        // Only the join is checked for a toast; the earlier leave asserts no message.
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("该圈子已有1人加入", text(group, R.id.tv_num));
    }

    @Test
    public void aPostShowsItsCommentsAndCanBeLikedAndCollected() {
        // Circle 0 is already selected when the tab opens, so `openTopic` skips `pickCircle` for
        // it.
        Activity detail = openTopic(0, 1); // 社区头条, 幸福街道本周活动安排
        assertEquals("幸福街道本周活动安排", text(detail, R.id.tv_forum_detail_title));
        ListView comments = detail.findViewById(R.id.xlv_forum_detail);
        assertTrue(StubServerRule.idleUntil(() -> rows(comments) == 1));
        assertEquals("我来帮忙摆摊。", text(row(comments, 0), R.id.tv_comment_list_content));
        assertEquals("谢谢！", text(row(comments, 0), R.id.tv_comment_list_comment_content));

        detail.findViewById(R.id.iv_like).performClick();
        // The like count goes from 3 to 4; `aLikeCountsOnce` confirms the server's goodcount ends
        // at 4 too.
        assertTrue(StubServerRule.idleUntil(() -> "4".equals(text(detail, R.id.tv_like))));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.iv_collect).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "1".equals(text(detail, R.id.tv_collect))));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collections table holds three rows after the one collect.
        assertEquals(3, stub.server().table("collections").size());
    }

    @Test
    public void aCommentIsPostedAndACommentIsLiked() {
        Activity detail = openTopic(0, 1);
        ListView comments = detail.findViewById(R.id.xlv_forum_detail);
        assertTrue(StubServerRule.idleUntil(() -> rows(comments) == 1));
        ((EditText) detail.findViewById(R.id.et_forum_detail)).setText("我也去");
        detail.findViewById(R.id.btn_forum_detail_reply).performClick();
        // The new comment is appended after the seeded one, which is why its text is read from row
        // 1.
        assertTrue(StubServerRule.idleUntil(() -> rows(comments) == 2));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("我也去", text(row(comments, 1), R.id.tv_comment_list_content));

        View first = row(comments, 0);
        first.findViewById(R.id.rl_good).performClick();
        // The `tv_good` counter of the seeded comment reads "1" after a single like.
        assertTrue(StubServerRule.idleUntil(() -> "1".equals(text(first, R.id.tv_good))));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyToACommentShowsInItsReplyList() {
        Activity detail = openTopic(0, 1);
        ListView comments = detail.findViewById(R.id.xlv_forum_detail);
        assertTrue(StubServerRule.idleUntil(() -> rows(comments) == 1));
        // The "more" link of a comment starts `MoreComActivity` for that comment.
        row(comments, 0).findViewById(R.id.tv_comment_list_comment_more).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MoreComActivity.class.getName(), next.getComponent().getClassName());
        Activity more = StubServerRule.open(next);
        ListView subs = more.findViewById(R.id.nlv_more_reply);
        assertTrue(StubServerRule.idleUntil(() -> subs.getCount() == 1));
        assertEquals("我来帮忙摆摊。", text(more, R.id.tv_more_reply_content));

        ((EditText) more.findViewById(R.id.et_more_reply)).setText("几点开始？");
        more.findViewById(R.id.btn_more_reply_reply).performClick();
        assertTrue(StubServerRule.idleUntil(() -> subs.getCount() == 2));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // `getView(1, null, subs)` builds row 1 afresh from the adapter, so the check works even
        // if the list has not laid that row out.
        assertEquals("几点开始？", text(subs.getAdapter().getView(1, null, subs), R.id.tv_more_reply_list_content));
    }

    @Test
    public void aCommentWithFourPicturesShowsThreeAndBrowsesThemAll() {
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= 4; i++)
            pics.add("pic" + i + ".png");
        // The rows returned by `find` are edited in place, and this runs before any screen loads,
        // so the first fetch of reply 1 already carries the four picture paths.
        stub.server().find("replies", "rid", "1").add("rpicpath", pics);
        Activity detail = openTopic(0, 1);
        ListView comments = detail.findViewById(R.id.xlv_forum_detail);
        assertTrue(StubServerRule.idleUntil(() -> rows(comments) == 1));
        row(comments, 0).findViewById(R.id.tv_comment_list_comment_more).performClick();
        Activity more = StubServerRule.open(shadowOf(detail).getNextStartedActivity());
        // `iv_comment_list_3` is the third picture slot, the last one shown for a four-picture
        // comment.
        assertTrue(StubServerRule.idleUntil(() -> more.findViewById(R.id.iv_comment_list_3).getVisibility() == View.VISIBLE));
        more.findViewById(R.id.iv_comment_list_3).performClick();
        Intent browse = shadowOf(more).getNextStartedActivity();
        // Tapping the third slot hands the browser all four paths, not just the three shown, with
        // the zero-based start index 2.
        assertEquals(4, browse.getStringArrayListExtra("list").size());
        assertEquals(2, browse.getIntExtra("position", -1));
    }

    @Test
    public void aVoiceReplyIsUploadedAndWaitsForReview() throws Exception {
        // Circle 3 and tid 5 are the voice-only topic named in the note.
        Activity detail = openTopic(3, 5); // 好声音, 朗读《春》: voice replies only
        assertTrue(StubServerRule.idleUntil(() -> detail.findViewById(R.id.cv_attend).getVisibility() == View.VISIBLE));
        // Voice-only topics hide the text reply bar (`ll_forum_detail`) and offer `cv_attend` in
        // its place.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_forum_detail).getVisibility());
        detail.findViewById(R.id.cv_attend).performClick();
        Activity voice = StubServerRule.open(shadowOf(detail).getNextStartedActivity());
        record(voice);
        // The stored size 5 matches the five bytes that `record` writes into the clip.
        assertEquals(5, stub.server().table("voices").get(0).getAsJsonObject().get("size").getAsInt());

        ((EditText) voice.findViewById(R.id.et_dsc)).setText("我的朗读");
        voice.findViewById(R.id.tv_submit).performClick();
        assertTrue(StubServerRule.idleUntil(() -> voice.isFinishing()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // 291 is the result code `VoiceActivity` finishes with; the same code is fed back to the
        // detail screen further down.
        assertEquals(291, shadowOf(voice).getResultCode());
        JsonObject reply = last("replies");
        assertEquals("我的朗读", reply.get("rcontents").getAsString());
        // voiceid "1" ties the reply to the voice row that `record` uploaded.
        assertEquals("1", reply.get("voiceid").getAsString());
        // voicestatus 0 is the state that the comment row later shows as 待审核.
        assertEquals(0, reply.get("voicestatus").getAsInt());

        // Robolectric does not pass results between activities by itself; `receiveResult` matches
        // this intent against the earlier start of `VoiceActivity` and calls the detail screen's
        // `onActivityResult` with 291.
        shadowOf(detail).receiveResult(new Intent(detail, VoiceActivity.class), 291, null);
        ListView comments = detail.findViewById(R.id.xlv_forum_detail);
        assertTrue(StubServerRule.idleUntil(() -> rows(comments) == 1));
        assertEquals("待审核", text(row(comments, 0), R.id.tv_status));
    }

    @Test
    public void aPostWithAPictureIsPublishedAndTheCircleListShowsIt() throws Exception {
        // Mounting external storage makes the public Pictures folder usable, so the copied image
        // can be listed by the album picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "walk.png");
        picture.getParentFile().mkdirs();
        // The test image from the classpath becomes the only picture the album offers.
        try (InputStream in = getClass().getResourceAsStream("/images/pic1.png")) {
            Files.copy(in, picture.toPath());
        }
        Activity main = StubServerRule.login();
        View group = forumTab(main);
        pickCircle(group, 1); // 闲聊, user 1 is a member
        assertTrue(StubServerRule.idleUntil(() -> "取消".equals(text(group, R.id.tv_follow))));
        group.findViewById(R.id.fab_send).performClick();
        Activity post = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        assertTrue(StubServerRule.idleUntil(() -> "闲聊".equals(text(post, R.id.tv_send_common_post_change_plant))));

        GridView pictures = post.findViewById(R.id.gv_send_common_post);
        // Position 0 of the picture grid opens a chooser dialog, and `btn1` in that dialog starts
        // the album.
        pictures.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        Activity album = StubServerRule.open(pick);
        assertTrue(album instanceof AlbumActivity);
        ((GridView) album.findViewById(R.id.album_grid)).performItemClick(null, 0, 0);
        album.findViewById(R.id.album_done).performClick();
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // With one picture chosen the grid reports two cells, so it keeps one cell besides the
        // pictures.
        assertEquals(2, pictures.getCount());

        ((EditText) post.findViewById(R.id.et_send_common_post_content)).setText("傍晚的小区花园");
        post.findViewById(R.id.btn_send_common_post_publish).performClick();
        assertTrue(StubServerRule.idleUntil(() -> post.isFinishing()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject topic = last("topics");
        assertEquals("011", topic.get("sid").getAsString());
        // Exactly one picture path reaches the server with the topic.
        assertEquals(1, topic.getAsJsonArray("tpicpath").size());

        ListView list = group.findViewById(R.id.xlv);
        // The new topic is listed first, ahead of the one topic 闲聊 already had.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) == 2 && "傍晚的小区花园".equals(text(row(list, 0), R.id.tv_content))));
        // Passing `getHeaderViewsCount` as the position clicks the first data row, the new post.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity detail = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        // `iv_1` holds the single picture; `iv_2` is the next slot, which must stay blank.
        ImageView shown = detail.findViewById(R.id.iv_1), empty = detail.findViewById(R.id.iv_2);
        assertTrue(StubServerRule.idleUntil(() -> shown.getDrawable() != null));
        assertTrue(shown.isShown());
        assertNull(empty.getDrawable()); // the slot without a picture shows nothing
        assertNull(empty.getBackground());
    }

    @Test
    public void aPostGoesToTheCirclePickedInTheDialog() {
        Activity post = chatPost();
        assertTrue(StubServerRule.idleUntil(() -> "闲聊".equals(text(post, R.id.tv_send_common_post_change_plant))));
        post.findViewById(R.id.tv_send_common_post_change_plant).performClick();
        ListView circles = ShadowDialog.getLatestDialog().findViewById(R.id.lv_just);
        // Building a row with `getView(2, …)` gives the third circle in the dialog, whose row
        // click listener works on a view that is not attached.
        assertEquals(5, circles.getCount()); // the circles that take posts, less the help circle
        View reading = circles.getAdapter().getView(2, null, circles);
        assertEquals("读书会", text(reading, R.id.tv_item_choose_plant_name));
        reading.findViewById(R.id.rl_item_choose_plant).performClick();
        assertEquals("读书会", text(post, R.id.tv_send_common_post_change_plant));
        ((EditText) post.findViewById(R.id.et_send_common_post_content)).setText("下次读什么？");
        post.findViewById(R.id.btn_send_common_post_publish).performClick();
        assertTrue(StubServerRule.idleUntil(() -> post.isFinishing()));
        // The topic carries 读书会's sid "041" instead of 闲聊's "011", so the dialog choice is what
        // reaches the server.
        assertEquals("041", last("topics").get("sid").getAsString());
    }

    @Test
    public void aUserWithoutRealNameIsSentToRealNameInsteadOfPosting() {
        // This login is a user without real-name verification, who is not a member of 闲聊 either.
        Activity main = StubServerRule.login("13800000003", "111111");
        View group = forumTab(main);
        pickCircle(group, 1);
        assertTrue(StubServerRule.idleUntil(() -> "加入".equals(text(group, R.id.tv_follow))));
        // The user joins first, because the post button is hidden for non-members (as
        // `leavingAndJoiningACircleUpdatesTheCountAndThePostButton` shows); only then can the
        // real-name check be reached.
        group.findViewById(R.id.tv_follow).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "取消".equals(text(group, R.id.tv_follow))));
        group.findViewById(R.id.fab_send).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您还未实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostInAVoiceCircleNeedsAVoiceAndIsPostedWithARecording() throws Exception {
        Activity main = StubServerRule.login();
        View group = forumTab(main);
        pickCircle(group, 3); // 好声音
        // User 1 is not in 好声音, so the follow tap joins it and makes the post button appear.
        group.findViewById(R.id.tv_follow).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "取消".equals(text(group, R.id.tv_follow))));
        group.findViewById(R.id.fab_send).performClick();
        Activity post = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        // A voice circle's post screen shows the voice row `rl_voice`.
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_voice).getVisibility());
        ((EditText) post.findViewById(R.id.et_send_common_post_content)).setText("听听我的歌");
        post.findViewById(R.id.btn_send_common_post_publish).performClick();
        assertEquals("请选择语音文件", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so the wait runs the whole span given by 300 and gives any
        // stray publish request time to land before the count is checked.
        StubServerRule.idleUntil(() -> false, 300);
        // The topics table still holds 8 rows, so the refused publish sent nothing.
        assertEquals(8, stub.server().table("topics").size());
        record(post);
        post.findViewById(R.id.btn_send_common_post_publish).performClick();
        assertTrue(StubServerRule.idleUntil(() -> post.isFinishing()));
        // The second publish goes through and stores the uploaded voice's id "1".
        assertEquals("1", last("topics").get("voiceid").getAsString());
    }

    /** The record button of screen, then the clip in the recorder's list; waits for its upload. */
    private void record(Activity screen) throws Exception {
        // The recorder lists the folder under external storage, so storage must be mounted before
        // the clip is written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File clip = new File(Environment.getExternalStorageDirectory(), "aiishequ/voice/发表/clip.m4a");
        clip.getParentFile().mkdirs();
        // Five bytes, which the upload stores as size 5 in the voices table.
        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4, 5});
        screen.findViewById(R.id.iv_btn).performClick();
        Intent record = shadowOf(screen).getNextStartedActivity();
        Activity recorder = StubServerRule.open(record);
        ListView files = recorder.findViewById(R.id.lv_list);
        assertEquals(2, files.getCount()); // the folder and its clip
        // Position 1 is the clip; position 0 is its folder.
        files.performItemClick(null, 1, 0);
        // 10000 is the code the recorder finishes with when a clip is chosen; it is passed on
        // unchanged to the screen that started it.
        assertEquals(10000, shadowOf(recorder).getResultCode());
        // The clip result is delivered by hand; the screen then uploads it, and the wait below
        // lasts until the voices table holds that one row.
        shadowOf(screen).receiveResult(record, 10000, shadowOf(recorder).getResultIntent());
        assertTrue(StubServerRule.idleUntil(() -> stub.server().table("voices").size() == 1));
    }

    @Test
    public void aLikeCountsOnce() {
        Activity detail = openTopic(0, 1);
        detail.findViewById(R.id.iv_like).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "4".equals(text(detail, R.id.tv_like))));
        detail.findViewById(R.id.iv_like).performClick();
        // The second tap is refused; the wait runs until the refusal toast appears, because the
        // request is asynchronous.
        assertTrue(StubServerRule.idleUntil(() -> "您已点过赞".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("4", text(detail, R.id.tv_like));
        // The server's goodcount also stays at 4, so the refused like was not stored.
        assertEquals(4, stub.server().find("topics", "tid", "1").get("goodcount").getAsInt());
    }

    @Test
    public void anEmptyCommentIsRefusedAndAMissingPostAnswersItsFailure() {
        Activity detail = openTopic(0, 1);
        assertTrue(StubServerRule.idleUntil(() -> rows(detail.findViewById(R.id.xlv_forum_detail)) == 1));
        // The reply box is left empty; the refusal below happens before any request is sent.
        detail.findViewById(R.id.btn_forum_detail_reply).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The replies table keeps its three seeded rows.
        assertEquals(3, stub.server().table("replies").size());

        // tid 99 names no topic in the stub, and the detail screen is opened directly with it.
        StubServerRule.open(new Intent(detail, ForumDetailActivity.class).putExtra("tid", 99));
        assertTrue(StubServerRule.idleUntil(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** From the main screen, the 圈子 tab; answers the tab's view once its circles are in. */
    private static View forumTab(Activity main) {
        // Tapping the tab adds `GroupFragment`; the loop below reads its view and keeps the last
        // match.
        main.findViewById(R.id.ll_skip_forum).performClick();
        View group = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof GroupFragment)
                group = f.getView();
        GridView circles = group.findViewById(R.id.gv_area);
        // All five circles are drawn as children once the circle list has loaded.
        assertTrue(StubServerRule.idleUntil(() -> circles.getChildCount() == 5));
        TextView follow = group.findViewById(R.id.tv_follow);
        // This wait is not asserted; tests that need a given follow state wait for it themselves.
        StubServerRule.idleUntil(() -> follow.getText().length() > 0);
        return group;
    }

    /** user 1 logs in and taps the post button of 闲聊, a circle of his; returns the post screen. */
    private static Activity chatPost() {
        Activity main = StubServerRule.login();
        View group = forumTab(main);
        pickCircle(group, 1);
        assertTrue(StubServerRule.idleUntil(() -> "取消".equals(text(group, R.id.tv_follow))));
        group.findViewById(R.id.fab_send).performClick();
        return StubServerRule.open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * `getChildAt` counts visible children, which equals the adapter position while all five
     * circles are on screen.
     */
    private static void pickCircle(View group, int position) {
        GridView circles = group.findViewById(R.id.gv_area);
        circles.performItemClick(circles.getChildAt(position), position, 0);
    }

    /** From the 圈子 tab: the circle at position, its topic tid; answers the opened post. */
    private static Activity openTopic(int circle, int tid) {
        Activity main = StubServerRule.login();
        View group = forumTab(main);
        if (circle != 0)
            pickCircle(group, circle);
        ListView list = group.findViewById(R.id.xlv);
        // `topicRow` answers -1 until the tid is listed; the > 0 test waits past that, and a found
        // row sits at or after the header count.
        assertTrue(StubServerRule.idleUntil(() -> rows(list) > 0 && topicRow(list, tid) > 0));
        list.performItemClick(null, topicRow(list, tid), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = StubServerRule.open(next);
        // A non-empty author name shows that the post's details have loaded.
        assertTrue(StubServerRule.idleUntil(() -> !text(detail, R.id.tv_forum_detail_name).isEmpty()));
        return detail;
    }

    /**
     * Only rows between the headers and footers are cast to `ListBeanX` and compared by tid; for
     * example, with one header and tid 1 in the first data row, the result is 1.
     */
    private static int topicRow(ListView list, int tid) {
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
            if (((GropuNewList.TopicpageBean.ListBeanX) list.getItemAtPosition(i)).getTid() == tid)
                return i;
        return -1;
    }

    /**
     * Answers the newest row of a table; an empty table makes `get(-1)` throw.
     */
    private JsonObject last(String table) {
        return stub.server().table(table).get(stub.server().table(table).size() - 1).getAsJsonObject();
    }

    @Test
    public void aReplyWithAnAmpersandIsKeptWhole() {
        Activity detail = openTopic(0, 1);
        ListView comments = detail.findViewById(R.id.xlv_forum_detail);
        assertTrue(StubServerRule.idleUntil(() -> rows(comments) == 1));
        row(comments, 0).findViewById(R.id.tv_comment_list_comment_more).performClick();
        Activity more = StubServerRule.open(shadowOf(detail).getNextStartedActivity());
        ListView subs = more.findViewById(R.id.nlv_more_reply);
        assertTrue(StubServerRule.idleUntil(() -> subs.getCount() == 1));
        ((EditText) more.findViewById(R.id.et_more_reply)).setText("上午&下午都行");
        more.findViewById(R.id.btn_more_reply_reply).performClick();
        assertTrue(StubServerRule.idleUntil(() -> subs.getCount() == 2));
        // The text after the & must survive the round trip through the server and back into the
        // reply list.
        assertEquals("上午&下午都行", text(subs.getAdapter().getView(1, null, subs), R.id.tv_more_reply_list_content));
    }

    @Test
    public void aPostKeepsThePlusSignsOfItsText() {
        Activity post = chatPost();
        ((EditText) post.findViewById(R.id.et_send_common_post_content)).setText("周六学C++，周日烘焙");
        post.findViewById(R.id.btn_send_common_post_publish).performClick();
        assertTrue(StubServerRule.idleUntil(() -> post.isFinishing()));
        // The server must store the plus signs unchanged, with "C++" not altered on the way.
        assertEquals("周六学C++，周日烘焙", last("topics").get("tcontents").getAsString());
    }
}
