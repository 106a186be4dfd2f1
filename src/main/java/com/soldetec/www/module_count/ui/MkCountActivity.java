/*
 * Same layout and buttons as the common statistics screen, but the data comes from
 * MkCountPresenter, keyed by the logged-in user's uid together with the reportId from the intent,
 * and is rendered by MkCountAdapter. Results and failures come back through the view callbacks,
 * which flip the MultipleStatusView between loading, empty, error, no-network and content, and the
 * three buttons leave through ARouter carrying that reportId.
 */
package com.soldetec.www.module_count.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_count.R;
import com.soldetec.www.module_count.adapter.MkCountAdapter;
import com.soldetec.www.module_count.bean.MkCountBean;
import com.soldetec.www.module_count.mvp.contranct.MkCountContranct;
import com.soldetec.www.module_count.mvp.presenter.MkCountPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

public class MkCountActivity extends MvpActivity<MkCountPresenter> implements MkCountContranct.MkCountView{

    private ListView mListView;

    private String reportId;

    private TopBarView count_tb;

    private TextView look_all_jx,look_error_jx,look_again_jx;

    private MultipleStatusView multipleStatusView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.count_common_main_layout);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        // Content is shown and then immediately replaced by the loading state, which stays until
        // one of the callbacks below changes it.
        multipleStatusView.showContent();
        multipleStatusView.showLoading();
        count_tb = getViewById(R.id.count_tb);
        reportId = getIntent().getStringExtra("reportId");
        mListView = getViewById(R.id.mlv);
        look_all_jx = getViewById(R.id.look_all_jx);
        look_error_jx = getViewById(R.id.look_error_jx);
        look_again_jx = getViewById(R.id.look_again_jx);
        // The uid is read from the stored login info at the moment the screen opens and is sent
        // first, before reportId; the reply arrives in SuccessCountData or one of the state
        // callbacks.
        mPresenter.getMkCountData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(),reportId);
    }

    @Override
    protected MkCountPresenter onCreatePresenter() {
        return new MkCountPresenter(this);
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
                // The type extra, "1" here and "2" on look_error_jx, is the only difference
                // between the two analysis routes; ques_id is sent empty.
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
                // The retry route passes reportId as classId with testType 8, and the finish()
                // that follows removes this screen from the back stack.
                ARouter.getInstance().build("/dotesting/test").withString("classId",reportId).withInt("testType",8).withString("testTypeName","再做一次").navigation();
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
    public void SuccessCountData(MkCountBean countBean) {
        // A new adapter replaces any earlier one on each success, and showContent() comes last so
        // the list is filled before it becomes visible.
        MkCountAdapter mkCountAdapter = new MkCountAdapter(countBean,this,reportId);
        mListView.setAdapter(mkCountAdapter);
        multipleStatusView.showContent();
    }

    @Override
    public void showNoData() {
        // Empty and error states only change the status view; the list keeps whatever adapter it
        // already had.
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

}
