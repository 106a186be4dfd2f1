package com.renvivo.huomiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.renvivo.huomiao.server.ApiServer;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** The server with its data back at the seed, so each test class starts from the same state. */
    public static ApiServer reset() {
        try {
            get().store().reset();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return get();
    }

    /** Logs a seed user in as the login screen would: a token from the server, the user saved. */
    public static UserLoginBean login(String mobile) {
        JsonObject row = get().store().find("users", "mobile", mobile);
        UserLoginBean user = new UserLoginBean();
        user.setUserToken(get().store().issueToken(row));
        user.setUserPwd(row.get("id").getAsString());
        user.setUserPhone(mobile);
        user.setUserNiceName(row.get("user_nickname").getAsString());
        AppLoginUserInfoUtils.getInstance().saveLoginInfo(user);
        return user;
    }

    /** What the server answers a GET of url with, as a web view loading it gets it. */
    public static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
