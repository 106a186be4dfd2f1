/*
 * Hosts a CommonWebViewFragment under a top bar: the intent extras url and content are handed to
 * the fragment, and the title extra becomes the bar's centre text. Pressing the bar's left button
 * closes the activity. onCreate calls initView before setListener because the listener is attached
 * to the top bar that initView looks up.
 */
package com.wb.baselib.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wb.baselib.R;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.fragment.CommonWebViewFragment;
import com.wb.baselib.view.TopBarView;

/**
 * 类描述: 网页打开页面
 */
public class WebViewActivity extends BaseActivity {
    private TopBarView mTopBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any of these extras missing from the intent comes back as null and is passed on
        // unchanged.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("content");
        String topTitle = getIntent().getStringExtra("title");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        CommonWebViewFragment webViewFragment = CommonWebViewFragment.newInstcace(url,title);
        // replace discards any fragment already in container_layout, so each creation shows a
        // fresh fragment for the current url.
        transaction.replace(R.id.container_layout, webViewFragment);
        transaction.commit();
        mTopBar = findViewById(R.id.topBar);
        mTopBar.getCenterTextView().setText(topTitle);
    }

    @Override
    protected void setListener() {
        mTopBar.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: 左侧返回按钮
                if(action == TopBarView.ACTION_LEFT){
                    WebViewActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
