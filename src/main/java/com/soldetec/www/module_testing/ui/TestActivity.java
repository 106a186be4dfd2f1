/*
 * Hosts the main exam-practice screen by placing a single TestMainFragment into the layout's
 * container.
 */
package com.soldetec.www.module_testing.ui;

import android.os.Bundle;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.fragment.TestMainFragment;
import com.wb.baselib.base.activity.BaseActivity;

/**
 * 考试精炼的主页面
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(0xffffffff,0);
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.test_test_layout);
        // replace swaps out whatever fragment is in the container, and commitAllowingStateLoss
        // does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,new TestMainFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
