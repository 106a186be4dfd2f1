/*
 * Shows past exam papers or mock exams, chosen by the "type" string in the launching intent, as
 * one tab per question category. onCreate reads type first, then binds the views. It starts the
 * category request in initView and sets the title and back handling in processLogic. On success,
 * each category becomes a PracticeItemFragment built from both type and its category id. So the
 * same type reaches every page, and the title and the pages always agree on the mode.
 */
package com.soldetec.www.module_testing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.api.TestApiService;
import com.soldetec.www.module_testing.bean.ClassflyListBean;
import com.soldetec.www.module_testing.bean.ClassflyListData;
import com.soldetec.www.module_testing.fragment.PracticeItemFragment;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.view.TopBarView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 历年真题 / 模拟考试
 */
public class PracticeActivity extends BaseActivity {
    private ViewPager mViewPager;
    private ScrollIndicatorView scrollIndicatorView;
    private TopBarView topBarView;
    /**
     * Set once from the intent in onCreate and read later by both processLogic and the
     * asynchronous success callback.
     */
    private String type;//1历年真题，其他为模拟考试

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(0xffffffff,0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_errormain_layout);
        // Read before initView so the pages created in the callback receive it. The launching
        // intent is expected to carry this extra, since processLogic calls equals on it.
        type=getIntent().getStringExtra("type");
        mViewPager = getViewById(R.id.viewpager);
        scrollIndicatorView = getViewById(R.id.spring_indicator);
        topBarView = getViewById(R.id.error_tb);
        // The request started here completes later; processLogic below sets the title straight
        // away from type.
        initView(savedInstanceState);
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Observable ob = HttpManager.newInstance().getService(TestApiService.class).getClassFlyData();
        HttpManager.newInstance().commonRequest(ob, new BaseObserver<Result<ClassflyListBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<ClassflyListBean> result) {
                // One title and one page are added per category in the same loop, keeping
                // positions aligned between the tab strip and the pager.
                List<String> titles=new ArrayList<>();
                List<Fragment> fragmentList=new ArrayList<>();
                for (ClassflyListData listData:result.getData().getList()){
                    titles.add(listData.getName());
                    // Every page gets the same type plus its own category id; for type "1" and
                    // category id 7 the page is created with ("1", 7's id string).
                    fragmentList.add(PracticeItemFragment.newInstace(type,listData.getClassify_id()));
                }
                // Tabs need a test_tv TextView; selected text is common_bg, unselected text black.
                scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener() {
                    @Override
                    public TextView getTextView(View tabItemView, int position) {
                        return tabItemView.findViewById(R.id.test_tv);
                    }
                }.setColor(getResources().getColor(R.color.common_bg), Color.BLACK));

                // PracticeActivity.this is needed because this here is the observer.
                scrollIndicatorView.setScrollBar(new ColorBar(PracticeActivity.this,getResources().getColor(R.color.common_bg),4));

                IndicatorViewPager indicatorViewPager=new IndicatorViewPager(scrollIndicatorView,mViewPager);
                indicatorViewPager.setAdapter(new CourseListTabAdapter(getSupportFragmentManager(),PracticeActivity.this,fragmentList,titles,true));
                // All pages stay in memory: the offscreen limit equals the page count, and
                // ViewPager raises 0 to its minimum of 1.
                mViewPager.setOffscreenPageLimit(fragmentList.size());

            }

            @Override
            public void onFail(ApiException e) {
                // No retry happens on failure; the error message is toasted and the pager stays
                // empty.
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

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only the exact string "1" selects 历年真题; any other value, such as "2" or "", shows 模拟考试.
        String title=type.equals("1")?"历年真题":"模拟考试";
        topBarView.getCenterTextView().setText(title);
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                // Only the left action is handled, and it closes the screen.
                if (action==TopBarView.ACTION_LEFT){
                    finish();
                }
            }
        });
    }
}
