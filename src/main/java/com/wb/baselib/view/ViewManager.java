package com.wb.baselib.view;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragments that modules put in numbered slots for the main screen: 0 the live list, 1 the
 * course list.
 */
public class ViewManager {
    private static final ViewManager INSTANCE = new ViewManager();
    private final Map<Integer, Fragment> fragments = new HashMap<>();

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public void addFragment(int index, Fragment fragment) {
        fragments.put(index, fragment);
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }
}
