/*
 * Static helpers the class-module tests share for reaching screens and reading them. open routes
 * to HomeWorkActivity as the app does and builds the activity from the captured intent. list
 * switches an inner homework tab and finds its HomeWorkFragment, and rows, names and clickRow read
 * or tap that fragment's ListView. clickFile and pickFile handle file grids and the upload
 * screen's picker. Several helpers fail with AssertionError when the screen or fragment they look
 * for is absent.
 */
package com.soldetec.www.module_clazz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.soldetec.www.module_clazz.bean.HomeWorkListBean;
import com.soldetec.www.module_clazz.fragment.HomeWorkFragment;
import com.soldetec.www.module_clazz.fragment.HomeWorkMainFragment;
import com.soldetec.www.module_clazz.ui.HomeWorkActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening and reading the class screens in tests. */
final class ClazzScreens {
    private ClazzScreens() {
    }

    /** As CourseInfoActivity.submitWork: by route, the class id, the homework tab, the course id as new_work. */
    static HomeWorkActivity open(String clazzId) {
        // The route's start is captured by the application shadow instead of being launched, so
        // the activity is built from that intent. setup() takes it through create, start and
        // resume.
        ARouter.getInstance().build("/clazz/homework").withString("id", clazzId).withInt("position", 1).withString("new_work", "7").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeWorkActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeWorkActivity.class, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The homework list of one state (inner tab 0 待交, 1 已交, 2 已改), brought on screen. */
    static HomeWorkFragment list(HomeWorkActivity activity, int tab) {
        for (Fragment main : activity.getSupportFragmentManager().getFragments()) {
            if (!(main instanceof HomeWorkMainFragment)) continue;
            ((ScrollIndicatorView) main.getView().findViewById(R.id.spring_indicator)).getItemView(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                // The tab index maps to the fragment's "type" argument through {-1, 1, 2}: tab 0
                // matches type -1, tab 1 matches type 1 and tab 2 matches type 2.
                if (f instanceof HomeWorkFragment && f.getArguments().getInt("type") == new int[]{-1, 1, 2}[tab]) return (HomeWorkFragment) f;
            }
        }
        throw new AssertionError("no homework list " + tab);
    }

    static ListView rows(HomeWorkFragment list) {
        return list.getView().findViewById(R.id.clazz_list);
    }

    static List<String> names(HomeWorkFragment list) {
        List<String> names = new ArrayList<>();
        ListView view = rows(list);
        // Reads items from the adapter rather than from visible children, so rows scrolled off
        // screen are still counted.
        for (int i = 0; i < view.getAdapter().getCount(); i++) names.add(((HomeWorkListBean) view.getAdapter().getItem(i)).getHomework_name());
        return names;
    }

    static void clickRow(HomeWorkFragment list, int position) {
        ListView view = rows(list);
        // Builds the row view through the adapter and passes the position as both position and id.
        // This runs the list's item-click listener as a real tap would.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Taps a file of a grid once its rows are laid out. */
    static void clickFile(Activity activity, int gridId, int position) {
        RecyclerView grid = activity.findViewById(gridId);
        // Measures the grid 900 px wide (EXACTLY, height AT_MOST 900) and lays it out, which
        // creates its view holders. Without this pass findViewHolderForAdapterPosition could
        // return null and the click would throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Answers the file picker that the upload screen opened with one file. */
    static void pickFile(Activity upload, String name, String content) throws Exception {
        upload.findViewById(R.id.clazz_add_file).performClick();
        // The add-file button must start ACTION_GET_CONTENT. The file is written under the app's
        // files directory and handed back as a file: URI with RESULT_OK, as a picker would return
        // it.
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
