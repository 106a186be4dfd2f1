/*
 * Lays out the first IndexBean as a two-type list. Position 0 is the banner row, and each later
 * position is course position - 1. Both banner entries and course rows go to /course/info with the
 * course id as a string extra. An empty list gives no rows at all.
 */
package com.soldetec.www.module_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.bean.IndexBean;
import com.soldetec.www.module_main.bean.IndexCourseListData;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.PriceUtil;

import java.util.List;

/**
 * A home page from the first IndexBean of the list: the banner row, then one row a course. A
 * banner or a course opens /course/info.
 */
public class IndexItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<IndexBean> indexBeans;

    public IndexItemAdapter(Context context, List<IndexBean> indexBeans) {
        this.context = context;
        this.indexBeans = indexBeans;
    }

    private List<IndexCourseListData> courses() {
        // Only the first IndexBean is read; any others in the list are not shown.
        return indexBeans.get(0).getCourse_list();
    }

    @Override
    public int getCount() {
        // For example, 3 courses give 4 rows, and position 2 shows course index 1.
        return indexBeans.isEmpty() ? 0 : 1 + courses().size();
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? indexBeans.get(0).getBanner() : courses().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, a recycled convertView always has the layout of its own row kind:
        // banner at 0, course after that.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (position == 0) {
            View row = convertView != null ? convertView : inflater.inflate(R.layout.main_item_index_banner, parent, false);
            LinearLayout banners = row.findViewById(R.id.ll_banner);
            // A recycled banner row still holds the entries from its last bind, so they are
            // removed before the list is inflated again.
            banners.removeAllViews();
            List<IndexBean.BannerBean> list = indexBeans.get(0).getBanner();
            // An empty or null banner list hides the row, but it still occupies position 0, so
            // course positions do not shift.
            row.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
            if (list != null) {
                for (IndexBean.BannerBean banner : list) {
                    View item = inflater.inflate(R.layout.main_item_index_banner_entry, banners, false);
                    GlideManager.getInstance().setCommonPhoto((ImageView) item.findViewById(R.id.iv_banner),
                            R.drawable.course_default, context, banner.getImg(), true);
                    ((TextView) item.findViewById(R.id.tv_banner_title)).setText(banner.getTitle());
                    // Each entry keeps its own banner through the lambda.
                    item.setOnClickListener(v -> toCourse(banner.getCourse_id()));
                    banners.addView(item);
                }
            }
            return row;
        }
        View row = convertView != null ? convertView : inflater.inflate(R.layout.main_item_index_course, parent, false);
        // Offset by one because position 0 is the banner.
        final IndexCourseListData course = courses().get(position - 1);
        GlideManager.getInstance().setCommonPhoto((ImageView) row.findViewById(R.id.iv_cover),
                R.drawable.course_default, context, course.getCover(), true);
        ((TextView) row.findViewById(R.id.tv_title)).setText(course.getTitle());
        ((TextView) row.findViewById(R.id.tv_teacher)).setText(course.getTeacher_name());
        ((TextView) row.findViewById(R.id.tv_price)).setText(course.getPrice() == 0 ? "免费" : "¥" + PriceUtil.getYuanPrice(course.getPrice()));
        ((TextView) row.findViewById(R.id.tv_count)).setText(course.getOrder_count() + "人已报名");
        row.setOnClickListener(v -> toCourse(course.getId()));
        return row;
    }

    private static void toCourse(int courseId) {
        // The int id is passed as a String extra named "course_id".
        ARouter.getInstance().build("/course/info").withString("course_id", String.valueOf(courseId)).navigation();
    }
}
