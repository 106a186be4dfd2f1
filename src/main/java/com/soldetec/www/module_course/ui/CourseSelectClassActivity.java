/*
 * Fetches the course classifies and builds two parallel lists, ids and titles. Index 0 is always
 * the "全部" entry with an empty id. A row's position indexes both lists, so a tap posts
 * ids.get(position) on RxBus and closes the screen. The multiple-status view shows loading,
 * content or an error, and its retry runs the fetch again.
 */
package com.soldetec.www.module_course.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.CourseSelectClassBean;
import com.soldetec.www.module_course.bean.CourseSelectClassData;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.bean.Result;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The live list's class filter: "全部" and each course classify, the current one ticked. The pick
 * is posted on RxBus as the classify id ("" for all), and the screen closes.
 */
public class CourseSelectClassActivity extends BaseActivity {
    private MultipleStatusView statusView;
    private ListView listView;
    /**
     * Same size and order as titles. The id posted for a row is taken from here, so the " ✓" added
     * to a title never reaches the posted value.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_select_class);
        // The views must be found before setListener attaches to them, and both happen before
        // processLogic fills the list.
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        statusView = getViewById(R.id.multiplestatusview);
        listView = getViewById(R.id.lv_class);
    }

    @Override
    protected void setListener() {
        ((TopBarView) getViewById(R.id.topbarview)).setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) {
                finish();
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RxBus.getIntanceBus().post(ids.get(position));
            finish();
        });
        // Retry passes a null bundle; processLogic does not read it.
        statusView.setOnRetryClickListener(v -> processLogic(null));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        statusView.showLoading();
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(CourseApiService.class).getCourseSelectClass(),
                new BaseObserver<Result<CourseSelectClassBean>>(AppUtils.getContext()) {
                    @Override
                    public void onSuccess(Result<CourseSelectClassBean> result) {
                        String current = getIntent().getStringExtra("currentPostClassfly");
                        // Both lists are cleared first, so a retry after an earlier success does
                        // not add the entries twice.
                        ids.clear();
                        titles.clear();
                        ids.add("");
                        titles.add("全部");
                        for (CourseSelectClassData data : result.getData().getList()) {
                            ids.add(data.getId());
                            titles.add(data.getTitle());
                        }
                        // A missing extra counts as "", so "全部" gets the tick. For example, with
                        // current "5" and ids ["", "3", "5"], only the third title becomes "… ✓".
                        for (int i = 0; i < ids.size(); i++) {
                            if (ids.get(i).equals(current == null ? "" : current)) {
                                titles.set(i, titles.get(i) + " ✓");
                            }
                        }
                        // A new adapter is set on each success, so the list shows the rebuilt
                        // titles.
                        listView.setAdapter(new ArrayAdapter<>(CourseSelectClassActivity.this, android.R.layout.simple_list_item_1, titles));
                        statusView.showContent();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // No list is built on failure; the error state's retry starts the fetch
                        // again.
                        statusView.showError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
