/*
 * Loads and shows one category's question list in a mode chosen by isSave, which is false here for
 * wrong questions and true in the subclass for saved ones. The category id travels in the
 * arguments set by withClassify and is read when the lazy view is created. The first request goes
 * out at that point, and retry repeats it. The presenter answers through SuccessQuestionList,
 * which replaces the list, and through SuccessFavorite, which drops a question once it is no
 * longer saved.
 */
package com.soldetec.www.module_testing.fragment;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.adapter.QuestionListAdapter;
import com.soldetec.www.module_testing.bean.QuestionData;
import com.soldetec.www.module_testing.mvp.contranct.QuestionListContranct;
import com.soldetec.www.module_testing.mvp.presenter.QuestionListPresenter;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * One category's wrong questions (错题集); MySaveTestListFragment shows the saved ones the same way.
 */
public class ErrorListFragment extends MvpFragment<QuestionListPresenter> implements QuestionListContranct.QuestionListView {
    private MultipleStatusView multipleStatusView;
    private List<QuestionData> list;
    private QuestionListAdapter mAdapter;
    private String classifyId;

    public static Fragment newInstace(String classifyId) {
        return withClassify(new ErrorListFragment(), classifyId);
    }

    /**
     * Both factories use this, so each fragment type gets the same "classifyId" argument; a
     * fragment created any other way has no arguments, and getArguments() returns null when its
     * view is created.
     */
    static Fragment withClassify(Fragment fragment, String classifyId) {
        Bundle bundle = new Bundle();
        bundle.putString("classifyId", classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Subclasses override this to switch three things together: the request, the adapter's mode
     * and the cancel callback.
     */
    protected boolean isSave() {
        return false;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.test_erroritem_layout);
        classifyId = getArguments().getString("classifyId");
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            mPresenter.getQuestionList(isSave(), classifyId);
        });
        list = new ArrayList<>();
        // Only saved mode gives the adapter a callback, so the cancel button exists only there,
        // and it asks the presenter to toggle that question.
        mAdapter = new QuestionListAdapter(list, getActivity(), isSave() ? q -> mPresenter.toggleFavorite(q) : null);
        ((ListView) getViewById(R.id.p_lv)).setAdapter(mAdapter);
        mPresenter.getQuestionList(isSave(), classifyId);
    }

    @Override
    protected QuestionListPresenter onCreatePresenter() {
        return new QuestionListPresenter(this);
    }

    @Override
    public void SuccessQuestionList(List<QuestionData> dataList) {
        // The list object stays the one the adapter holds; only its contents are replaced.
        list.clear();
        list.addAll(dataList);
        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
    }

    @Override
    public void SuccessFavorite(QuestionData question, boolean isCollect) {
        if (!isCollect) {
            // remove matches by equals, which QuestionData does not override, so the question has
            // to be the same object the adapter passed out. When the last one is removed, the
            // empty state replaces the list without a new request.
            list.remove(question);
            mAdapter.notifyDataSetChanged();
            if (list.isEmpty()) {
                multipleStatusView.showEmpty();
            }
        }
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

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }
}
