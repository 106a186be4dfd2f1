/*
 * Lists the learning cards that the presenter loads inside a status view, and sends a card number
 * and password to be exchanged for a new card. The presenter made in onCreatePresenter is reached
 * through mPresenter. processLogic starts the first load, and results come back through setData or
 * through one of the loading, no-network, empty and error states. A successful exchange clears
 * both fields and loads the list again, so the new card appears without leaving the screen.
 */
package com.soldetec.www.module_public.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.adapter.LearningCardAdapter;
import com.soldetec.www.module_public.bean.LearningCardBean;
import com.soldetec.www.module_public.mvp.controller.LearningCardController;
import com.soldetec.www.module_public.mvp.presenter.LearningCardPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

import java.util.List;

/**
 * 我的直播券 (/public/learningcard): the user's learning cards, and exchanging a new one.
 */
public class LearningCardActivity extends MvpActivity<LearningCardPresenter> implements LearningCardController.LearningCardView {
    private TopBarView topBarView;
    private MultipleStatusView multipleStatusView;
    private EditText etCardNum;
    private EditText etCardPwd;
    private LearningCardAdapter adapter;

    @Override
    protected LearningCardPresenter onCreatePresenter() {
        return new LearningCardPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_learning_card);
        topBarView = getViewById(R.id.topbarview);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        etCardNum = getViewById(R.id.et_card_num);
        etCardPwd = getViewById(R.id.et_card_pwd);
        RecyclerView recyclerView = getViewById(R.id.recyclerView);
        // The cards are stacked vertically, one per row, by a plain LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LearningCardAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        topBarView.setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) {
                finish();
            }
        });
        // Retry sends the same request as the first load in processLogic.
        multipleStatusView.setOnRetryClickListener(v -> mPresenter.getLearningCardInfo());
        getViewById(R.id.btn_exchange).setOnClickListener(v -> {
            // Both values are trimmed, so a field holding only spaces counts as empty and is
            // stopped before any request is sent.
            String num = etCardNum.getText().toString().trim();
            String pwd = etCardPwd.getText().toString().trim();
            if (TextUtils.isEmpty(num) || TextUtils.isEmpty(pwd)) {
                showShortToast("请输入卡号和密码");
                return;
            }
            mPresenter.convertLearningCard(num, pwd);
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.getLearningCardInfo();
    }

    @Override
    public void setData(List<LearningCardBean> list) {
        // The content state is shown before the rows are filled, and addAll gets true as its
        // second argument on every load, including the reload after an exchange.
        multipleStatusView.showContent();
        adapter.addAll(list, true);
    }

    @Override
    public void exchangeSuccess(String msg) {
        showShortToast(msg);
        // Clearing the fields stops the used number and password from being sent a second time,
        // and the reload that follows brings the new card into the list.
        etCardNum.setText("");
        etCardPwd.setText("");
        mPresenter.getLearningCardInfo();
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void NoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }
}
