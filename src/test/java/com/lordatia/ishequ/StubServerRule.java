package com.lordatia.ishequ;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lordatia.stub.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The one shared test helper: starts the stub server once, on the port of the app's server_address setting,
 * gives each test the seed data afresh, and waits for network answers by idling the main looper with a bound.
 */
public class StubServerRule extends ExternalResource {

    private static StubServer server;

    @Override
    protected void before() throws Throwable {
        if (server == null) {
            URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_address));
            server = new StubServer().start(uri.getPort());
        }
        server.reset();
        // ButterKnife ignores a click until the main looper has run the re-enabling task it posts; a test that
        // ended before that would leave every later click ignored
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // the user has granted what the app asks for on its first start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    public StubServer server() {
        return server;
    }

    /** The program's start: LoginActivity, the seeded user 13800000001 logs in; returns the screen it opens. */
    public static Activity login() {
        return login("13800000001", "123456");
    }

    public static Activity login(String number, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_number)).setText(number);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        if (!idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null))
            throw new AssertionError("log-in opened no screen");
        return open(shadowOf(login).getNextStartedActivity());
    }

    /** Starts the screen that intent names, as Android would, and lets its first requests answer. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idleUntil(() -> false, 300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until condition holds, 10 s at most; true when it holds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, 10_000);
    }

    /** Idles the main looper until condition holds, timeoutMs at most. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
