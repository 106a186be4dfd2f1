/*
 * Lays out a test report as one list: position 0 is a summary row built from the report bean, and
 * each later position p shows question p-1 of its list. Two view types keep the two layouts from
 * being recycled into each other. summary is the one hook a subclass overrides to change the
 * headline.
 */
package com.soldetec.www.module_count.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_count.R;
import com.soldetec.www.module_count.bean.CountBean;

/**
 * A report: a summary row, then one row per question; a question opens its analysis.
 */
public class CommonCountAdapter extends BaseAdapter {
    private final CountBean bean;
    private final Context context;
    private final String reportId;

    public CommonCountAdapter(CountBean bean, Context context, String reportId) {
        this.bean = bean;
        this.context = context;
        this.reportId = reportId;
    }

    /** The summary's headline. */
    protected String summary(CountBean bean) {
        return "正确率 " + bean.getAccuracy();
    }

    @Override
    public int getCount() {
        // A null question list still gives one row, the summary; 20 questions give 21 rows.
        return 1 + (bean.getList() == null ? 0 : bean.getList().size());
    }

    @Override
    public Object getItem(int position) {
        // Positions are shifted by one for the summary, so position 1 is question 0.
        return position == 0 ? bean : bean.getList().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match getItemViewType's two values, so that a convertView inflated for the summary
        // is never handed back for a question row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The summary row also spells out use_time as minutes and seconds: 125 seconds gives 2分5秒.
        if (position == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.count_head_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.count_name_tv)).setText(bean.getPaper_name());
            ((TextView) convertView.findViewById(R.id.count_score_tv)).setText(summary(bean));
            ((TextView) convertView.findViewById(R.id.count_detail_tv)).setText("共" + bean.getQues_num() + "题  答对" + bean.getRight_num()
                    + "题  答错" + bean.getError_num() + "题  用时" + bean.getUse_time() / 60 + "分" + bean.getUse_time() % 60 + "秒");
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.count_ques_item, parent, false);
        }
        // Uses the same shift as getItem, so row position 3 shows question 2.
        CountBean.QuesBean ques = bean.getList().get(position - 1);
        ((TextView) convertView.findViewById(R.id.count_ques_tv)).setText("第" + ques.getNumber() + "题");
        TextView result = convertView.findViewById(R.id.count_result_tv);
        result.setText(ques.getIs_right() == 1 ? "正确" : "错误");
        result.setTextColor(ques.getIs_right() == 1 ? 0xff2e9e4f : 0xffe53935);
        // The listener is set on every bind, so a recycled row always opens the question it now
        // shows. The analysis screen gets the report id, type 1 and the question's id.
        convertView.setOnClickListener(v -> ARouter.getInstance().build("/analisys/commonanalisys")
                .withString("reId", reportId).withString("type", "1").withString("ques_id", ques.getQues_id()).navigation());
        return convertView;
    }
}
