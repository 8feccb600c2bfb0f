package com.lordatia.ishequ;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void seededUserLogsInAndReachesTheMainScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_login_number)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("123456");
        ((Button) activity.findViewById(R.id.btn_login)).performClick();

        StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((MyApplication) activity.getApplication()).getUserId_2());
        assertEquals("120", ((MyApplication) activity.getApplication()).getPoint());
    }
}
