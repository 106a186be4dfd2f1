/*
 * Shows a course list for one chosen grade and subject, and lets the user pick that pair. On
 * creation, processLogic reads a cached grade/subject list. With a cache it loads the list for the
 * stored pick; without one it inflates a first-run picker from a ViewStub and asks the presenter
 * for the classify data. The picker's grade and subject adapters feed getCurrentSelected, and
 * selectGrade commits that pair to the cache, the title bar and a list request. Later changes go
 * through a dialog built on the first title tap, while refresh, retry and a bus message of type
 * 332 reload from the current pick.
 */
package com.soldetec.www.module_main.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.adapter.DiscoveryAdapter;
import com.soldetec.www.module_main.adapter.DiscoveryClassifyAdapter;
import com.soldetec.www.module_main.bean.ClassifyData;
import com.soldetec.www.module_main.bean.DiscoveryBean;
import com.soldetec.www.module_main.bean.DiscoveryItem;
import com.soldetec.www.module_main.helper.ClassifyCacheHelper;
import com.soldetec.www.module_main.mvp.contranct.DiscoveryContranct;
import com.soldetec.www.module_main.mvp.presenter.DiscoveryPresenter;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.adapter.ExpandableRecyclerAdapter;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.view.CommonDialog;
import com.wb.baselib.view.CommonLineDividerDecoration;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxMessageBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述： 发现
 */
public class DiscoveryFragment extends MvpFragment<DiscoveryPresenter> implements DiscoveryContranct.DiscoveryView {

    /**
     * Start button inside the first-run picker; it is only looked up after the ViewStub is
     * inflated, so it stays null while a cached pick exists.
     */
    private View startDiscoveryTv;

    /**
     * Holds the first-run picker layout; processLogic inflates it only while inflateView is null,
     * so it is inflated at most once.
     */
    private ViewStub discoveryViewStub;

    private TopBarView topBarView;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Renders the discovery items; a child click opens the course detail route for the current
     * pick.
     */
    private DiscoveryAdapter mAdapter;

    /**
     * Grade and subject grids inside selectClassifyContainer; each call to
     * initClassifySelectLayout rebinds these fields and their adapters.
     */
    private RecyclerView gradeRecyclerView;

    private RecyclerView subjectRecyclerView;

    /**
     * Built on the first title tap and reused afterwards, so its picker views are created once.
     */
    private CommonDialog selecGradeDialog;

    //视口
    private View inflateView;

    //年级选择
    private View selectClassifyContainer;

    //是否首次进入页面
    private boolean first = false;

    //是否已选择科目
    private boolean selected=true;

    //年级
    private DiscoveryClassifyAdapter gradeAdapter;

    //科目
    private DiscoveryClassifyAdapter subjectAdapter;

    //年级科目集合
    private List<ClassifyData> discoveryClassify;

    //当前年级科目
    private ClassifyData currentSelected;

    /**
     * Switches between loading, empty, error, no-network and content states; its content layout is
     * set in initView before the list views are looked up.
     */
    private MultipleStatusView mMultipleStatusView;

    private boolean refesh;

    @Override
    protected DiscoveryPresenter onCreatePresenter() {
        return new DiscoveryPresenter(this);
    }


    /**
     * initView must run first because setListener attaches to the views it finds, and processLogic
     * runs last since it starts presenter calls whose callbacks touch those views.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initView();
        setListener();
        processLogic();
    }

    private void processLogic() {
        // The presenter is asked for classify data only when the cache returns null. A cached
        // list comes with the last pick, whose list is loaded at once.
        List<ClassifyData> discoveryClassify = ClassifyCacheHelper.getDiscoveryClassify(mActivity);
        if (discoveryClassify != null) {
            this.discoveryClassify = discoveryClassify;
            currentSelected = ClassifyCacheHelper.getSelected(mActivity);
            // A saved pick always carries exactly one subject, built by getCurrentSelected, so
            // index 0 is that subject; the title is grade title followed by subject title.
            topBarView.getCenterTextView().setText(currentSelected.getTitle() + currentSelected.getChild().get(0).getTitle());
            // Initial loads pass true as the second argument, while initData passes false for a
            // refresh.
            mPresenter.getDiscoveryList(currentSelected.getChild().get(0), true);
        } else {
            // A retry that reaches this branch again reuses the already inflated picker and leaves
            // first as it was.
            if (inflateView == null) {
                //第一次进入显示选择年级
                inflateView = discoveryViewStub.inflate();
                startDiscoveryTv = getViewById(R.id.tv_start_discovery);
                first = true;
            }
            mPresenter.getDiscoveryClassifyList(first);
        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.main_fragment_discovery);
        mMultipleStatusView = getViewById(R.id.multiplestatusview);
        // The discovery layout becomes the status view's content, and recyclerView and
        // refreshLayout are found inside it afterwards.
        mMultipleStatusView.setContentViewResId(R.layout.main_layout_discovery);
        topBarView = getViewById(R.id.top_bar_view);
        recyclerView = getViewById(R.id.recyclerView);
        refreshLayout = getViewById(R.id.refreshLayout);

        // Puts the icon after the title text with a 5 dp gap; tapping the title area opens the
        // picker dialog.
        topBarView.getCenterTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_select_gradle_icon, 0);
        topBarView.getCenterTextView().setCompoundDrawablePadding(DensityUtil.dp2px(5));

        mAdapter = new DiscoveryAdapter(mActivity);
        discoveryViewStub = getViewById(R.id.discovery_view_stub);

        // Only pull-to-refresh is used on this screen, so load-more is turned off after the
        // default setup.
        RefreshUtils.getInstance(refreshLayout, getActivity()).defaultRefreSh();
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL, false)
                .setLineColor(ContextCompat.getColor(mActivity, R.color.discovery_title_line))
                .setLineWidthPx(1)
                .setLinePaddingDp(10, 0, 10, 0));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        // Retry reruns processLogic, which re-reads the cache and so either reloads the list or
        // fetches the classify data again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processLogic();
            }
        });

        topBarView.getCenterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first tap a fresh picker layout replaces selectClassifyContainer, and
                // initClassifySelectLayout(true) rebinds both adapters to the dialog's grids, so
                // later selections come from the dialog.
                if (selecGradeDialog == null) {
                    LinearLayout v = (LinearLayout) View.inflate(mActivity,
                            R.layout.main_dialog_select_discovery, null);
                    selectClassifyContainer = View.inflate(mActivity, R.layout.main_layout_select_classify, null);
                    initClassifySelectLayout(true);
                    v.addView(selectClassifyContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The dialog is limited to 0.7 of the height scale and set to 0.9 of the width
                    // scale.
                    selecGradeDialog = new CommonDialog(mActivity)
                            .setCustomView(v)
                            .setMaxHeightScale(0.7f)
                            .setWidthScale(0.9f);
                }
                selecGradeDialog.show();
            }
        });

        mAdapter.setOnChildClickListener(new ExpandableRecyclerAdapter.OnChildClickListener<DiscoveryItem>() {
            @Override
            public void onChildClick(int position, DiscoveryItem data) {
                // currentSelected is set by selectGrade or from the cache, so this click handler
                // depends on a grade having been committed.
                ARouter.getInstance().build("/course/discoverydetail")
                        .withString("courseId", String.valueOf(data.getId()))
                        .withString("classifyId", currentSelected.getId())
                        .withString("subjectId", (currentSelected.getChild().get(0)).getId())
                        .navigation();
            }
        });

        // Registers this fragment on the bus; only messages whose type is 332 trigger a reload of
        // the current pick.
        RxBus.getIntanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                if (rxMessageBean.getMessageType()== 332){
                    initData();
                }
            }
        });
    }

    /**
     * Needs currentSelected, so a refresh or bus message only makes sense after selectGrade or
     * the cached pick has set it; before that a refresh just ends.
     */
    private void initData() {
        if (currentSelected == null) {
            refreshLayout.finishRefresh();
            return;
        }
        ClassifyData classifyData = currentSelected.getChild().get(0);
        mPresenter.getDiscoveryList(classifyData, false);
    }

    /**
     * Wraps the selected grade in a new ClassifyData whose child list holds only the selected
     * subject. For example, grade A with subject B gives ClassifyData(A) with children [B], which
     * is why the rest of the class reads the subject at index 0.
     */
    private ClassifyData getCurrentSelected() {
        ClassifyData classifyData = new ClassifyData(gradeAdapter.getSelected());
        List<ClassifyData> subjects = new ArrayList<>(1);
        subjects.add(subjectAdapter.getSelected());
        classifyData.setChild(subjects);
        return classifyData;
    }

    @Override
    public void successDiscoveryItemData(List<DiscoveryBean> data) {
        // Re-enables the refresh layout, ends any running refresh, passes the items to the adapter
        // and shows the content.
        refreshLayout.setEnabled(true);
        refreshLayout.finishRefresh();
        mAdapter.addItems(data);
        mMultipleStatusView.showContent();
    }

    @Override
    public void successDiscoveryClassifyData(List<ClassifyData> discoveryClassify) {
        // The result is used only during the first run; once selectGrade has cleared first, a
        // later classify result is ignored.
        if (first) {
            mMultipleStatusView.showContent();
            this.discoveryClassify = discoveryClassify;
            // Here the container is the one inside the inflated stub. Passing false means a
            // subject tap only records the choice until the start button is pressed.
            selectClassifyContainer = getViewById(R.id.select_classify_container);
            initClassifySelectLayout(false);

            refreshLayout.finishRefresh();
            startDiscoveryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A grade tap sets selected to false and a subject tap sets it back to true,
                    // so the button needs a subject picked after the latest grade change.
                    if (!selected) {
                        showShortToast("请选择年级和科目");
                        return;
                    }
                    // Detaches the picker from the first-run view before that view is hidden and
                    // the pick is committed.
                    if (selectClassifyContainer.getParent() != null) {
                        ((ViewGroup) selectClassifyContainer.getParent()).removeView(selectClassifyContainer);
                    }
                    inflateView.setVisibility(View.GONE);
                    selectGrade();
                }
            });
        }
    }

    /**
     * Steps run in order: build the pick, save it with the full list so the next processLogic
     * takes the cached branch, request its items, then show it as a bold title.
     */
    private void selectGrade() {
        currentSelected = getCurrentSelected();
        ClassifyCacheHelper.save(mActivity, discoveryClassify, currentSelected);
        ClassifyData classifyData = currentSelected.getChild().get(0);

        mPresenter.getDiscoveryList(classifyData, true);

        TextView centerTextView = topBarView.getCenterTextView();
        centerTextView.setText(currentSelected.getTitle() + classifyData.getTitle());
        centerTextView.setTypeface(centerTextView.getTypeface(), Typeface.BOLD);

        // With first cleared, subject taps in the dialog commit immediately, and classify results
        // no longer rebuild the first-run picker.
        first = false;
    }

    /**
     * Creates new grade and subject adapters on every call and hands needNotifyDiscoveryData to
     * both: true from the dialog, false from the first-run picker.
     */
    private void initClassifySelectLayout(boolean needNotifyDiscoveryData) {
        gradeRecyclerView = selectClassifyContainer.findViewById(R.id.grade_recyclerView);
        subjectRecyclerView = selectClassifyContainer.findViewById(R.id.subject_recyclerView);
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, LinearLayoutManager.VERTICAL, false));
        subjectRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, LinearLayoutManager.VERTICAL, false));
        gradeAdapter = new DiscoveryClassifyAdapter(mActivity, needNotifyDiscoveryData);
        gradeRecyclerView.setAdapter(gradeAdapter);
        subjectAdapter = new DiscoveryClassifyAdapter(mActivity, needNotifyDiscoveryData);
        subjectRecyclerView.setAdapter(subjectAdapter);

        // Subjects start as the children of the first grade in the list; with an empty or null
        // list both grids stay empty.
        if (discoveryClassify != null && discoveryClassify.size() > 0) {
            gradeAdapter.addAll(discoveryClassify, true);
            subjectAdapter.addAll(discoveryClassify.get(0).getChild(), true);
        }

        gradeAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ClassifyData>() {
            @Override
            public void onItemClick(int position, View view, ClassifyData data) {
                selected=false;
                gradeAdapter.select(position);
                //同一年级时保留当前科目,否则不选中科目
                if (currentSelected!=null&&data.getId().equals(currentSelected.getId())){
                    // For the same grade, the index of the current subject in the new child list
                    // keeps it highlighted. For example, a current subject at position 2 passes 2,
                    // while a subject that is not found gives -1, just like a different grade.
                    subjectAdapter.addAll(data.getChild(), true,data.getChild().indexOf(currentSelected.getChild().get(0)));
                }else {
                    subjectAdapter.addAll(data.getChild(), true,-1);
                }
            }
        });

        subjectAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ClassifyData>() {
            @Override
            public void onItemClick(int position, View view, ClassifyData data) {
                // During the first run a subject tap only records the choice; afterwards it
                // commits through selectGrade and closes the dialog if one exists.
                subjectAdapter.select(position);
                selected=true;
                if (!first) {
                    selectGrade();
                    if (selecGradeDialog != null) selecGradeDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    /**
     * Passes the presenter's more-data flag on to the refresh helper.
     */
    @Override
    public void loadMore(boolean isMore) {
        RefreshUtils.getInstance(refreshLayout, getActivity()).isLoadData(isMore);
    }

    /**
     * These callbacks map presenter states onto the status view, the base class toast and the
     * loading dialog.
     */
    @Override
    public void showLoadView() {
        mMultipleStatusView.showLoading();
    }

    @Override
    public void NoNetWork() {
        mMultipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        mMultipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        mMultipleStatusView.showError();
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
