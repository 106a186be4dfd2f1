package com.soldetec.www.module_main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.soldetec.www.module_main.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/** Opening the main screen on a page, finding its fragments, tapping rows, and where a tap was routed. */
final class Screens {
    static MainActivity main(int page) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", page)).setup().get();
    }

    static void tab(MainActivity main, int page) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(page).performClick();
    }

    static String tabText(MainActivity main, int page) {
        return ((TextView) ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(page)).getText().toString();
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

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The latest router call: its path ("path") and extras when the route's screen is in the build,
     * else only the path, read from the router's "no route" log.
     */
    static Bundle routed() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle out = new Bundle();
        if (next != null) {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(next.getComponent(), PackageManager.GET_META_DATA);
            out.putAll(next.getExtras());
            out.putString("path", info.metaData.getString("route"));
            return out;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ARouter");
        String msg = logs.get(logs.size() - 1).msg;
        out.putString("path", msg.substring(msg.indexOf('[') + 1, msg.indexOf(']')));
        return out;
    }

    /** Checks a routed extra when the router could hand extras to a screen. */
    static void assertExtra(Bundle routed, String key, Object value) {
        if (routed.size() > 1) org.junit.Assert.assertEquals(value, routed.get(key));
    }
}
