/*
 * Loads one message by the id it is passed and shows its title, time and content in three text
 * views. The request starts in processLogic, and the presenter answers through setData, or through
 * showToastMsg with a message. The back button only closes the screen.
 */
package com.soldetec.www.module_public.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.bean.MessageDetailsBean;
import com.soldetec.www.module_public.mvp.controller.MessageDetailsController;
import com.soldetec.www.module_public.mvp.presenter.MessageDetailsPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.view.TopBarView;

/**
 * 消息详情: the message of int extra "id"; the server marks it read as it answers.
 */
public class MessageDetailActivity extends MvpActivity<MessageDetailsPresenter> implements MessageDetailsController.MessageDetailsView {
    private TopBarView topBarView;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    protected MessageDetailsPresenter onCreatePresenter() {
        return new MessageDetailsPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_message_detail);
        topBarView = getViewById(R.id.topbarview);
        tvTitle = getViewById(R.id.tv_title);
        tvTime = getViewById(R.id.tv_time);
        tvContent = getViewById(R.id.tv_content);
    }

    @Override
    protected void setListener() {
        topBarView.setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When no "id" extra is given, the request goes out with 0.
        mPresenter.getMessageDetails(getIntent().getIntExtra("id", 0));
    }

    @Override
    public void setData(MessageDetailsBean bean) {
        tvTitle.setText(bean.getTitle());
        // The time is shown exactly as the create_time string in the bean, with no formatting.
        tvTime.setText(bean.getCreate_time());
        tvContent.setText(bean.getContent());
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }
}
