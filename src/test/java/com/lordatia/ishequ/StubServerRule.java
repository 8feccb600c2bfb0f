package com.lordatia.ishequ;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.stub.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** Takes the server off the network, as a lost connection does; the next test starts it again. */
    public static void drop() {
        server.stop();
        server = null;
    }

    /**
     * With the server dropped and the screen's first answers failed: stops a scroll at the end of list twice;
     * true when each stop asked again (its failure shows a toast).
     */
    public static boolean asksAgainAfterAFailure(AbsListView list) {
        for (int i = 0; i < 2; i++) {
            int shown = ShadowToast.shownToastCount();
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            if (!idleUntil(() -> ShadowToast.shownToastCount() > shown, 3000))
                return false;
        }
        return true;
    }

    /** The program's start: LoginActivity, the seeded user 13800000001 logs in; returns the screen it opens. */
    public static Activity login() {
        return login("13800000001", "123456");
    }

    public static Activity login(String number, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the start's version check answers first: answered after the tap, it logs the typed user in a second time
        idleUntil(() -> false, 300);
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

    /** The text of the TextView id below root; null when there is none. */
    public static String text(View root, int id) {
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The rows of a list's own adapter, header and footer views left out. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i of a list's or grid's own adapter, as it builds it. */
    public static View row(AdapterView<?> list, int i) {
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter.getView(i, null, list);
    }

    public static Activity next(Activity from) {
        return next(from, null);
    }

    /** Waits for the screen that from starts, checks that it is expected (when given) and opens it. */
    public static Activity next(Activity from, Class<?> expected) {
        if (!idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null))
            throw new AssertionError("no screen was started");
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (expected != null && !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        return open(intent);
    }

    /** Confirms the CommonDialog showing; returns its text. */
    public static String sure() {
        Dialog d = dialog(CommonDialog.class);
        String title = text(d.getWindow().getDecorView(), R.id.tv_title);
        d.findViewById(R.id.tv_apply_sure).performClick();
        return title;
    }

    /** Waits for a dialog of that type to show and returns it. */
    public static Dialog dialog(Class<? extends Dialog> type) {
        if (!idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()))
            throw new AssertionError("no " + type.getSimpleName() + " showing");
        return ShadowDialog.getLatestDialog();
    }

    /** What the server answers at url, read as UTF-8. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
