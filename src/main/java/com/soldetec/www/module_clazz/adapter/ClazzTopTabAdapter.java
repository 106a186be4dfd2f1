package com.soldetec.www.module_clazz.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wb.baselib.adapter.CourseListTabAdapter;

import java.util.List;

/**
 * The class screen's tabs: base_tab_item (title test_tv, marker iv_icon), without side room.
 */
public class ClazzTopTabAdapter extends CourseListTabAdapter {
    public ClazzTopTabAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager, context, fragments, titles, false);
    }
}
