/*
 * Robolectric tests cover what entering the main screen triggers and the invitation page it links
 * to. Logging in brings up either the check-in dialog or, while a gift is active, the gift dialog;
 * these tests show only one of the two at a time. Any seeding happens in the stub server's tables
 * before login, because the choice between dialogs and the points awarded are settled as the main
 * screen opens. The helpers signDialog and openInvitation each wait until their screen's text has
 * arrived from the server before returning it.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.main.InvitationActivity;
import com.lordatia.ishequ.main.SignActivity;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.GiftDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.lordatia.ishequ.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Check-in, the gift and the welfare centre, inviting, and sharing to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

    /**
     * A new rule instance, and with it the stub server access, comes with each test method.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void enteringTheMainScreenChecksInAndShowsTheSignDialog() {
        Activity main = StubServerRule.login();
        View sign = signDialog(main);
        // The user ends with 125 points after earning 5 today, and this is the first day of the
        // run.
        assertEquals("当前积分数: 125", text(sign, R.id.tv_now));
        assertEquals("今日获得5积分", text(sign, R.id.tv_get));
        assertEquals("1", text(sign, R.id.tv_sign_num));
        assertEquals("125", user("1").get("userpoint").getAsString());
        sign.findViewById(R.id.btn_yao).performClick();
        // The dialog's invite button leads to InvitationActivity.
        assertEquals(InvitationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anActiveGiftShowsInsteadAndItsItemOpensTheWelfareCentre() {
        // Moving the gift's end time into the future makes it active; this has to happen before
        // login, because the dialog is chosen on entry.
        stub.server().find("gifts", "giftid", "1").addProperty("endtime", "2099-12-31 23:59:59");
        Activity main = StubServerRule.login();
        StubServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        // While the gift dialog shows, the check-in fragment is absent.
        assertNull(main.getFragmentManager().findFragmentByTag("MainActivity"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv3).getVisibility()); // two items
        ShadowDialog.getLatestDialog().findViewById(R.id.iv1).performClick();
        Activity centre = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        // The centre's points load after it opens, so the test waits for them before comparing.
        StubServerRule.idleUntil(() -> text(centre.getWindow().getDecorView(), R.id.tv_now).length() > 0);
        assertEquals("福利中心", text(centre.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("当前积分数: 125", text(centre.getWindow().getDecorView(), R.id.tv_now));
    }

    @Test
    public void aGiftWithFourItemsShowsTheFirstThreeAndCloses() {
        JsonObject gift = stub.server().find("gifts", "giftid", "1");
        gift.addProperty("endtime", "2099-12-31 23:59:59");
        JsonArray things = gift.getAsJsonArray("things");
        // Copying the first two items turns a two-item gift into four; only three image slots
        // exist, so the third becomes visible.
        things.add(things.get(0).deepCopy());
        things.add(things.get(1).deepCopy());
        StubServerRule.login();
        Dialog dialog = StubServerRule.dialog(GiftDialog.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv3).getVisibility());
        dialog.findViewById(R.id.iv_close).performClick();
        // The close button dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSecondEntryTheSameDayShowsNoSignDialogAndAddsNoPoints() {
        signDialog(StubServerRule.login());
        // A second login the same day follows the first check-in.
        Activity again = StubServerRule.login();
        // The condition never holds, so this simply gives the main screen the full 1000 to show
        // any dialog it would.
        StubServerRule.idleUntil(() -> false, 1000);
        assertNull(again.getFragmentManager().findFragmentByTag("MainActivity"));
        // Points stay at 125, so the second entry earned nothing.
        assertEquals("125", user("1").get("userpoint").getAsString());
    }

    @Test
    public void theSeventhDayInARowEarnsTheSevenDayReward() {
        for (int d = 1; d <= 6; d++) {
            JsonObject row = new JsonObject();
            row.addProperty("userinfoid", "1");
            // Rows dated 1 to 6 days back make today the seventh day in a row.
            row.addProperty("missiontime", LocalDate.now().minusDays(d) + " 08:00:00");
            row.addProperty("missionpoint", 5);
            stub.server().table("missions").add(row);
        }
        View sign = signDialog(StubServerRule.login());
        assertEquals("7", text(sign, R.id.tv_sign_num));
        assertEquals("今日获得20积分", text(sign, R.id.tv_get));
        // Compared with the single-day case, where 5 points give 125, the base is 120, so a
        // 20-point reward gives 140.
        assertEquals("140", user("1").get("userpoint").getAsString());
    }

    @Test
    public void theInvitePageShowsTheUsersLinkAndCopiesIt() {
        Activity invite = openInvitation();
        // The expected link is the server_address string resource plus the join path and the code
        // IV0002.
        String url = invite.getString(R.string.server_address) + "ishequ/invite/join?code=IV0002";
        assertEquals(url, text(invite.getWindow().getDecorView(), R.id.tv_iv));
        assertNotNull(((ImageView) invite.findViewById(R.id.iv_code)).getDrawable());
        invite.findViewById(R.id.btn_copy).performClick();
        assertEquals(url, ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.tv_rule).performClick();
        Intent web = shadowOf(invite).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(invite.getString(R.string.server_address) + "ishequ/invite/rule", web.getStringExtra("url"));
        // The invite code row is tied to user 1.
        assertEquals("1", stub.server().find("invitecodes", "invitecode", "IV0002").get("userinfoid").getAsString());
    }

    @Test
    public void theInviteCodeIsMadeOnceAndKept() {
        Activity first = openInvitation();
        // Opening the page a second time must show the same link.
        Activity second = StubServerRule.open(new Intent(first, InvitationActivity.class));
        StubServerRule.idleUntil(() -> text(second.getWindow().getDecorView(), R.id.tv_iv).length() > 0);
        assertEquals(text(first.getWindow().getDecorView(), R.id.tv_iv), text(second.getWindow().getDecorView(), R.id.tv_iv));
        // The table still has two rows, so the second visit reused the stored code and made no new
        // one.
        assertEquals(2, stub.server().table("invitecodes").size());
    }

    @Test
    public void sharingTheInviteWithoutWeChatSaysItIsNotInstalled() {
        Activity invite = openInvitation();
        // The share button opens a bottom menu, whose second button shares to WeChat.
        invite.findViewById(R.id.btn_iv).performClick();
        BottomMenu menu = (BottomMenu) ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn2).performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // With WeChat absent, the menu closes as well as showing the toast.
        assertFalse(menu.isShowing());
    }

    /** 我的 → the invite row, as the main screen's tab opens it; waits for the link. */
    private static Activity openInvitation() {
        Activity main = StubServerRule.login();
        // This row on the main screen is the one that starts InvitationActivity.
        main.findViewById(R.id.ll_my_collect_post).performClick();
        Activity invite = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        StubServerRule.idleUntil(() -> text(invite.getWindow().getDecorView(), R.id.tv_iv).length() > 0);
        return invite;
    }

    /** The check-in dialog MainActivity shows, once its points are in. */
    private static View signDialog(Activity main) {
        StubServerRule.idleUntil(() -> {
            // The check-in dialog is a fragment added under the tag "MainActivity". It counts as
            // ready only once it exists, has a view and shows its points.
            SignActivity f = (SignActivity) main.getFragmentManager().findFragmentByTag("MainActivity");
            return f != null && f.getView() != null && text(f.getView(), R.id.tv_now).length() > 0;
        });
        return main.getFragmentManager().findFragmentByTag("MainActivity").getView();
    }

    private JsonObject user(String id) {
        // Users are looked up by userinfoid.
        return stub.server().find("users", "userinfoid", id);
    }
}
