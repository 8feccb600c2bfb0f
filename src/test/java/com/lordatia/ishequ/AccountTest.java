/*
 * Drives the account screens under Robolectric against an in-process stub server and checks both
 * the UI reaction and the rows the stub stored: registration, password reset and change, choosing
 * a community, real-name submission, logout, the my page badges and menu, the profile, points
 * history and feedback. Each test builds its screens by clicking views and then opening the intent
 * the previous screen started, through tap or StubServerRule.open. Background work is awaited with
 * idleUntil polling a condition rather than fixed sleeps. The stub rule and the temporary folder
 * are JUnit rules, so each test gets them fresh.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordatia.ishequ.main.FeedbackActivity;
import com.lordatia.ishequ.main.NoticeListActivity;
import com.lordatia.ishequ.mypage.ChangeNameActivity;
import com.lordatia.ishequ.mypage.ChangePWActivity;
import com.lordatia.ishequ.mypage.MyAddressActivity;
import com.lordatia.ishequ.mypage.MyIntegralActivity;
import com.lordatia.ishequ.mypage.SexActivity;
import com.lordatia.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.lordatia.ishequ.StubServerRule.idleUntil;
import static com.lordatia.ishequ.StubServerRule.text;
import static com.lordatia.ishequ.StubServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, resetting and changing the password, the community, the real name, logging out, my page, the profile, points and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public StubServerRule stub = new StubServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the poll result instead of asserting, so callers wrap it in assertTrue and a toast
     * that never shows fails the test.
     */
    private static boolean toast(String text) {
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps view id of a and opens the screen that the tap starts. */
    private static Activity tap(Activity a, int id) {
        // peekNextStartedActivity only waits for the start without consuming it, and
        // getNextStartedActivity then removes it. Calling tap twice on one screen therefore opens
        // successive starts, not the same one.
        a.findViewById(id).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return StubServerRule.open(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Yields null when no row matches, which the negative tests rely on.
     */
    private JsonObject user(String field, String value) {
        return stub.server().find("users", field, value);
    }

    /** Types number and asks for its SMS code, which the stub keeps; waits until the button counts down. */
    private void askCode(Activity screen, int numberId, String number, int buttonId) {
        type(screen, numberId, number);
        screen.findViewById(buttonId).performClick();
        // The stub storing a code record for this number proves the request reached it. The
        // countdown wait after it is not asserted because it only lets the button handler settle.
        assertTrue(idleUntil(() -> stub.server().find("smscodes", "userlogin", number) != null));
        idleUntil(() -> !screen.findViewById(buttonId).isEnabled());
    }

    private String code(String number) {
        // Must follow askCode for the same number, otherwise find returns null and this throws.
        return stub.server().find("smscodes", "userlogin", number).get("code").getAsString();
    }

    /** The seeded user 1 on the 我的 tab. */
    private MainActivity myPage() {
        // The no-argument login opens MainActivity for the seeded user 1. The wait on the name
        // prefix makes sure the profile has loaded before callers read the page.
        MainActivity main = (MainActivity) StubServerRule.login();
        main.findViewById(R.id.ll_skip_my).performClick();
        idleUntil(() -> text(main, R.id.tv_my_page_name_integral).startsWith("张三"));
        return main;
    }

    /** Picks a picture for a screen that asked the system's picker for one (ACTION_GET_CONTENT, for result). */
    private void pickPicture(Activity a) throws Exception {
        // Consumes the picker intent the screen started, so the next tap on this screen sees the
        // following start.
        Intent ask = shadowOf(a).getNextStartedActivity();
        File pic = folder.newFile("pic1.png");
        // Copies the bytes the stub serves for that image into a real temporary file, so the app's
        // upload reads actual content from the returned URI.
        Files.write(pic.toPath(), ((StubServer.Raw) StubServer.file("/images/pic1.png", "")).bytes);
        // Delivers the result as onActivityResult with RESULT_OK, the same path the system picker
        // would take.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
    }

    private LoginActivity loginScreen() {
        // setup runs create, start, postCreate and resume, giving a fully visible login screen
        // with its saved-credential prefill applied.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void registeringFillsTheLoginFormAndTheNewUserLogsIn() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_go_register).performClick();
        // The intent is kept because receiveResult below must match it to hand the registration
        // result back to the login screen.
        Intent ask = shadowOf(login).getNextStartedActivity();
        Activity register = StubServerRule.open(ask);
        askCode(register, R.id.et_register_number, "13900000009", R.id.btn_register_code);
        type(register, R.id.et_register_code, code("13900000009"));
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_again, "abc123");
        register.findViewById(R.id.btn_register_submit).performClick();
        assertTrue(toast("注册成功"));
        assertTrue(register.isFinishing());
        // The password is stored as entered.
        assertEquals("abc123", user("userlogin", "13900000009").get("userpass").getAsString());

        // Forwards whatever result the register screen set, so the login screen's onActivityResult
        // is what fills the number field.
        shadowOf(login).receiveResult(ask, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13900000009", text(login, R.id.et_login_number));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        // A freshly registered user lands on the community picker, MyAddressActivity, instead of
        // MainActivity.
        assertEquals(MyAddressActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTakenNumberGetsNoCode() {
        Activity register = tap(loginScreen(), R.id.btn_go_register);
        type(register, R.id.et_register_number, "13800000001");
        register.findViewById(R.id.btn_register_code).performClick();
        // Number 13800000001 belongs to seeded user 1, so the stub refuses it.
        assertTrue(toast("该手机号已注册"));
        // No code record may be created for an already registered number.
        assertNull(stub.server().find("smscodes", "userlogin", "13800000001"));
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() {
        Activity register = tap(loginScreen(), R.id.btn_go_register);
        askCode(register, R.id.et_register_number, "13900000009", R.id.btn_register_code);
        type(register, R.id.et_register_code, "abcdef");
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_again, "abc123");
        register.findViewById(R.id.btn_register_submit).performClick();
        assertTrue(toast("验证码错误"));
        // The condition is never true, so this just idles for the full timeout. Any late
        // registration request then has time to land before the null check, so the check is not
        // passed vacuously.
        idleUntil(() -> false, 300);
        assertNull(user("userlogin", "13900000009"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Activity forget = tap(loginScreen(), R.id.tv_forget_password);
        askCode(forget, R.id.et_reset_pass_number, "13800000002", R.id.btn_reset_pass_code);
        type(forget, R.id.et_reset_pass_code, code("13800000002"));
        type(forget, R.id.et_reset_pass_new, "999999");
        type(forget, R.id.et_reset_pass_again, "999999");
        forget.findViewById(R.id.btn_reset_pass_submit).performClick();
        assertTrue(toast("修改成功"));
        assertTrue(forget.isFinishing());
        // User 2 owns 13800000002. The reset rewrites that row's password in place.
        assertEquals("999999", user("userinfoid", "2").get("userpass").getAsString());
    }

    @Test
    public void aNewUserChoosesACommunityFoundBySearch() {
        // User 2 has no community yet, so logging in opens the address list rather than
        // MainActivity.
        Activity address = StubServerRule.login("13800000002", "654321");
        ListView list = (ListView) address.findViewById(R.id.lv_address);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 3));
        type(address, R.id.et_search, "和平");
        address.findViewById(R.id.iv_search).performClick();
        // Read without idling, so the search filter is expected to apply synchronously on the
        // click.
        assertEquals(1, list.getAdapter().getCount());
        // The view argument is null, so only the position reaches the item listener.
        list.performItemClick(null, 0, 0);
        // Confirming in the apply dialog is what sends the choice to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_sure).performClick();
        assertTrue(idleUntil(() -> shadowOf(address).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(address).getNextStartedActivity().getComponent().getClassName());
        assertEquals("和平街道", user("userinfoid", "2").get("street_name").getAsString());
        // Besides the server row, the application object must also hold the chosen street for
        // later screens.
        assertEquals("和平街道", ((MyApplication) address.getApplication()).getStreetName());
    }

    @Test
    public void realNameIsSubmittedWithPropertyCodeAndCertificatePhoto() throws Exception {
        MainActivity main = (MainActivity) StubServerRule.login("13800000003", "111111");
        main.findViewById(R.id.ll_skip_my).performClick();
        Activity real = tap(main, R.id.ll_my_real_name);
        // The real-name screen loads user 3's name from the server first, so the form is prefilled
        // before editing.
        assertTrue(idleUntil(() -> "王五".equals(text(real, R.id.et_real_name))));
        type(real, R.id.et_real_name_house_code, "B002");
        real.findViewById(R.id.iv_real_name_add_1).performClick();
        // The dialog's first button leads to the picker request that pickPicture answers next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        pickPicture(real);
        // The picked certificate photo shows as a preview before submitting.
        assertEquals(View.VISIBLE, real.findViewById(R.id.iv_real_name_pic_1).getVisibility());
        real.findViewById(R.id.btn_real_name_cl).performClick();
        assertTrue(toast("提交成功"));
        assertTrue(real.isFinishing());
        JsonObject user = user("userinfoid", "3");
        assertEquals("B002", user.get("userareacode").getAsString());
        assertEquals("和平街道", user.get("street_name").getAsString());
        // The stored house-picture path must point at a row in the pictures table, proving the
        // photo was uploaded and not just referenced locally.
        assertTrue(stub.server().find("pictures", "path", user.get("userhousepicpath").getAsString()) != null);
    }

    @Test
    public void anUnknownPropertyCodeIsRefused() {
        MainActivity main = (MainActivity) StubServerRule.login("13800000003", "111111");
        main.findViewById(R.id.ll_skip_my).performClick();
        Activity real = tap(main, R.id.ll_my_real_name);
        assertTrue(idleUntil(() -> "王五".equals(text(real, R.id.et_real_name))));
        type(real, R.id.et_real_name_house_code, "Z999");
        real.findViewById(R.id.btn_real_name_cl).performClick();
        assertTrue(toast("物业编码不存在"));
        // Z999 matches no property code in the stub, so user 3's area code stays the empty string
        // it was seeded with.
        assertEquals("", user("userinfoid", "3").get("userareacode").getAsString());
    }

    @Test
    public void loggingOutForgetsTheSavedCredentials() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_login_number, "13800000001");
        type(login, R.id.et_login_password, "123456");
        // Ticks remember-password so the credentials are saved. The test then checks that logout
        // clears them.
        login.findViewById(R.id.cb_password).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        MainActivity main = (MainActivity) StubServerRule.open(shadowOf(login).getNextStartedActivity());
        main.findViewById(R.id.ll_skip_my).performClick();
        Activity person = tap(main, R.id.iv_head_pic);
        person.findViewById(R.id.btn_quit_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        // Logout must close the main screen too, not only the profile, so back cannot return into
        // the session.
        assertTrue(person.isFinishing() && main.isFinishing());
        // Logout overwrites the saved number with "0" instead of removing the key.
        assertEquals("0", person.getSharedPreferences("login", Context.MODE_PRIVATE).getString("number", ""));
        // A new login screen must not prefill anything after logout.
        assertEquals("", text(loginScreen(), R.id.et_login_number));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() {
        // Goes through the profile reached via the head picture, then on to the change-password
        // entry.
        Activity change = tap(tap(myPage(), R.id.iv_head_pic), R.id.rl_to_change_password);
        assertTrue(change instanceof ChangePWActivity);
        type(change, R.id.et_change_old_password, "123456");
        type(change, R.id.et_change_new_password, "654321");
        type(change, R.id.et_change_new_again, "654321");
        change.findViewById(R.id.btn_change_confirm).performClick();
        assertTrue(toast("修改成功"));
        assertEquals("654321", user("userinfoid", "1").get("userpass").getAsString());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        Activity change = tap(tap(myPage(), R.id.iv_head_pic), R.id.rl_to_change_password);
        type(change, R.id.et_change_old_password, "000000");
        type(change, R.id.et_change_new_password, "654321");
        type(change, R.id.et_change_new_again, "654321");
        change.findViewById(R.id.btn_change_confirm).performClick();
        assertTrue(toast("原密码错误"));
        // User 1's seeded password is 123456, and it must survive the refused change.
        assertEquals("123456", user("userinfoid", "1").get("userpass").getAsString());
    }

    @Test
    public void myPageShowsTheUserBadgesAndServerMenu() {
        // Holds the server's monitor while copying and appending, so this edit does not interleave
        // with other code synchronizing on the same server object.
        synchronized (stub.server()) {
            // The deep copy keeps the seeded first message untouched. The copy gets its own id 9
            // and type 3.
            JsonObject notice = stub.server().table("messages").get(0).getAsJsonObject().deepCopy();
            notice.addProperty("cookieid", 9);
            notice.addProperty("cookietype", 3);
            stub.server().table("messages").add(notice);
        }
        MainActivity main = myPage();
        // Name and points are joined by two spaces in one view.
        assertEquals("张三  积分：125", text(main, R.id.tv_my_page_name_integral));
        // The extra message is expected to raise the unread badge to 2.
        assertTrue(idleUntil(() -> "2".equals(text(main, R.id.tv_my_msg))));
        assertEquals(View.GONE, main.findViewById(R.id.rl_noti_1).getVisibility());
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rcl);
        assertTrue(idleUntil(() -> menu.getAdapter().getItemCount() == 2));
        // Nothing lays the RecyclerView out in this test, so it has no child views until it is
        // measured and given bounds. Without this, getChildAt(0) returns null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        View row = menu.getChildAt(0);
        assertEquals("社区通知", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // The 社区通知 row opens the notice list.
        row.performClick();
        assertEquals(NoticeListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProfileTakesANewAvatarNicknameAndSex() throws Exception {
        Activity person = tap(myPage(), R.id.iv_head_pic);
        person.findViewById(R.id.iv_head_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // Answers the avatar picker request. The upload's success shows as a toast.
        pickPicture(person);
        assertTrue(toast("上传成功"));
        // The user's picture path must point to a stored picture row.
        assertTrue(stub.server().find("pictures", "path", user("userinfoid", "1").get("userpicpath").getAsString()) != null);

        // Each tap consumes one started activity from the profile, so the name and sex screens
        // open in turn from the same profile.
        Activity name = tap(person, R.id.rl_change_name);
        assertTrue(name instanceof ChangeNameActivity);
        type(name, R.id.et_name, "张小三");
        name.findViewById(R.id.btn_sure).performClick();
        assertTrue(toast("修改成功"));
        assertEquals("张小三", user("userinfoid", "1").get("username").getAsString());

        Activity sex = tap(person, R.id.rl_change_sex);
        assertTrue(sex instanceof SexActivity);
        sex.findViewById(R.id.ll_change_sex_woman).performClick();
        // The sex screen finishes only after the save, so the row is read after that.
        assertTrue(idleUntil(sex::isFinishing));
        // Choosing woman stores 0.
        assertEquals(0, user("userinfoid", "1").get("usersex").getAsInt());
    }

    @Test
    public void pointsHistoryListsCheckInsAndHonourPoints() {
        Activity points = tap(myPage(), R.id.ll_my_integral);
        assertTrue(points instanceof MyIntegralActivity);
        ListView common = (ListView) points.findViewById(R.id.lv_my_integral);
        // The common list holds three entries, with the newest at index 0 and the oldest at index
        // 2.
        assertTrue(idleUntil(() -> common.getAdapter().getCount() == 3));
        // A null convertView makes the adapter inflate a fresh row that can be read without a
        // layout pass.
        View first = common.getAdapter().getView(0, null, common);
        assertEquals("每日签到", ((TextView) first.findViewById(R.id.tv_integral_list_content)).getText().toString());
        assertEquals("积分：5", ((TextView) first.findViewById(R.id.tv_integral_list_dsc)).getText().toString());
        View oldest = common.getAdapter().getView(2, null, common);
        assertEquals("完善个人资料", ((TextView) oldest.findViewById(R.id.tv_integral_list_content)).getText().toString());
        assertEquals("积分说明", text(points, R.id.btn_integral_ex));
        // Switching to the honour tab swaps the total, the explanation button text and the list
        // without a server wait, since nothing is idled before the checks.
        points.findViewById(R.id.tv_honor).performClick();
        assertEquals("积分数：15", text(points, R.id.tv_my_integral));
        assertEquals("荣誉积分说明", text(points, R.id.btn_honor_integral_ex));
        assertEquals(2, ((ListView) points.findViewById(R.id.lv_my_honor_integral)).getAdapter().getCount());
    }

    @Test
    public void feedbackIsSentAndStored() {
        Activity feedback = tap(tap(myPage(), R.id.iv_head_pic), R.id.tv_to_feed);
        assertTrue(feedback instanceof FeedbackActivity);
        type(feedback, R.id.et, "希望增加夜间模式");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(toast("提交成功"));
        // Takes the first row, which assumes the feedbacks table starts empty for each test.
        JsonObject row = stub.server().table("feedbacks").get(0).getAsJsonObject();
        assertEquals("1", row.get("userinfoid").getAsString());
        assertEquals("希望增加夜间模式", row.get("cont").getAsString());
    }

    @Test
    public void aPasswordWithAPlusIsRegisteredAsTyped() {
        Activity register = tap(loginScreen(), R.id.btn_go_register);
        askCode(register, R.id.et_register_number, "13900000009", R.id.btn_register_code);
        type(register, R.id.et_register_code, code("13900000009"));
        // In a URL-encoded form body an unescaped '+' decodes as a space, so storing exactly
        // "abc+123" shows the value is escaped on the way.
        type(register, R.id.et_register_password, "abc+123");
        type(register, R.id.et_register_again, "abc+123");
        register.findViewById(R.id.btn_register_submit).performClick();
        assertTrue(toast("注册成功"));
        assertEquals("abc+123", user("userlogin", "13900000009").get("userpass").getAsString());
    }

    @Test
    public void aResetPasswordWithAPlusIsStoredAsTyped() {
        Activity forget = tap(loginScreen(), R.id.tv_forget_password);
        askCode(forget, R.id.et_reset_pass_number, "13800000002", R.id.btn_reset_pass_code);
        type(forget, R.id.et_reset_pass_code, code("13800000002"));
        type(forget, R.id.et_reset_pass_new, "999+99");
        type(forget, R.id.et_reset_pass_again, "999+99");
        forget.findViewById(R.id.btn_reset_pass_submit).performClick();
        assertTrue(toast("修改成功"));
        // The same '+' check for the reset form's new password.
        assertEquals("999+99", user("userinfoid", "2").get("userpass").getAsString());
    }

    @Test
    public void feedbackWithAnAmpersandIsStoredWhole() {
        Activity feedback = tap(tap(myPage(), R.id.iv_head_pic), R.id.tv_to_feed);
        type(feedback, R.id.et, "停车位太少&晚上路灯太暗");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(toast("提交成功"));
        // An unescaped '&' would split a form field. The whole text must arrive as one value.
        assertEquals("停车位太少&晚上路灯太暗", stub.server().table("feedbacks").get(0).getAsJsonObject().get("cont").getAsString());
    }
}
