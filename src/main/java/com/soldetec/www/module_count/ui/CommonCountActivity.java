/*
 * Shows the statistics for one report: it reads reportId from the launching intent, asks the
 * presenter for the data, and binds the result into a list through CommonCountAdapter. The
 * presenter answers through the view callbacks, which switch a MultipleStatusView between loading,
 * empty, error, no-network and content states. Three buttons leave through ARouter, all keyed by
 * the same reportId, and the top bar's left action closes the screen.
 */
package com.soldetec.www.module_count.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_count.R;
import com.soldetec.www.module_count.adapter.CommonCountAdapter;
import com.soldetec.www.module_count.bean.CountBean;
import com.soldetec.www.module_count.mvp.contranct.CommonCountContranct;
import com.soldetec.www.module_count.mvp.presenter.CommonCountPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

public class CommonCountActivity extends MvpActivity<CommonCountPresenter> implements CommonCountContranct.CommonCountView{

    /**
     * Receives a fresh adapter on each successful load rather than being updated in place.
     */
    private ListView mListView;

    /**
     * Null if the intent carries no "reportId" extra; it is then passed on unchanged to the
     * presenter, the adapter and every route.
     */
    private String reportId;

    private TopBarView count_tb;

    private TextView look_all_jx,look_error_jx,look_again_jx;

    private MultipleStatusView multipleStatusView;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.count_common_main_layout);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        // Content is shown and then at once replaced by the loading state, which stays visible
        // while the request started below is in flight.
        multipleStatusView.showContent();
        multipleStatusView.showLoading();
        reportId = getIntent().getStringExtra("reportId");
        mListView = getViewById(R.id.mlv);
        count_tb = getViewById(R.id.count_tb);
        look_all_jx = getViewById(R.id.look_all_jx);
        look_error_jx = getViewById(R.id.look_error_jx);
        look_again_jx = getViewById(R.id.look_again_jx);
        // The second argument is the literal "1"; the answer arrives later in SuccessData or in
        // one of the state callbacks.
        mPresenter.getCountData(reportId,"1");
    }

    @Override
    protected CommonCountPresenter onCreatePresenter() {
        return new CommonCountPresenter(this);
    }

    @Override
    protected void setListener() {
        count_tb.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action == TopBarView.ACTION_LEFT){
                    finish();
                }
            }
        });

        look_all_jx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two analysis buttons build the same route and differ only in the type extra,
                // "1" here and "2" for look_error_jx; ques_id is sent empty.
                ARouter.getInstance().build("/analisys/commonanalisys").withString("reId",reportId).withString("type","1").withString("ques_id","").navigation();
            }
        });

        look_error_jx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/analisys/commonanalisys").withString("reId",reportId).withString("type","2").withString("ques_id","").navigation();
            }
        });

        look_again_jx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/dotesting/test").withString("classId",reportId).withInt("testType",8).withString("testTypeName","再做一次").navigation();
                // Finishing after navigation removes this screen from the back stack, so leaving
                // the new test does not return here.
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void closeLoadV() {

    }

    @Override
    public void NoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    @Override
    public void SuccessData(CountBean countBean) {
        // The adapter gets reportId as well as the data, and setting a new adapter drops any list
        // from an earlier load.
        CommonCountAdapter commonCountAdapter = new CommonCountAdapter(countBean,this,reportId);
        mListView.setAdapter(commonCountAdapter);
        multipleStatusView.showContent();
    }
}
