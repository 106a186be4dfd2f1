/*
 * Lists one type of record for the logged-in user in a ListView without dividers. The type comes
 * from the argument set by newInstance. The presenter is asked for records with the user's uid, a
 * literal "0" and that type, and SuccessRecordList replaces the whole list each time. The request
 * runs when the view is created and again on every lazy resume while the type is non-empty. The
 * status callbacks switch the MultipleStatusView between loading, empty, error and no-network.
 */
package com.soldetec.www.module_testing.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.adapter.RecordStatusAdapter;
import com.soldetec.www.module_testing.bean.RecordStatusData;
import com.soldetec.www.module_testing.mvp.contranct.RecordStatusContranct;
import com.soldetec.www.module_testing.mvp.presenter.RecordStatusPresenter;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe ：子项Fragment
 */
public class RecordStatusFragment extends MvpFragment<RecordStatusPresenter> implements RecordStatusContranct.RecordStatusView {
    private MultipleStatusView multipleStatusView;
    private ListView mListView;
    private List<RecordStatusData> recordStatusDataList;
    private RecordStatusAdapter mAdapter;
    /**
     * Read from the arguments in onCreateViewLazy and null until then; onResumeLazy checks it
     * before sending a request.
     */
    private String type;


    /**
     * The fragment must be created here, because onCreateViewLazy reads the "type" key from
     * getArguments().
     */
    public static RecordStatusFragment newInstance(String recordType) {
        RecordStatusFragment recordStatusFragment = new RecordStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recordType);
        recordStatusFragment.setArguments(bundle);
        return recordStatusFragment;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.test_recordnostatus_layout);
        type = getArguments().getString("type");
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.showContent();
        // showLoading is called last, so the view stays in the loading state until a presenter
        // callback changes it.
        multipleStatusView.showLoading();
        mListView = (ListView) getViewById(R.id.p_lv);
        mListView.setDivider(null);
        recordStatusDataList = new ArrayList<>();
        // The adapter shares this list instance, so results are copied into it in place instead of
        // replacing the field.
        mAdapter = new RecordStatusAdapter(recordStatusDataList, getActivity());
        mListView.setAdapter(mAdapter);
        // The second argument is the literal "0" both here and in onResumeLazy.
        mPresenter.getRecordListData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(), "0", type);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void SuccessRecordList(List<RecordStatusData> dataList) {
        // There is no paging, so each result replaces everything shown before.
        recordStatusDataList.clear();
        recordStatusDataList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
    }

    @Override
    protected RecordStatusPresenter onCreatePresenter() {
        return new RecordStatusPresenter(this);
    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void showLoadV(String message) {

    }

    @Override
    public void closeLoadV() {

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

    @Override
    public void showToastMsg(String message) {

    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Skips the request before onCreateViewLazy has set the type, and whenever the type is
        // empty.
        if (type != null && !type.equals("")) {
            mPresenter.getRecordListData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(), "0", type);
        }
    }
}
