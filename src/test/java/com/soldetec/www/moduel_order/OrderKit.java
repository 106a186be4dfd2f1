package com.soldetec.www.moduel_order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_main.ui.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Small helpers the order tests share. */
final class OrderKit {
    private OrderKit() {
    }

    /** Goes to a route from a running screen, as the app's callers do, and returns the intent the router started. */
    static Intent route(String path, String... extras) {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Postcard card = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) card.withString(extras[i], extras[i + 1]);
        card.navigation(host);
        return shadowOf(host).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Lays the view tree out on a phone-sized area, so lists create their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    static View row(RecyclerView list, int position) {
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper's clock on (the pay sheet polls every second). */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static JsonObject order(String number) {
        return TestServer.get().store().find("orders", "order_number", number);
    }
}
