/*
 * Shows a paged two-column grid of practice entries for one category and test type, with an
 * optional banner above it, in a fragment whose view is built lazily. The arguments set by
 * newInstace are read when the view is built. Two presenter requests then run: one for the banner,
 * answered in SuccessAgain, and one for a page of entries, answered in SuccessPractice. The page
 * field is shared by the refresh and load-more listeners, lazy resume and SuccessPractice.
 * Resetting it to 1 makes the next result replace the list, and raising it makes the result
 * append. Tapping an entry or the banner opens the "/dotesting/test" route through ARouter with
 * testType 2.
 */
package com.soldetec.www.module_testing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.adapter.PracticeItemAdapter;
import com.soldetec.www.module_testing.bean.AgainPracyiceBean;
import com.soldetec.www.module_testing.bean.PracticeData;
import com.soldetec.www.module_testing.mvp.contranct.PracticeItemContranct;
import com.soldetec.www.module_testing.mvp.presenter.PracticeItemPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe ：子项Fragment
 */
public class PracticeItemFragment extends MvpFragment<PracticeItemPresenter> implements PracticeItemContranct.PracticeItemView {
    private MultipleStatusView multipleStatusView;
    private GridView mGridView;
    private List<PracticeData> practiceDataList;
    private PracticeItemAdapter mAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    private View again_v;
    private TextView des_tv;
    private String classId, type, currentAgainName;
    /**
     * SuccessPractice clears the list only when this equals 1, so the caller that sets it decides
     * between replacing and appending; after two load-mores it is 3 and the results are appended.
     */
    private int page = 1;

    /**
     * The fragment must be created here, because onCreateViewLazy reads the "type" and "classId"
     * keys back from getArguments().
     */
    public static PracticeItemFragment newInstace(String testType, String classId) {
        PracticeItemFragment practiceItemFragment = new PracticeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", testType);
        bundle.putString("classId", classId);
        practiceItemFragment.setArguments(bundle);
        return practiceItemFragment;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.test_practiceitem_layout);
        type = getArguments().getString("type");
        classId = getArguments().getString("classId");
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // showLoading is called last, so the loading state stays until a presenter callback shows
        // content, empty, error or no-network.
        multipleStatusView.showContent();
        multipleStatusView.showLoading();
        des_tv = (TextView) getViewById(R.id.des_tv);
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        again_v = getViewById(R.id.again_v);
        RefreshUtils.getInstance(swipeRefreshLayout, getActivity()).defaultRefreSh();
        mGridView = (GridView) getViewById(R.id.p_gv);
        mGridView.setNumColumns(2);
        practiceDataList = new ArrayList<>();
        // The adapter is given this same list instance; callbacks change it in place and call
        // notifyDataSetChanged, so the field must never be reassigned.
        mAdapter = new PracticeItemAdapter(practiceDataList, getActivity());
        mGridView.setAdapter(mAdapter);
        mPresenter.getAgainData(classId, type);
        mPresenter.getPracticeListData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(), type, classId, true, page);
        // Must run after the grid, banner and refresh layout are looked up above, since
        // setListener attaches a listener to each of them.
        setListener();
    }

    @Override
    public void SuccessPractice(List<PracticeData> dataList) {
        Log.e("dataList", dataList.size() + "*****" + page);
        // Example: the first request (page 1) returns 10 items, so the list is cleared and holds
        // 10; load-more (page 2) returns 10 more, so it holds 20.
        if (page == 1) {
            practiceDataList.clear();
        }
        practiceDataList.addAll(dataList);
        Log.e("practiceDataList", practiceDataList.size() + "");
        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
    }

    @Override
    public void isLoadData(boolean hasData) {
        // Forwards the presenter's flag on whether data came back to the shared refresh helper for
        // this same layout.
        RefreshUtils.getInstance(swipeRefreshLayout, getActivity()).isLoadData(hasData);
    }

    @Override
    public void SuccessAgain(AgainPracyiceBean mAgain) {
        // A null or empty classify name hides the banner; in that case currentAgainName keeps any
        // earlier value.
        if (mAgain.getClassify_name() == null || mAgain.getClassify_name().equals("")) {
            again_v.setVisibility(View.GONE);
        } else {
            again_v.setVisibility(View.VISIBLE);
            // The banner shows the paper name, not the classify name tested above, and the banner
            // click passes this same value as testTypeName.
            currentAgainName = mAgain.getPaper_name();
            des_tv.setText(currentAgainName);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next result replace the list; the banner is fetched
                // again as well.
                page = 1;
                mPresenter.getAgainData(classId, type);
                mPresenter.getPracticeListData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(), type, classId, true, page);
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so SuccessPractice sees a value above 1 and
                // appends the result.
                page++;
                mPresenter.getPracticeListData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(), type, classId, true, page);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's own id, not the fragment's classId, is sent as classId to the test
                // screen.
                PracticeData mPracticeData = (PracticeData) parent.getItemAtPosition(position);
                ARouter.getInstance().build("/dotesting/test")
                        .withString("classId", mPracticeData.getId())
                        .withString("testTypeName", mPracticeData.getClassify_name())
                        .withInt("testType", 2)
                        .navigation();
            }
        });
        again_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fragment's classId together with the paper name stored by the last
                // SuccessAgain that showed the banner.
                ARouter.getInstance().build("/dotesting/test")
                        .withString("classId", classId)
                        .withString("testTypeName", currentAgainName)
                        .withInt("testType", 2)
                        .navigation();
            }
        });
    }

    @Override
    protected PracticeItemPresenter onCreatePresenter() {
        return new PracticeItemPresenter(this);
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
        // Both requests run again on each lazy resume, from page 1, so the list is replaced rather
        // than extended.
        if (classId != null && !classId.equals("")) {
            // classId is only set in onCreateViewLazy, so resumes before the view exists send no
            // request.
            page = 1;
            mPresenter.getAgainData(classId, type);
            mPresenter.getPracticeListData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(), type, classId, true, page);
        }
    }
}
