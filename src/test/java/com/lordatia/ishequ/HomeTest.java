/*
 * Robolectric tests check the home screen, push handling and the message list against the
 * `StubServerRule` server. Each test logs in, waits for server-loaded views with `idleUntil`, and
 * checks texts, counts, toasts and the next started intent. Some tests first edit server tables
 * inside `synchronized (stub.server())` and then reload by calling `MainFragment.onRefresh`
 * directly, as a pull would. The helpers `tapBanner`, `push` and `cell` reach a banner, the push
 * receivers and a menu cell's label.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.lordatia.ishequ.fragment.MainFragment;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.forum.GAListActivity;
import com.lordatia.ishequ.main.HtmlActivity;
import com.lordatia.ishequ.main.NoticeListActivity;
import com.lordatia.ishequ.mypage.ExhibitionActivity;
import com.lordatia.ishequ.mypage.MsgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, its server-configured items, and push with the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new rule instance for each test; `stub.server()` holds the tables these
     * tests read and change.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void homePageShowsTheServerItemsAndPullToRefreshReloadsThem() {
        Activity main = StubServerRule.login();
        ListView feed = main.findViewById(R.id.lv_main_select);
        GridView menu = main.findViewById(R.id.gv_main_button);
        // page 1 of the feed (10 items and the footer); the party button, 7 menu buttons and "更多"
        assertTrue(StubServerRule.idleUntil(() -> feed.getCount() == 11 && menu.getCount() == 8));
        // Two banners come from the server.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main_ad)).getAdapter().getCount());
        assertEquals("党建", cell(menu, 0));
        assertEquals("邻里圈", cell(menu, 1));
        assertEquals("更多", cell(menu, 7));
        // `tv_main_auto_vertical` shows the headline 幸福街道本周活动安排.
        assertEquals("幸福街道本周活动安排", text(main, R.id.tv_main_auto_vertical));
        assertEquals("社区运动会报名开始", text(feed.getChildAt(0), R.id.tv_main_select_title));

        // Holding the server object's monitor keeps this edit from interleaving with any code that
        // synchronizes on the same object.
        synchronized (stub.server()) {
            stub.server().table("appindex").get(0).getAsJsonObject().addProperty("appindextitle", "社区运动会改期");
        }
        // what the SwipeRefreshLayout calls on a pull
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment)
                ((MainFragment) f).onRefresh();
        assertTrue(StubServerRule.idleUntil(() -> "社区运动会改期".equals(text(feed.getChildAt(0), R.id.tv_main_select_title))));
        // The refresh replaces page 1 rather than appending to it: still 10 items and the footer.
        assertEquals(11, feed.getCount());
    }

    @Test
    public void menuButtonOpensItsScreenWithTheKeysOfItsAnkey() {
        Activity main = StubServerRule.login();
        GridView menu = main.findViewById(R.id.gv_main_button);
        // More than one child must exist before `getChildAt(1)` can be clicked.
        assertTrue(StubServerRule.idleUntil(() -> menu.getChildCount() > 1));
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GAListActivity.class.getName(), next.getComponent().getClassName());
        // The button's ankey keys become extras: sid "022" and the name 邻里圈.
        assertEquals("022", next.getStringExtra("sid"));
        assertEquals("邻里圈", next.getStringExtra("name"));
    }

    @Test
    public void pushOpensItsItemAndTheBadgeCountsTheUnreadMessages() {
        Activity main = StubServerRule.login();
        // The badge starts at two unread messages.
        assertTrue(StubServerRule.idleUntil(() -> "2".equals(text(main, R.id.tv_noti))));
        // 0 is the value of `View.VISIBLE`.
        assertEquals(0, main.findViewById(R.id.rl_noti).getVisibility());

        // `deepCopy` leaves the seeded message unchanged; cookieid 5 gives the copy its own id.
        JsonObject message = stub.server().table("messages").get(0).getAsJsonObject().deepCopy();
        message.addProperty("cookieid", 5);
        synchronized (stub.server()) {
            stub.server().table("messages").add(message);
        }
        // The push carries the message's instationappvalue, which opens `NoticeListActivity`.
        push(main, message.get("instationappvalue").getAsString());
        assertEquals(NoticeListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_skip_forum).performClick();
        // After switching tabs the badge counts the added message too, going from 2 to 3.
        assertTrue(StubServerRule.idleUntil(() -> "3".equals(text(main, R.id.tv_noti))));
    }

    @Test
    public void moreButtonShowsAndHidesTheRestOfTheMenu() {
        Activity main = StubServerRule.login();
        GridView menu = main.findViewById(R.id.gv_main_button);
        assertTrue(StubServerRule.idleUntil(() -> menu.getCount() == 8));
        // Position 7 is "更多": the first tap grows the menu from 8 to 10 cells, the second shrinks
        // it back, and neither starts a screen.
        menu.performItemClick(null, 7, 0);
        assertEquals(10, menu.getCount());
        menu.performItemClick(null, 7, 0);
        assertEquals(8, menu.getCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndTheLastShowsTheFooter() {
        Activity main = StubServerRule.login();
        ListView feed = main.findViewById(R.id.lv_main_select);
        assertTrue(StubServerRule.idleUntil(() -> feed.getCount() == 11));
        View foot = main.findViewById(R.id.rl_foot);
        assertEquals(View.GONE, foot.getVisibility());
        ((ScrollView) main.findViewById(R.id.sl_main_fg)).scrollTo(0, 100000);
        // Page 2 adds a single item, taking the count from 11 to 12; with nothing left to load the
        // footer shows.
        assertTrue(StubServerRule.idleUntil(() -> feed.getCount() == 12));
        assertEquals(View.VISIBLE, foot.getVisibility());
        // Child 10 is the eleventh item, the one page 2 brought in.
        assertEquals("图书角开放", text(feed.getChildAt(10), R.id.tv_main_select_title));
    }

    @Test
    public void webItemOpensItsPageWithTheUserId() {
        Activity main = StubServerRule.login();
        Intent next = tapBanner(main, 0);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebView page = StubServerRule.open(next).findViewById(R.id.wv_web);
        // The page URL gets userinfoid=1 appended for the logged-in user 1.
        assertEquals("http://web.example/news?userinfoid=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void h5ItemOpensForAVerifiedUser() {
        Activity main = StubServerRule.login();
        Intent next = tapBanner(main, 1);
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
        WebView page = StubServerRule.open(next).findViewById(R.id.wv_web);
        assertEquals("http://web.example/service?userinfoid=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void h5ItemSendsAnUnverifiedUserToRealNameAndOnlyMembersGetThePartyButton() {
        Activity main = StubServerRule.login("13800000003", "111111");
        GridView menu = main.findViewById(R.id.gv_main_button);
        assertTrue(StubServerRule.idleUntil(() -> menu.getChildCount() > 0));
        // This user still gets 8 cells, but 邻里圈 comes first, so the party button is left out.
        assertEquals(8, menu.getCount());
        assertEquals("邻里圈", cell(menu, 0));
        Intent next = tapBanner(main, 1);
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        // The real-name screen is started with the extra main = 1.
        assertEquals(1, next.getIntExtra("main", 0));
    }

    @Test
    public void itemWithAnUnknownCodeShowsTheToastAndOpensNothing() {
        Activity main = StubServerRule.login();
        View newYear = main.findViewById(R.id.iv_main);
        // The image gets its click listener only after its item loads, so the test waits for that.
        assertTrue(StubServerRule.idleUntil(() -> newYear.hasOnClickListeners()));
        newYear.performClick();
        assertEquals("该版本无法使用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pushWithoutTextOpensTheTitledPage() {
        Activity main = StubServerRule.login();
        // A null text extra makes the receiver open `ExhibitionActivity` titled 爱社区.
        push(main, null);
        Activity page = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        assertTrue(page instanceof ExhibitionActivity);
        assertEquals("爱社区", text(page, R.id.tv_web_title));
    }

    @Test
    public void messageListShowsTheUsersMessagesAndOpensTheirItem() {
        Activity main = StubServerRule.login();
        main.findViewById(R.id.rl_my_msg).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());
        Activity msg = StubServerRule.open(next);
        ListView list = msg.findViewById(R.id.xlv_list);
        // Three data rows: the adapter count minus headers and footers.
        assertTrue(StubServerRule.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(NoticeListActivity.class.getName(), shadowOf(msg).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent tapBanner(Activity main, int index) {
        ViewPager banners = main.findViewById(R.id.vp_main_ad);
        // Both banner pages are waited for as pager children before the one at index is clicked.
        assertTrue(StubServerRule.idleUntil(() -> banners.getChildCount() == 2));
        banners.getChildAt(index).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The push SDK's broadcast, delivered as Android delivers it to a receiver an activity registered: with that activity as context. */
    private static void push(Activity main, String text) {
        // Receivers registered for the "push" action get this intent, with the message in the text
        // extra.
        Intent push = new Intent("push").putExtra("text", text);
        for (BroadcastReceiver receiver : shadowOf(main.getApplication()).getReceiversForIntent(push))
            receiver.onReceive(main, push);
    }

    /**
     * Builds the cell afresh from the adapter and reads its label, so cells that are not laid out
     * can be read too.
     */
    private static String cell(GridView menu, int position) {
        return text(menu.getAdapter().getView(position, null, menu), R.id.tv_main_gv_list);
    }

    @Test
    public void topicButtonWithoutATypeOpensTheTopic() {
        synchronized (stub.server()) {
            // The appvalue holds anurl 6 and an ankey carrying only tid 1, with no type field.
            stub.server().find("bulletins", "bulletintitle", "邻里圈").addProperty("appvalue",
                    "{\"anurl\": 6, \"urlopen\": 0, \"openurl\": \"\", \"ankey\": \"{\\\"tid\\\": 1}\"}");
        }
        Activity main = StubServerRule.login();
        GridView menu = main.findViewById(R.id.gv_main_button);
        assertTrue(StubServerRule.idleUntil(() -> menu.getChildCount() > 1));
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), next.getComponent().getClassName());
        // Without a type, the button opens the topic directly, passing the ankey's tid as the
        // extra.
        assertEquals(1, next.getIntExtra("tid", 0));
    }

    @Test
    public void aRefreshAfterABannerIsTakenDownShowsTheOneLeft() {
        Activity main = StubServerRule.login();
        ViewPager pager = main.findViewById(R.id.vp_main_ad);
        assertTrue(StubServerRule.idleUntil(() -> pager.getChildCount() == 2));
        synchronized (stub.server()) {
            // `JsonArray.remove` drops the banner row whose bulletinurl is "index.html".
            stub.server().table("bulletins").remove(stub.server().find("bulletins", "bulletinurl", "index.html"));
        }
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment)
                ((MainFragment) f).onRefresh();
        // After the refresh both the adapter and the pager show only the remaining banner.
        assertTrue(StubServerRule.idleUntil(() -> pager.getAdapter().getCount() == 1));
        assertEquals(1, pager.getChildCount());
    }
}
