/*
 * Builds a vertical header in code, in on-screen order: a back label, a 160dp cover image, title,
 * subtitle and teacher lines, and a fixed tab row. The text setters and setBackEnable return this
 * so calls can be chained. The cover image is handed out through getImageView for the caller to
 * fill.
 */
package com.soldetec.www.common_coorinator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldetec.www.module_course.bean.TeacherBean;

import java.util.List;

/**
 * The course detail's header: cover, title, subtitle and teachers, and the tabs of the page's
 * ViewPager below them.
 */
public class CoordinatorTabLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView back, title, desTitle, teachers;
    private final TabLayout tabLayout;

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 12dp in pixels, e.g. density 2 gives 24.
        int pad = (int) (12 * density);
        back = new TextView(context);
        back.setText("返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> {
            // Back finishes the screen only when the context is an Activity; otherwise the tap
            // does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        addView(back);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density)));
        // text adds each view as it creates it, so the call order here is the on-screen order.
        title = text(17, Color.BLACK, pad);
        desTitle = text(14, Color.DKGRAY, pad);
        teachers = text(13, Color.GRAY, pad);
        tabLayout = new TabLayout(context);
        // In fixed mode the tabs share the row's width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        addView(tabLayout);
    }

    private TextView text(int sp, int color, int pad) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        // The top padding is a third of pad, e.g. 24 gives 8, and there is no bottom padding.
        view.setPadding(pad, pad / 3, pad, 0);
        addView(view);
        return view;
    }

    public CoordinatorTabLayout setBackEnable(boolean enable) {
        // GONE also removes the label's space, so the cover moves up to the top.
        back.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    public CoordinatorTabLayout setCTitle(String text) {
        title.setText(text);
        return this;
    }

    public CoordinatorTabLayout setDesTitle(String text) {
        desTitle.setText(text);
        return this;
    }

    public void setTeacherList(List<TeacherBean> list) {
        StringBuilder names = new StringBuilder("主讲：");
        // Separators go before the second name onward, e.g. two teachers give the prefix, the
        // first name, the separator and the second name; a null or empty list leaves only the
        // prefix.
        for (int i = 0; list != null && i < list.size(); i++) {
            names.append(i == 0 ? "" : "、").append(list.get(i).getName());
        }
        teachers.setText(names);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
