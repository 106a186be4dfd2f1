/*
 * Shows the list of chapter nodes for one class id, plus an optional banner for resuming a chapter
 * practice. When the view is created, the presenter is asked for the nodes, which getSuccessData
 * puts in the list, and for the banner data, which goes to SuccessAgain. Taps inside the list come
 * back from the adapter through FavoriteThreeCall and open the "/dotesting/test" route with
 * testType 3. A banner tap opens the same route with testType 6 and the stored report id. A lazy
 * resume fetches the banner again but not the node list.
 */
package com.soldetec.www.module_testing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.adapter.SectionListAdapter;
import com.soldetec.www.module_testing.bean.AgainBean;
import com.soldetec.www.module_testing.bean.NodeBean;
import com.soldetec.www.module_testing.call.FavoriteThreeCall;
import com.soldetec.www.module_testing.mvp.contranct.SectionItemContranct;
import com.soldetec.www.module_testing.mvp.presenter.SectionItemPresenter;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe ：子项Fragment
 */
public class SectionItemFragment extends MvpFragment<SectionItemPresenter> implements SectionItemContranct.SectionItemView {
    private MultipleStatusView multipleStatusView;
    private ListView mListView;
    private List<NodeBean> lists;
    private SectionListAdapter mAdapter;
    private View again_v;
    private String classId;
    private TextView des_tv;
    /**
     * Set only when SuccessAgain receives a non-empty chapter name; it stays null otherwise, and
     * the banner click returns early. A later empty response hides the banner but keeps the old
     * value.
     */
    private AgainBean mAgain;

    /**
     * The fragment must be created here, because onCreateViewLazy reads "classId" from
     * getArguments().
     */
    public static SectionItemFragment newInstance(String classId) {
        SectionItemFragment sectionItemFragment = new SectionItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        sectionItemFragment.setArguments(bundle);
        return sectionItemFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.test_erroritem_layout);
        classId = getArguments().getString("classId");
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.showContent();
        multipleStatusView.showLoading();
        mListView = (ListView) getViewById(R.id.p_lv);
        again_v = getViewById(R.id.again_v);
        des_tv = (TextView) getViewById(R.id.des_tv);
        lists = new ArrayList<>();
        // The adapter holds this list instance, so getSuccessData refills it in place.
        mAdapter = new SectionListAdapter(lists, getActivity());
        mListView.setAdapter(mAdapter);
        mPresenter.getSectionItemData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid(), classId);
        mPresenter.getAgainData(classId);
        // Must run after the adapter and banner view exist, since setListener registers on both.
        setListener();
    }

    @Override
    public void getSuccessData(List<NodeBean> dataList) {
        // Each result replaces the whole list, since there is no paging.
        lists.clear();
        lists.addAll(dataList);
        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
    }

    @Override
    public void SuccessAgain(AgainBean mAgain) {
        // A null or empty chapter name hides the banner and leaves mAgain unchanged.
        if (mAgain.getChapter_name() == null || mAgain.getChapter_name().equals("")) {
            again_v.setVisibility(View.GONE);
        } else {
            again_v.setVisibility(View.VISIBLE);
            this.mAgain = mAgain;
            des_tv.setText(mAgain.getChapter_name());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The adapter reports the tapped node's class id and name; these, not the fragment's
        // classId, are sent to the test screen.
        mAdapter.setmCall(new FavoriteThreeCall() {
            @Override
            public void getThreeData(String classId, String classficationName) {
                Log.e("用户点击了", "-----" + classId);
                ARouter.getInstance().build("/dotesting/test")
                        .withString("classId", classId)
                        .withInt("testType", 3)
                        .withString("testTypeName", classficationName)
                        .navigation();
            }
        });
        again_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards taps made before any banner data with a chapter name has arrived.
                if (mAgain == null)
                    return;
                // Resumes with the fragment's classId and the report id from the stored banner
                // data, under a fixed title string.
                ARouter.getInstance().build("/dotesting/test")
                        .withString("classId", classId)
                        .withInt("testType", 6)
                        .withString("testExt", mAgain.getReport_id())
                        .withString("testTypeName", "章节练习继续答题")
                        .navigation();
            }
        });
    }

    @Override
    protected SectionItemPresenter onCreatePresenter() {
        return new SectionItemPresenter(this);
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
        // Only the banner data is fetched again; the node list keeps whatever it last loaded.
        if (classId != null && !classId.equals("")) {
            mPresenter.getAgainData(classId);
        }
    }
}
