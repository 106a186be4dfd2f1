/*
 * Reuses CommonCountAdapter's whole report layout and changes only the headline to the score out
 * of the total, e.g. 得分 80/100. The cast in summary holds because the constructor only accepts an
 * MkCountBean.
 */
package com.soldetec.www.module_count.adapter;

import android.content.Context;

import com.soldetec.www.module_count.bean.CountBean;
import com.soldetec.www.module_count.bean.MkCountBean;

/**
 * A mock exam's report: as CommonCountAdapter, headed by the score.
 */
public class MkCountAdapter extends CommonCountAdapter {
    public MkCountAdapter(MkCountBean bean, Context context, String reportId) {
        super(bean, context, reportId);
    }

    @Override
    protected String summary(CountBean bean) {
        return "得分 " + ((MkCountBean) bean).getScore() + "/" + ((MkCountBean) bean).getTotal_score();
    }
}
