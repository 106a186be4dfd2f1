/*
 * Searches the user's learned courses by keyword and keeps a short list of recent search terms. On
 * start it shows the stored history list and hides the results list, and tapping a history entry
 * only fills the search field. A search can come from the button, the keyboard action,
 * pull-to-refresh, load-more or retry. Each one swaps to the results list, asks the presenter for
 * matches and saves the term to history. The presenter reports back through the view callbacks,
 * which drive the status view, and tapping a result opens the course page by its id.
 */
package com.soldetec.www.module_main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.adapter.MyLearnCourceAdapter;
import com.soldetec.www.module_main.adapter.MyLearnHistoryAdapter;
import com.soldetec.www.module_main.bean.MyLearnItem;
import com.soldetec.www.module_main.mvp.contranct.MyLearnCourseContranct;
import com.soldetec.www.module_main.mvp.presenter.MyLearPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchLearnActivity  extends MvpActivity<MyLearPresenter> implements  MyLearnCourseContranct.MyLearnCourseView {
    private SmartRefreshLayout swipeRefreshLayout;
    private MultipleStatusView multiplestatusview;
    /**
     * recyclerView shows search results and rvHistory shows past terms; isShowHistoryRecycler
     * keeps only one of them visible at a time.
     */
    private RecyclerView recyclerView,rvHistory;
    private MyLearnCourceAdapter mAdapter;
    private MyLearnHistoryAdapter  myLearnHistoryAdapter;

    /**
     * Trimmed text of the latest search; saveHistory reads it, so Search must set it before
     * saving.
     */
    private  String currentT = "";
    private EditText ss_et;
    private  ImageView back,text_close;
    private TextView  seacher_tv,search_clear;
    /**
     * Raw comma-joined history string as last read from preferences; both history and saveHistory
     * overwrite it.
     */
    private  String value;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.main_search_learn_layout);
        initView();
        initRecycler();
        history();
    }

    private void  initView()
    {
        recyclerView= getViewById(R.id.recyclerView);
        rvHistory= getViewById(R.id.rv_my_learn_history);
        seacher_tv= getViewById(R.id.seacher_tv);
        multiplestatusview= getViewById(R.id.multiplestatusview);
        ss_et= getViewById(R.id.ss_et);
        back= getViewById(R.id.back_img);
        text_close= getViewById(R.id.text_close);
        search_clear= getViewById(R.id.search_clear);
        swipeRefreshLayout= getViewById(R.id.refreshLayout);
    }

    private void  initRecycler()
    {
        // Refresh defaults are applied here, but history() then disables the layout until the
        // first results arrive.
        RefreshUtils.getInstance(swipeRefreshLayout,this).defaultRefreSh();
        mAdapter = new MyLearnCourceAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        myLearnHistoryAdapter = new MyLearnHistoryAdapter(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(myLearnHistoryAdapter);
        // The screen starts in history mode with the results list hidden.
        isShowHistoryRecycler(true);
    }

    /**
     * true shows history and hides results, and false does the reverse; the null checks let it run
     * before views are bound.
     */
    private  void  isShowHistoryRecycler(boolean isSearch)
    {
        if (rvHistory!=null)
        {
            rvHistory.setVisibility(isSearch?View.VISIBLE:View.GONE);
        }
        if (recyclerView!=null)
        {
            recyclerView.setVisibility(isSearch?View.GONE:View.VISIBLE);
        }

    }


    private  void  history()
    {
        // Pull gestures stay off while history is showing; SuccessIndexItemData turns them back
        // on.
        swipeRefreshLayout.setEnabled(false);

        // History is kept in the preferences file learn_history under key text, as terms joined by
        // commas with the newest first.
        value = SharedPrefsUtil.getValue(AppUtils.getContext(), "learn_history", "text", "");
        // The clear button is shown only when something is stored.
        if (value.isEmpty()) {
            search_clear.setVisibility(View.GONE);
        } else {
            search_clear.setVisibility(View.VISIBLE);
        }
        List<String> listData = new ArrayList<>();
        // Splitting an empty string gives one empty element, which is skipped.
        String es[] = value.trim().split(",");
        for (String m : es) {
            if (!m.isEmpty()) listData.add(m);
        }
        myLearnHistoryAdapter.addAll(listData, true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected MyLearPresenter onCreatePresenter() {
        return new MyLearPresenter(this);
    }

    @Override
    protected void setListener() {
        text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ss_et.setText("");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seacher_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search();
            }
        });
        ss_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Any editor action, not only the search key, runs a search, and returning true
                // consumes it.
                Search();
                return true;
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more and refresh both rerun the same keyword query; no page or offset is
                // passed to the presenter.
                Search();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Search();
            }
        });
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes the stored history, then history() reloads the now empty list and hides
                // the clear button.
                SharedPrefsUtil.clearName(AppUtils.getContext(), "learn_history");
                history();
            }
        });

        multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search();
            }
        });

        myLearnHistoryAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, View view, String s) {
                // Picking a past term only fills the field and puts the cursor at its end; the
                // user still has to start the search.
                ss_et.requestFocus();
                ss_et.setText(s);
                ss_et.setSelection(s.length());
            }
        });
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<MyLearnItem>() {
            @Override
            public void onItemClick(int position, View view, MyLearnItem myLearnItem) {
                // The course id is turned into a string and passed through the /course/info route.
                ARouter.getInstance().build("/course/info")
                        .withString("course_id", myLearnItem.getId()+"")
                        .navigation();
            }
        });
    }

    private  void  Search()
    {
        currentT = ss_et.getText().toString().trim();
        // Empty or whitespace-only input only shows a toast, leaving the screen and history
        // unchanged.
        if (TextUtils.isEmpty(currentT))
        {

            showToastMsg("请输入要搜索的关键字");
        }
        else
        {
            search_clear.setVisibility(View.GONE);
            isShowHistoryRecycler(false);
            multiplestatusview.showLoading();
            mPresenter.getLearList(currentT);
            showLoadView();
            // Saved after the request is sent, so the term is stored whatever the query result
            // turns out to be.
            saveHistory();
        }
    }

    /**
     *  保存搜索记录
     *
     */
    private void saveHistory() {
        // Rereads the stored list instead of using value, drops an older copy of the current term
        // and puts the term at the front. Example: stored a,b,c and a search for b. First a is
        // added, then b is added and removed at index 1, then c is added, giving a,c. Adding b at
        // the front gives b,a,c, which is saved.
        String historyWord = SharedPrefsUtil.getValue(AppUtils.getContext(),
                "learn_history", "text", "");
        value = historyWord;
        String str2[] = historyWord.split(",");
        LinkedList<String> linkedList = new LinkedList<String>();
        for (int i = 0; i < str2.length; i++) {
            linkedList.addLast(str2[i]);
            if (currentT.equals(str2[i])) {
                linkedList.remove(i);
            }
        }
        linkedList.addFirst(currentT);
        // When a sixth entry appears the oldest is dropped, so five terms are kept.
        if (linkedList.size() == 6) {
            linkedList.removeLast();
        }
        StringBuilder builder = new StringBuilder();
        for (String string : linkedList) {

            // Rejoins the terms with commas, with no separator before the first one.
            if (builder.length() == 0) {
                builder.append(string);
            } else {
                builder.append(",").append(string);
            }
        }
        String str = builder.toString();
        SharedPrefsUtil.putValue(AppUtils.getContext(), "learn_history", "text", str);
    }


    @Override
    public void showToastMsg(String msg) {
        showLongToast(msg);
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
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
    public void SuccessIndexItemData(List<MyLearnItem> itemData) {
        RefreshUtils.getInstance(swipeRefreshLayout,this).isLoadData(false);
        multiplestatusview.showContent();
        // Entering results mode re-enables the pull gestures that history() disabled.
        swipeRefreshLayout.setEnabled(true);
        mAdapter.addAll(itemData,true);
    }
}
