/*
 * Tests log-in, the update offer and the main screen's tab bar by driving real activities under
 * Robolectric against the StubServer, which StubServerRule gives fresh seed data before each test.
 * Tests either use the rule's login helpers, which wait out the start's version check, or type
 * into a bare LoginActivity through typeAndLogIn and then wait themselves. Network answers arrive
 * only while the main looper is idled, so every check of a later result goes through idleUntil.
 * Rows added through publishVersion last for one test only, because the rule resets the server's
 * tables before the next one.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordatia.ishequ.mypage.EditionActivity;
import com.lordatia.ishequ.mypage.MyAddressActivity;
import com.lordatia.ishequ.mypage.PersonInfoActivity;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, the update, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Public and annotated with Rule so that JUnit runs its before step ahead of each test; tests
     * reach the server's tables through stub.server().
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Unlike StubServerRule.login, this does not idle before typing, so the start's version check
     * may still be unanswered when the button is clicked. It also sets the remember box that the
     * credential tests depend on.
     */
    private LoginActivity typeAndLogIn(String number, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_number)).setText(number);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_password)).setChecked(remember);
        // The click only sends the request; nothing has been started when this returns, so callers
        // must idle until a screen opens or a toast shows.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void seededUserLogsInAndReachesTheMainScreen() {
        // Logs in the seeded account 13800000001 with password 123456 and returns the screen that
        // log-in opened.
        Activity main = StubServerRule.login();
        assertTrue(main instanceof MainActivity);
        MyApplication app = (MyApplication) main.getApplication();
        // The expected id, points and auth flag are taken from that seeded user's record on the
        // server.
        assertEquals("1", Config.getInstance().getUserId());
        assertEquals("1", app.getUserId_2());
        assertEquals("120", app.getPoint());
        assertTrue(app.isAuth());
    }

    @Test
    public void userWithoutCommunityChoosesOneFirst() {
        // The second seeded account has no community, so log-in leads to the address screen and
        // leaves the app unauthenticated.
        Activity screen = StubServerRule.login("13800000002", "654321");
        assertTrue(screen instanceof MyAddressActivity);
        assertTrue(!((MyApplication) screen.getApplication()).isAuth());
    }

    @Test
    public void savedCredentialsLogInAgainOnTheNextStart() {
        LoginActivity first = typeAndLogIn("13800000001", "123456", true);
        // Waiting for the started screen ensures the successful answer was handled before a new
        // LoginActivity is built.
        assertTrue(idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null));

        // This activity is never clicked; it fills in the saved number and logs in on its own,
        // which the started MainActivity shows.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) next.findViewById(R.id.et_login_number)).getText().toString());
        assertTrue(idleUntil(() -> shadowOf(next).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = typeAndLogIn("13800000001", "000000", false);
        // The toast text is the server's own error message, not a string resource, so the test
        // idles until it appears.
        assertTrue(idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyNumberIsRefusedBeforeAnyRequest() {
        LoginActivity login = typeAndLogIn("", "123456", false);
        assertEquals(login.getString(R.string.please_write_phone_number), ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this just idles for 500 ms, giving any wrongly sent
        // request time to open a screen before the null check.
        idleUntil(() -> false, 500);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Adds a version row with the given number to the server's versions table; the rule's reset
     * removes it before the next test.
     */
    private void publishVersion(String number) {
        JsonObject version = new JsonObject();
        version.addProperty("versionid", 2);
        version.addProperty("versionnum", number);
        version.addProperty("versionurl", "download/ishequ.apk");
        stub.server().table("versions").add(version);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        publishVersion("1.1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version check at start shows this dialog only when the published version is newer,
        // which "1.1" is expected to be.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本，确认下载升级？", shadowOf(dialog).getMessage().toString());

        // the apk's path is fixed when LoginActivity is first loaded, maybe in an earlier test: the storage is that one
        Field path = LoginActivity.class.getDeclaredField("downloadApkpath");
        // downloadApkpath is a private static field, read by reflection because its value was
        // fixed when the class was first loaded.
        path.setAccessible(true);
        File apk = new File((String) path.get(null));
        // Points external storage at the apk's grandparent folder so that the download writes to
        // exactly the path read above.
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the download finishes, the activity starts a VIEW intent to install the file.
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Compares the bytes on disk with the bytes the server serves at /files/ishequ.apk.
        assertArrayEquals(((StubServer.Raw) StubServer.file("/files/ishequ.apk", "")).bytes, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void editionScreenShowsTheNewestVersion() {
        publishVersion("1.2");
        MainActivity main = (MainActivity) StubServerRule.login();
        main.findViewById(R.id.ll_skip_my).performClick();
        // Idles for 300 ms so the "my" page's first requests are answered before its head picture
        // is tapped.
        idleUntil(() -> false, 300);
        main.findViewById(R.id.iv_head_pic).performClick();
        Activity person = StubServerRule.open(shadowOf(main).getNextStartedActivity());
        assertTrue(person instanceof PersonInfoActivity);
        person.findViewById(R.id.rl_to_edition).performClick();
        Activity edition = StubServerRule.open(shadowOf(person).getNextStartedActivity());
        assertTrue(edition instanceof EditionActivity);
        TextView download = (TextView) edition.findViewById(R.id.tv_to_download);
        // The edition screen asks the server for the newest version and ends its download text
        // with that number, here "1.2".
        assertTrue(idleUntil(() -> download.getText().toString().endsWith("1.2")));
    }

    @Test
    public void tabsSwitchOnTapAndSwipe() {
        MainActivity main = (MainActivity) StubServerRule.login();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // getCreatedFromResId tells which drawable resource an icon was set from; at start only
        // the main tab's icon is the red one.
        assertEquals(R.drawable.main_red, shadowOf(((ImageView) main.findViewById(R.id.iv_skip_main)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.forum, shadowOf(((ImageView) main.findViewById(R.id.iv_skip_forum)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.ll_skip_find).performClick();
        // Tapping the find tab moves the pager straight to page 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.find_red, shadowOf(((ImageView) main.findViewById(R.id.iv_skip_find)).getDrawable()).getCreatedFromResId());

        // A smooth scroll changes pages through the looper, so the icons are checked only after
        // idling.
        pager.setCurrentItem(1, true);
        idleUntil(() -> false, 300);
        assertEquals(R.drawable.forum_red, shadowOf(((ImageView) main.findViewById(R.id.iv_skip_forum)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.find, shadowOf(((ImageView) main.findViewById(R.id.iv_skip_find)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loggingInWithTheBoxClearedForgetsTheSavedCredentials() {
        publishVersion("1.1"); // the update offer keeps each start from logging in with the saved account
        LoginActivity first = typeAndLogIn("13800000001", "123456", true);
        assertTrue(idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null));
        shadowOf(first).getNextStartedActivity();
        // The second log-in, with the box cleared, must remove what the first one saved.
        LoginActivity second = typeAndLogIn("13800000002", "654321", false);
        assertTrue(idleUntil(() -> shadowOf(second).peekNextStartedActivity() != null));

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty number field in a fresh LoginActivity shows that no saved credentials were
        // left.
        assertEquals("", ((EditText) next.findViewById(R.id.et_login_number)).getText().toString());
    }
}
