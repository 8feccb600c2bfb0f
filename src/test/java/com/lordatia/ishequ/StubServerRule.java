package com.lordatia.ishequ;

import android.os.Looper;

import com.lordatia.stub.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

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
    }

    public StubServer server() {
        return server;
    }

    /** Idles the main looper until condition holds, 10 s at most; true when it holds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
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
