package com.soldetec.www.module_testing.fragment;

import androidx.fragment.app.Fragment;

/**
 * One category's saved questions (收藏夹); a question can be taken out of them.
 */
public class MySaveTestListFragment extends ErrorListFragment {
    public static Fragment newInstcance(String classifyId) {
        return withClassify(new MySaveTestListFragment(), classifyId);
    }

    @Override
    protected boolean isSave() {
        return true;
    }
}
