/*
 * Shows a fixed layout in which tapping the znst_ll row opens the "/dotesting/test" route through
 * ARouter with no extras.
 */
package com.soldetec.www.module_testing.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_testing.R;
import com.wb.baselib.base.fragment.LazyFragment;

public class TestListFragment extends LazyFragment {
    private RelativeLayout znst_ll;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.test_testlive_layout);
        znst_ll = (RelativeLayout) getViewById(R.id.znst_ll);
        znst_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No classId, testType or testTypeName is attached, unlike the other navigations
                // to this route in this package.
                ARouter.getInstance().build("/dotesting/test").navigation();
            }
        });
    }
    @Override
    public boolean isLazyFragment() {
        // Returns false, unlike the other fragments in this package, which return true.
        return false;
    }
}
