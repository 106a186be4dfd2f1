/*
 * Builds a list page in code and fills it with the user's questions of one status, fetched once
 * when the view is created. status() and adapter() are the hooks a subclass overrides: the first
 * picks which questions are requested, the second how the returned list is shown. A failed request
 * shows a toast and leaves the empty text visible.
 */
package com.soldetec.www.module_usering.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetec.www.module_usering.adapter.SolveAdapter;
import com.soldetec.www.module_usering.api.UserApiService;
import com.soldetec.www.module_usering.bean.SolveBean;
import com.soldetec.www.module_usering.bean.UnSolveBean;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's questions still waiting for an answer.
 */
public class UnSolveFragment extends LazyFragment {
    private ListView listView;

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        FrameLayout root = new FrameLayout(mActivity);
        listView = new ListView(mActivity);
        TextView empty = new TextView(mActivity);
        empty.setText("暂无问答");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(empty);
        // The list shows this TextView only while its adapter is absent or has no items, so the
        // text stays until a non-empty response arrives.
        listView.setEmptyView(empty);
        setContentView(root);
        // The request starts after the content view is set, so listView already exists when
        // onSuccess runs.
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(UserApiService.class).getMyQuestion(status()),
                new BaseObserver<Result<List<SolveBean>>>() {
                    @Override
                    public void onSuccess(Result<List<SolveBean>> result) {
                        // The response list is copied into an ArrayList because adapter() takes
                        // that type.
                        listView.setAdapter(adapter(new ArrayList<>(result.getData())));
                    }

                    @Override
                    public void onFail(ApiException e) {
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** The question status this page lists: 0 waiting, 1 answered. */
    protected int status() {
        return 0;
    }

    protected SolveAdapter adapter(ArrayList<SolveBean> questions) {
        // No answer list is passed, only the questions as plain UnSolveBean items.
        return new SolveAdapter(this, null, new ArrayList<UnSolveBean>(questions));
    }
}
