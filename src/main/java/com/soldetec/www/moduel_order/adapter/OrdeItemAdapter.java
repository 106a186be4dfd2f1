/*
 * Binds each order row and reuses the same getView path to redraw one visible row in place when a
 * single order changes. Every button goes through action, which sets its visibility and rebinds
 * its click to the current position and order, so a recycled row reports the order it now shows.
 * The listener is read at click time, so setting it after rows are drawn still takes effect.
 */
package com.soldetec.www.moduel_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.bean.OrderData;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.PriceUtils;
import com.wb.baselib.utils.TimeUtils;

import java.util.List;

/**
 * Order rows. Buttons by state: 7 refund (1, not for chapter orders) and comment (0, until
 * commented); 5 cancel the refund (2). A tap on the row reports 0.
 */
public class OrdeItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderData> list;
    /**
     * Stays null until set; clicks made before then do nothing.
     */
    private OnActionClickListener listener;

    public OrdeItemAdapter(Context context, List<OrderData> list) {
        this.context = context;
        this.list = list;
    }

    public void setActionListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /** Puts the changed order in place and redraws its row if it is on screen. */
    public void updatePosition(int position, OrderData data, ListView lv) {
        list.set(position, data);
        // Children are indexed from the first visible row, e.g. position 12 with 10 first visible
        // is child 2; an off-screen position gives null, and only the data changes.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        if (row != null) {
            // This rebinds the existing row view, so the returned view is the same one and can be
            // ignored.
            getView(position, row, lv);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item_order, parent, false);
        }
        OrderData data = list.get(position);
        // The state may be null; stateName maps that to an empty label, and the equals checks
        // below treat it as no match.
        String state = data.getPay_states();
        ((TextView) convertView.findViewById(R.id.tv_order_number)).setText("订单号：" + data.getOrder_number());
        ((TextView) convertView.findViewById(R.id.tv_order_state)).setText(stateName(state));
        ((TextView) convertView.findViewById(R.id.tv_order_title)).setText(data.getShop_name());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(TimeUtils.newInsantce().getFormatTime(data.getCreated_at(), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.tv_order_price)).setText(data.getOrder_price() <= 0 ? "免费" : "￥" + PriceUtils.getInstance().getStringPrice(data.getOrder_price()));
        GlideManager.getInstance().setRoundPhoto((ImageView) convertView.findViewById(R.id.iv_order_cover), R.drawable.course, context, data.getCourse_cover(), 5);
        // Refund and comment both need state 7 while cancel-refund needs 5, so cancel-refund never
        // shows alongside the other two.
        action(convertView.findViewById(R.id.tv_order_refund), "7".equals(state) && !data.isChapterOrder(), 1, position, data);
        action(convertView.findViewById(R.id.tv_order_reback), "5".equals(state), 2, position, data);
        // The comment button hides once is_evaluate is anything but 0.
        action(convertView.findViewById(R.id.tv_order_comment), "7".equals(state) && "0".equals(data.getIs_evaluate()), 0, position, data);
        convertView.setOnClickListener(v -> {
            if (listener != null) listener.onActionClick(0, position, data);
        });
        return convertView;
    }

    private void action(View button, boolean shown, int type, int position, OrderData data) {
        // GONE frees the button's space, and the click is still rebound so a reused row never
        // keeps an old order.
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onActionClick(type, position, data);
        });
    }

    private static String stateName(String state) {
        // A null state becomes an empty string first, because a switch on a null String throws.
        switch (state == null ? "" : state) {
            case "1": return "待支付";
            case "2": return "已支付";
            case "3": return "已超时";
            case "4": return "已删除";
            case "5": return "退课中";
            case "6": return "已退课";
            case "7": return "已完成";
            case "8": return "已取消";
            default: return "";
        }
    }

    public interface OnActionClickListener {
        void onActionClick(int actionType, int position, OrderData orderData);
    }
}
