package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivo.huomiao.TestServer;
import com.renvivo.huomiao.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.soldetec.www.module_main.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Opening the main screen on a page, finding its fragments and rows, where a tap was routed, and server rows a test adds. */
final class Screens {
    private static final List<Object[]> added = new ArrayList<>();

    static MainActivity main(int page) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", page)).setup().get();
    }

    static String tabText(MainActivity main, int page) {
        return ((TextView) ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(page)).getText().toString();
    }

    /** Taps tab i of the ScrollIndicatorView with this id inside the fragment. */
    static void indicatorTab(Fragment f, int id, int i) {
        ((ViewGroup) ((ViewGroup) f.getView().findViewById(id)).getChildAt(0)).getChildAt(i).performClick();
    }

    /** The shown fragment of this type, looked for through the child fragment managers too. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getUserVisibleHint() && !f.isHidden()) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static <T extends Fragment> T waitFind(MainActivity main, Class<T> type) {
        TestServer.waitFor(() -> find(main.getSupportFragmentManager(), type) != null);
        return find(main.getSupportFragmentManager(), type);
    }

    /** A pull up at the end of the list, as the refresh layout reports it to its listener. */
    static void loadMore(SmartRefreshLayout layout) throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
    }

    /** Changes the server's data under its lock, which its handlers read under. */
    static void store(Consumer<Store> change) {
        synchronized (TestServer.get().store()) {
            change.accept(TestServer.get().store());
        }
    }

    /** Adds a row (lenient JSON) to a server table until removeAdded. */
    static void add(String table, String json) {
        JsonObject row = JsonParser.parseString(json).getAsJsonObject();
        store(db -> db.table(table).add(row));
        added.add(new Object[]{table, row});
    }

    static void removeAdded() {
        store(db -> added.forEach(r -> db.table((String) r[0]).remove((JsonObject) r[1])));
        added.clear();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        TestServer.waitFor(() -> count(list) == count);
        return list;
    }

    static View row(RecyclerView list, int position) {
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks the latest router call: its path, and its extras (key, value, ...) when the route's
     * screen is in the build; otherwise the router logs the path it has no screen for.
     */
    static void assertRouted(String path, Object... extras) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ARouter");
            assertEquals("There is no route matched the path [" + path + "]", logs.get(logs.size() - 1).msg);
            return;
        }
        assertEquals(path, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(next.getComponent(), PackageManager.GET_META_DATA).metaData.getString("route"));
        Bundle got = next.getExtras();
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], got.get((String) extras[i]));
    }
}
