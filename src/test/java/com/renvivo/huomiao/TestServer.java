package com.renvivo.huomiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvivo.huomiao.server.ApiServer;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** The server stand-in on the port that the build gives the app (api.base.url), started once. */
public final class TestServer {
    private static ApiServer server;

    public static synchronized ApiServer get() {
        if (server == null) {
            server = ApiServer.start(URI.create(System.getProperty("api.base.url")).getPort());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
