/*
 * Full-screen picture viewer built in code: a black frame holding a ViewPager of images loaded
 * with Glide and a page counter at the bottom center. The adapter and the page listener both read
 * the url list from the intent. Each page is a new ImageView that closes the activity when tapped,
 * and the counter is set for the start page and then on every page change.
 */
package com.wb.photoLib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pictures to page through: the urls in extra IMAGE_TAG, starting at PAGE_NO, with "n/total" at
 * the bottom; a tap closes the viewer.
 */
public class LookPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent has to carry this list; getCount reads it directly.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("IMAGE_TAG");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        final TextView page = new TextView(this);
        page.setTextColor(Color.WHITE);
        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the views themselves, so the object is compared by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(LookPhotoActivity.this);
                image.setOnClickListener(v -> finish());
                // Added before loading so the view is in the pager; the returned view is what
                // destroyItem later removes.
                container.addView(image);
                // fitCenter scales the whole picture into the view, keeping its proportions.
                Glide.with(LookPhotoActivity.this).load(urls.get(position)).fitCenter().into(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager destroys pages away from the current one, and their views leave the
                // container here.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: position 0 of 5 reads "1/5".
                page.setText((position + 1) + "/" + urls.size());
            }
        });
        // 0 when the extra is missing.
        int start = getIntent().getIntExtra("PAGE_NO", 0);
        pager.setCurrentItem(start);
        // Set directly because selecting the page that is already current, such as 0, raises no
        // page-selected event.
        page.setText((start + 1) + "/" + urls.size());
    }
}
