package com.soldetec.www.module_main.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_usering.fragment.UserMainFragment;
import com.wb.baselib.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one bottom tab a page. The int extra "page" picks the tab to show first.
 */
public class MainActivity extends BaseActivity {
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    private LinearLayout tabBar;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabBar = getViewById(R.id.main_tab_bar);
        titles.add("我的");
        pages.add(new UserMainFragment());
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            final int page = i;
            tab.setOnClickListener(v -> selectPage(page));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (!pages.isEmpty()) {
            selectPage(Math.min(getIntent().getIntExtra("page", 0), pages.size() - 1));
        }
    }

    /** Shows the page's fragment, adding it the first time, and marks its tab. */
    public void selectPage(int page) {
        if (page == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages.get(current));
        }
        Fragment fragment = pages.get(page);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commitNow();
        current = page;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == page ? R.color.common_bg : R.color.base_color_808080));
        }
    }
}
