/*
 * Fills a ListView with the course rows from the caller's list, which is held as given rather than
 * copied. Each row shows a cover loaded through GlideManager with a default drawable, the title,
 * the chapter count and a price label. Tapping a row routes through ARouter to "/course/info" with
 * the course id.
 */
package com.soldetec.www.module_course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.CourseItemListBean;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.PriceUtils;

import java.util.List;

/**
 * The course rows of a classify; a tap opens the course's detail.
 */
public class CourseItemAdapter extends BaseAdapter {
    private final List<CourseItemListBean> data;
    private final Activity activity;

    public CourseItemAdapter(List<CourseItemListBean> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Views are reused when the list passes one back; every field and the click listener are
        // set again below, so a reused row keeps nothing from its last item.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.course_item_course, parent, false);
        }
        final CourseItemListBean bean = data.get(i);
        GlideManager.getInstance().setCommonPhoto((ImageView) view.findViewById(R.id.iv_course_cover), R.drawable.course_default, activity, bean.getCourse_cover(), true);
        ((TextView) view.findViewById(R.id.tv_course_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_course_chapter)).setText("共" + bean.getChapter_count() + "节");
        // An exact "0.0" from PriceUtils shows the free label; any other string is shown after a
        // yuan sign, e.g. "12.5" becomes "￥12.5".
        String price = PriceUtils.getInstance().getStringPrice(bean.getPrice());
        ((TextView) view.findViewById(R.id.tv_course_price)).setText("0.0".equals(price) ? "免费" : "￥" + price);
        // The int id is sent as a String under "course_id".
        view.setOnClickListener(v -> ARouter.getInstance().build("/course/info")
                .withString("course_id", String.valueOf(bean.getId())).navigation(activity));
        return view;
    }
}
