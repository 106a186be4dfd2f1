/*
 * Shows one class's details (course, teacher, phone, student count, description and a code image),
 * loaded through ClazzDetailsPresenter and written into the views by setClazzDetails. initView
 * reads the id argument, shows the loading state and asks for details with refresh flag false,
 * while pull-to-refresh asks with true. The presenter reports failures through showLoadView,
 * NoNetWork, showNoData and showErrorData, which switch the MultipleStatusView. Tapping the phone
 * number asks for CALL_PHONE, then confirms in a dialog before placing the call. Each result also
 * forwards the homework flag to the hosting activity.
 */
package com.soldetec.www.module_clazz.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.soldetec.www.module_clazz.mvp.contranct.ClazzDetailsContranct;
import com.soldetec.www.module_clazz.mvp.presenter.ClazzDetailsPresenter;
import com.soldetec.www.module_clazz.ui.HomeWorkActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.permissions.PerMissionsManager;
import com.wb.baselib.permissions.interfaces.PerMissionCall;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.rxbus.taskBean.RxMessageBean;

import io.reactivex.functions.Consumer;

public class ClazzDetailsFragment extends MvpFragment<ClazzDetailsPresenter> implements ClazzDetailsContranct.ClazzDetailsView {
    private TextView course, teacher, phone, studentNum, desc, description;
    private ImageView codeIv;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set from the "id" argument; -1 means no id was supplied.
     */
    private int clazzId;
    private MultipleStatusView multiplestatusview;


    /**
     * Stores the id under "id", the key initView reads back with a default of -1.
     */
    public static Fragment newInstance(int id) {
        Fragment fragment = new ClazzDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setContentView(R.layout.clazz_fragment_details);
        // With no "id" argument the default -1 takes the early return below, so the refresh
        // layout, text views, listeners and the first load are all skipped and only the error
        // state shows.
        clazzId = getArguments().getInt("id", -1);
        multiplestatusview = getViewById(R.id.multiplestatusview);
        if (clazzId == -1) {
            multiplestatusview.showError();
            return;
        }
        multiplestatusview.showLoading();
        smartRefreshLayout = getViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        RefreshUtils.getInstance(smartRefreshLayout, mActivity).defaultRefreSh();
        course = getViewById(R.id.clazz_course);
        teacher = getViewById(R.id.clazz_teach);
        phone = getViewById(R.id.clazz_phone);
        codeIv = getViewById(R.id.iv_code);
        studentNum = getViewById(R.id.clazz_student_num);
        desc = getViewById(R.id.clazz_desc);
        description = getViewById(R.id.clazz_description);
        // The load starts before the listeners below are attached; its result arrives later
        // through setClazzDetails or one of the status callbacks.
        mPresenter.getMyClazzDetails(clazzId, false);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested on every tap; a denial simply ends the tap with no
                // dialog.
                PerMissionsManager.newInstance().getUserPerMissions(getActivity(), new PerMissionCall() {
                    @Override
                    public void userPerMissionStatus(boolean isPermission) {
                        if (!isPermission) return;
                        // The number is read from the view at tap time, so it is whatever
                        // setClazzDetails last wrote there.
                        StyledDialog.buildIosAlert("", "呼叫：" + phone.getText().toString().trim(), new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                // ACTION_CALL dials at once instead of opening the dialer, which
                                // is why CALL_PHONE is requested first.
                                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                                dialIntent.setData(Uri.parse("tel:" + phone.getText().toString().trim()));
                                startActivity(dialIntent);
                            }

                            @Override
                            public void onSecond() {
                                StyledDialog.dismissLoading();
                            }
                        }).show();
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        // Each call to initView registers this consumer, and onDestroyViewLazy releases it. It
        // reloads with the same flag as the first load, not the pull-to-refresh one.
        RxBus.getIntanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean bean) throws Exception {
                // 1331: class details need reloading
                if (bean.getMessageType() == 1331) {
                    mPresenter.getMyClazzDetails(clazzId, false);
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // true marks this load as a pull-to-refresh, unlike the initial load.
                mPresenter.getMyClazzDetails(clazzId, true);
            }
        });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Removes every consumer registered under this fragment, including the one from initView.
        RxBus.getIntanceBus().unSubscribe(this);
    }

    @Override
    public void showLoadView() {
        multiplestatusview.showLoading();
    }

    @Override
    public void NoNetWork() {
        multiplestatusview.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multiplestatusview.showEmpty();
    }

    @Override
    public void showErrorData() {
        multiplestatusview.showError();
    }

    @Override
    protected ClazzDetailsPresenter onCreatePresenter() {
        return new ClazzDetailsPresenter(this);
    }

    @Override
    public void setClazzDetails(MyClazzDetailsBean bean) {
        // finishRefresh runs on every result, so the header stops spinning whether or not the load
        // came from a pull.
        multiplestatusview.showContent();
        smartRefreshLayout.finishRefresh();
        course.setText(bean.getCourse_title());
        teacher.setText(bean.getTeacher_name());
        // The count is shown with a unit character appended, for example 30 becomes "30" plus that
        // suffix.
        studentNum.setText(bean.getStudent_number() + "人");
        // An empty description hides both the label and the text view; otherwise both are shown
        // again, so a later refresh can reverse an earlier hide.
        if (bean.getDescription().isEmpty()) {
            description.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);
            description.setText(bean.getDescription());
        }
        // Phone and code are checked with StringUtils.isEmpty. The phone is visible only while a
        // number is present, and codeIv is left untouched when there is no code.
        if (!StringUtils.isEmpty(bean.getTeacher_phone())) {
            phone.setVisibility(View.VISIBLE);
            phone.setText(bean.getTeacher_phone());
        } else {
            phone.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(bean.getTeacher_code())) {
            GlideManager.getInstance().setCommonPhoto(codeIv, R.drawable.course_default, mActivity, bean.getTeacher_code(), true);
        }
        ((HomeWorkActivity) mActivity).setHasHomeWork(bean.getIs_homework());
    }

    /**
     * Toast and loading-dialog requests from the presenter have no effect here.
     */
    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void closeLoadV() {

    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }
}
