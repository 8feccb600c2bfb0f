/*
 * Robolectric tests that drive the congress screens and the history list through clicks, then
 * check both what the screens show and what the StubServerRule's server holds afterwards. Each
 * test reaches its first screen through renda() or history(), which log in and navigate from the
 * home screen as a user would. It moves on with tap() or click(), which fire a click and pass the
 * source activity and expected class to the rule's next(). Server answers are waited for with
 * idleUntil, and side effects such as read counts and comment totals are read back with
 * find(table, key, value).
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.renda.RenDetailActivity;
import com.lordatia.ishequ.renda.RenDscActivity;
import com.lordatia.ishequ.renda.RenDscToActivity;
import com.lordatia.ishequ.renda.RenNewActivity;
import com.lordatia.ishequ.renda.RenNewsActivity;
import com.lordatia.ishequ.renda.RenRulesActivity;
import com.lordatia.ishequ.renda.RenRulesDActivity;
import com.lordatia.ishequ.renda.RendaActivity;
import com.lordatia.ishequ.school.HisDetail2Activity;
import com.lordatia.ishequ.utils.view.MyListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static com.lordatia.ishequ.StubServerRule.next;
import static com.lordatia.ishequ.StubServerRule.rows;
import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people's congress (departments, news, statutes) and the history retrospectives. */
@RunWith(RobolectricTestRunner.class)
public class RendaTest {

    /**
     * JUnit creates a fresh instance of this class, and so of this rule, for each test method.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void congressItemShowsTheCarouselAndTheDepartments() {
        Activity renda = renda();
        ViewPager carousel = renda.findViewById(R.id.vp_image);
        // The adapter must be present before getCount() is called on it; without this wait the
        // next line could dereference null.
        assertTrue(idleUntil(() -> carousel.getAdapter() != null));
        assertEquals(2, carousel.getAdapter().getCount());
        assertEquals("区人大代表进社区听民意", text(renda, R.id.tv_dsc));
        // Tapping v_dsc must start RenDscActivity, whose list is then expected to fill with two
        // top-level departments.
        Activity departments = tap(renda, R.id.v_dsc, RenDscActivity.class);
        ListView list = departments.findViewById(R.id.lv_dsc);
        assertTrue(idleUntil(() -> rows(list) == 2));
        assertEquals("代表联络站", row(list, 1));
    }

    @Test
    public void aDepartmentWithChildrenOpensTheNextLevelAndALeafItsText() {
        Activity departments = tap(renda(), R.id.v_dsc, RenDscActivity.class);
        ListView top = departments.findViewById(R.id.lv_dsc);
        assertTrue(idleUntil(() -> rows(top) == 2));
        // Row 0 is a department with children, so it opens RenDscToActivity, which reuses the
        // lv_dsc list id for the next level down.
        Activity level = click(top, 0, departments, RenDscToActivity.class);
        ListView children = level.findViewById(R.id.lv_dsc);
        assertTrue(idleUntil(() -> rows(children) == 2));
        assertEquals("法制工作委员会", row(children, 0));
        // A leaf at the second level opens RenDetailActivity, whose WebView gets the text through
        // loadDataWithBaseURL. The shadow records the last such call, so the data is compared
        // exactly, HTML tags included.
        WebView text = click(children, 0, level, RenDetailActivity.class).findViewById(R.id.wb_detail);
        assertTrue(idleUntil(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null));
        assertEquals("<p>负责法规草案的研究和审议准备。</p>", shadowOf(text).getLastLoadDataWithBaseURL().data);
        // Back on the first level, position 1 is a leaf. Only its intent is checked: it goes
        // straight to RenDetailActivity with int extra id 2, and that screen is never opened.
        top.performItemClick(null, 1, 0);
        Intent leaf = shadowOf(departments).getNextStartedActivity();
        assertEquals(RenDetailActivity.class.getName(), leaf.getComponent().getClassName());
        assertEquals(2, leaf.getIntExtra("id", 0));
    }

    @Test
    public void newsListOpensAnArticleAndCountsTheRead() {
        Activity news = tap(renda(), R.id.v_news, RenNewActivity.class);
        ListView list = news.findViewById(R.id.lv);
        assertTrue(idleUntil(() -> rows(list) == 3));
        list.performItemClick(null, 1, 0);
        // The list itself starts the article, and the rule's open() turns that started intent into
        // the activity whose fields are read next.
        Activity article = StubServerRule.open(shadowOf(news).getNextStartedActivity());
        assertTrue(idleUntil(() -> "人大常委会视察老旧小区改造".equals(text(article, R.id.tv_name))));
        assertEquals("2026-12-05", text(article, R.id.tv_time));
        // The read count is checked on the server row: article 2's activitylook must be 9 after
        // this single opening.
        assertEquals(9, stub.server().find("rendaactivities", "activityid", "2").get("activitylook").getAsInt());
    }

    @Test
    public void carouselPictureOpensItsArticle() {
        Activity renda = renda();
        ViewPager carousel = renda.findViewById(R.id.vp_image);
        assertTrue(idleUntil(() -> carousel.getAdapter() != null));
        // page() builds page 0 the way the pager would, so the click reaches the listener the
        // adapter gave that picture. The intent must name RenNewsActivity with id 1.
        page(carousel, 0).performClick();
        Intent next = shadowOf(renda).getNextStartedActivity();
        assertEquals(RenNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
    }

    @Test
    public void statutesListOpensAStatuteText() {
        Activity rules = tap(renda(), R.id.v_rules, RenRulesActivity.class);
        ListView list = rules.findViewById(R.id.lv_rules);
        assertTrue(idleUntil(() -> rows(list) == 3));
        // The statute's name comes from the server's answer, so it is waited for; the date is only
        // read after the name has appeared.
        Activity statute = click(list, 1, rules, RenRulesDActivity.class);
        assertTrue(idleUntil(() -> "中华人民共和国物业管理条例".equals(text(statute, R.id.tv_name))));
        assertEquals("2018-03-19", text(statute, R.id.tv_time));
    }

    @Test
    public void keywordSearchListsOnlyMatchingStatutesAndClearingListsAllAgain() {
        Activity rules = tap(renda(), R.id.v_rules, RenRulesActivity.class);
        ListView list = rules.findViewById(R.id.lv_rules);
        assertTrue(idleUntil(() -> rows(list) == 3));
        ((EditText) rules.findViewById(R.id.et_search)).setText("物业");
        // tv_search runs the search with the typed keyword, and the three rows must shrink to the
        // single matching statute.
        rules.findViewById(R.id.tv_search).performClick();
        assertTrue(idleUntil(() -> rows(list) == 1));
        assertEquals("中华人民共和国物业管理条例", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        ((EditText) rules.findViewById(R.id.et_search)).setText("刑法");
        rules.findViewById(R.id.tv_search).performClick();
        // A keyword with no match must show ll_no and leave zero rows, rather than keep the
        // previous result.
        assertTrue(idleUntil(() -> rules.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE));
        assertEquals(0, rows(list));
        // After iv_2 is tapped, the list is expected back at all three statutes.
        rules.findViewById(R.id.iv_2).performClick();
        assertTrue(idleUntil(() -> rows(list) == 3));
    }

    @Test
    public void aSearchWhileTheNextPageLoadsListsOnlyTheMatches() {
        // Eight copies of statute 1, with ids 4 to 11, join the table. With the three statutes
        // listed elsewhere that makes 11, one more than the ten rows of the first page, so a
        // second page exists.
        for (int i = 4; i <= 11; i++) {
            JsonObject statute = stub.server().find("rendastatutes", "statuteid", "1").deepCopy();
            statute.addProperty("statuteid", i);
            stub.server().table("rendastatutes").add(statute);
        }
        Activity rules = tap(renda(), R.id.v_rules, RenRulesActivity.class);
        ListView list = rules.findViewById(R.id.lv_rules);
        // Once page one holds ten rows, the test starts the next-page load through MyListView's
        // private loadListener field. It then fires a search before that page can answer.
        assertTrue(idleUntil(() -> rows(list) == 10));
        ((MyListView.OnLoadListener) ReflectionHelpers.getField(list, "loadListener")).load();
        ((EditText) rules.findViewById(R.id.et_search)).setText("物业");
        rules.findViewById(R.id.tv_search).performClick();
        // The condition is never true, so this call only passes time for both pending answers; its
        // result is not checked.
        idleUntil(() -> false, 1000);
        // Exactly one row must remain: a page-two answer arriving after the search must not be
        // appended to the search result.
        assertEquals(1, rows(list));
    }

    @Test
    public void historyEntryShowsItsTextAndAStoredComment() {
        Activity history = history();
        ListView list = history.findViewById(R.id.xlv_history);
        // Position 4 opens an entry that takes comments, and its comment list must show the one
        // stored comment.
        Activity detail = click(list, 4, history, HisDetailActivity.class);
        ListView comments = detail.findViewById(R.id.lv_history_comment);
        assertTrue(idleUntil(() -> rows(comments) == 1));
        assertEquals("2025年邻里节回顾", text(detail, R.id.tv_history_name));
        assertEquals("参与人数120", text(detail, R.id.tv_history_join_num));
        detail.findViewById(R.id.ll_history_reply).performClick();
        ((EditText) detail.findViewById(R.id.et_his_com)).setText("明年还来");
        detail.findViewById(R.id.tv_his_reply).performClick();
        // After sending, the new comment must be listed first. It must be saved on the server as
        // remark 2 for user 1, and the entry's remarknum raised to 2.
        assertTrue(idleUntil(() -> rows(comments) == 2));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明年还来", commentText(comments, 0));
        assertEquals("1", stub.server().find("historyremarks", "remarkid", "2").get("userinfoid").getAsString());
        assertEquals(2, stub.server().find("histories", "historyid", "1").get("remarknum").getAsInt());
    }

    @Test
    public void yearFilterListsOnlyThatYearsEntries() {
        Activity history = history();
        ListView list = history.findViewById(R.id.xlv_history);
        Spinner years = history.findViewById(R.id.sp_time);
        // what the spinner calls when the user picks a year
        for (int i = 0; i < years.getCount(); i++)
            if ("2025".equals(years.getItemAtPosition(i)))
                years.getOnItemSelectedListener().onItemSelected(years, years.getAdapter().getView(i, null, years), i, i);
        // Only the 2025 entry may remain. Clicking it passes id "1" as a String extra, whereas the
        // congress screens pass int ids.
        assertTrue(idleUntil(() -> rows(list) == 1));
        list.performItemClick(null, 1, 0);
        assertEquals("1", shadowOf(history).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void serverItemEntryOpensTheScreenItsItemNames() {
        Activity history = history();
        ((ListView) history.findViewById(R.id.xlv_history)).performItemClick(null, 2, 0);
        // Position 2 is a server item pointing at the congress screen, so only the started
        // intent's class is checked.
        assertEquals(RendaActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicEntryShowsItsForumTopicCommentsAndRelatedTopics() {
        Activity history = history();
        Activity detail = click(history.findViewById(R.id.xlv_history), 3, history, HisDetail2Activity.class);
        ListView list = detail.findViewById(R.id.lv_history);
        // The participant count is asserted without waiting, while the forum comments are waited
        // for before being read.
        assertEquals("参与人数(86)", text(detail, R.id.tv_num));
        assertTrue(idleUntil(() -> rows(list) == 1));
        assertEquals("张三", text(detail, R.id.tv_forum_detail_name));
        assertEquals("来自：社区头条", text(detail, R.id.tv_forum_detail_from));
        ViewPager related = detail.findViewById(R.id.vp_his);
        assertEquals(2, related.getAdapter().getCount());
        // The first related-topic page must open ForumDetailActivity with int extra tid 4.
        page(related, 0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("tid", 0));
    }

    @Test
    public void closedEntryTakesNoCommentAndAWrongIdAnswersTheFailure() {
        Activity history = history();
        Activity closed = click(history.findViewById(R.id.xlv_history), 1, history, HisDetailActivity.class);
        assertTrue(idleUntil(() -> "2026年冬季消防演练".equals(text(closed, R.id.tv_history_name))));
        // Position 1 opens an entry whose reply area is not clickable, so no comment can be
        // started there.
        assertFalse(closed.findViewById(R.id.ll_history_reply).isClickable());
        // Opened directly with an id the server has no entry for, the detail screen must show the
        // server's failure text as a toast.
        StubServerRule.open(new Intent(history, HisDetailActivity.class).putExtra("id", "99"));
        assertTrue(idleUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The congress screen, opened from its home menu button (behind "更多"). */
    private static Activity renda() {
        // The menu grid must first hold its eight buttons. Positions 7 and 9 are then clicked in
        // that order, and the next started intent must name RendaActivity.
        Activity main = StubServerRule.login();
        GridView menu = main.findViewById(R.id.gv_main_button);
        assertTrue(idleUntil(() -> menu.getCount() == 8));
        menu.performItemClick(null, 7, 0);
        menu.performItemClick(null, 9, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RendaActivity.class.getName(), next.getComponent().getClassName());
        return StubServerRule.open(next);
    }

    /** The history list, opened from its home picture, once its entries have answered. */
    private static Activity history() {
        Activity main = StubServerRule.login();
        View picture = main.findViewById(R.id.iv_main_history);
        // The click is fired only once the picture has a listener; an earlier click would start
        // nothing, and getNextStartedActivity would return null.
        assertTrue(idleUntil(() -> picture.hasOnClickListeners()));
        picture.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoricalActivity.class.getName(), next.getComponent().getClassName());
        Activity history = StubServerRule.open(next);
        ListView list = history.findViewById(R.id.xlv_history);
        // Returns only after four rows are listed, so callers can click positions without waiting.
        assertTrue(idleUntil(() -> rows(list) == 4));
        return history;
    }

    /**
     * Clicks a view of the current screen, then hands off to the rule's next() with the class
     * expected to open.
     */
    private static Activity tap(Activity from, int id, Class<?> expected) {
        from.findViewById(id).performClick();
        return next(from, expected);
    }

    /**
     * Same as tap(), but for a list row. The position counts header views, as performItemClick
     * does.
     */
    private static Activity click(ListView list, int position, Activity from, Class<?> expected) {
        list.performItemClick(null, position, 0);
        return next(from, expected);
    }

    /** Page i of a pager, as the pager builds it. */
    private static View page(ViewPager pager, int i) {
        // instantiateItem may also add the page to the pager, which is how the pager builds its
        // pages.
        return (View) pager.getAdapter().instantiateItem(pager, i);
    }

    private static String row(ListView list, int i) {
        // The header offset turns a data index into an adapter position. With one header,
        // row(list, 1) asks the adapter for position 2, the second department, and reads the row
        // as a single TextView.
        return ((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list)).getText().toString();
    }

    private static String commentText(ListView list, int i) {
        // Uses the same header offset as row(), but reads tv_comment_list_content inside the row
        // instead of treating the row as a TextView.
        return text(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list), R.id.tv_comment_list_content);
    }
}
