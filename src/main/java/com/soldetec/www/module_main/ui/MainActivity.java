/*
 * Builds a bottom tab bar from a list of titled fragments and switches between them by hiding and
 * showing, so each fragment keeps its state. onCreate fills the page lists, builds the tabs from
 * them, registers for bus messages and then selects the starting page. The lists, the tabBar
 * children and current share one index, which is how selectPage, showUnread and onNewIntent find a
 * page. A bus message of type 1700 and the start both refetch the unread count shown on the
 * message tab.
 */
package com.soldetec.www.module_main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_usering.fragment.UserMainFragment;
import com.soldetec.www.module_main.api.MainApiService;
import com.soldetec.www.module_main.fragment.DiscoveryFragment;
import com.soldetec.www.module_main.fragment.IndexMainFragment;
import com.soldetec.www.module_main.fragment.MessageFragment;
import com.soldetec.www.module_main.fragment.MyLearnFragment;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.bean.MessageBean;
import com.wb.baselib.bean.PageBean;
import com.wb.baselib.bean.Result;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.view.ViewManager;
import com.wb.rxbus.taskBean.RxMessageBean;

import org.lzh.framework.updatepluginlib.UpdateBuilder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one bottom tab a page. The int extra "page" picks the tab to show first.
 * Pages: 0 首页, 1 学习, 2 发现, 3 消息 (a push opens it), 4 我的, then the fragments that module
 * delegates put in ViewManager slots 1 (课程) and 0 (直播). The 消息 tab shows the unread count.
 */
public class MainActivity extends BaseActivity {
    /**
     * The first five pages are always created, so index 3 in titles and in tabBar is the 消息 tab.
     */
    private static final int MESSAGE_PAGE = 3;
    private final List<String> titles = new ArrayList<>();
    /**
     * Parallel to titles: entry i here, titles[i] and tabBar child i all belong to the same page.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private LinearLayout tabBar;
    /**
     * -1 means no page has been shown yet, so the first selectPage has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        // Must come first: initView builds one tab per title and processLogic selects among pages.
        addPages();
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    private void addPages() {
        addPage("首页", new IndexMainFragment());
        addPage("学习", new MyLearnFragment());
        addPage("发现", new DiscoveryFragment());
        addPage("消息", new MessageFragment());
        addPage("我的", new UserMainFragment());
        // The delegated slots may give null, which addPage drops, so there are 5 to 7 pages.
        addPage("课程", ViewManager.getInstance().getFragment(1));
        addPage("直播", ViewManager.getInstance().getFragment(0));
    }

    private void addPage(String title, Fragment fragment) {
        // Title and fragment are added together or not at all, keeping the two lists the same
        // length.
        if (fragment != null) {
            titles.add(title);
            pages.add(fragment);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabBar = getViewById(R.id.main_tab_bar);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // Copied to a final local because the lambda cannot capture the changing loop
            // variable.
            final int page = i;
            tab.setOnClickListener(v -> selectPage(page));
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void setListener() {
        // Registered under this activity, which onDestroy uses to unsubscribe.
        RxBus.getIntanceBus().registerRxBus(this, RxMessageBean.class, bean -> {
            if (bean.getMessageType() == 1700) {
                refreshUnread();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (!pages.isEmpty()) {
            // Clamped to the last page: asking for page 9 with 6 pages shows page 5.
            selectPage(Math.min(getIntent().getIntExtra("page", 0), pages.size() - 1));
        }
        refreshUnread();
        UpdateBuilder.create().check();
    }

    /** Brought back by its route (launchMode singleTask), e.g. from a push: shows the page asked for. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // With no "page" extra the current page is asked for again, and selectPage ignores it.
        selectPage(Math.min(intent.getIntExtra("page", current), pages.size() - 1));
    }

    /** The 消息 tab shows how many messages of the first page are unread; none when logged out. */
    private void refreshUnread() {
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(MainApiService.class).getMessage(1),
                new BaseObserver<Result<PageBean>>() {
                    @Override
                    public void onSuccess(Result<PageBean> result) {
                        int unread = 0;
                        // Only the first page of messages is counted, so the badge can be lower
                        // than the real total.
                        for (MessageBean message : result.getData().getList()) {
                            if (message.getIs_read() == 0) unread++;
                        }
                        showUnread(unread);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A failed request clears the count, leaving the bare title.
                        showUnread(0);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showUnread(int unread) {
        ((TextView) tabBar.getChildAt(MESSAGE_PAGE)).setText(unread > 0 ? titles.get(MESSAGE_PAGE) + "(" + unread + ")" : titles.get(MESSAGE_PAGE));
    }

    @Override
    protected void onDestroy() {
        // Drops the bus subscription so a later message cannot reach this destroyed activity.
        RxBus.getIntanceBus().unSubscribe(this);
        super.onDestroy();
    }

    /** Shows the page's fragment, adding it the first time, and marks its tab. */
    public void selectPage(int page) {
        // Tapping the tab already shown does nothing.
        if (page == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // Hidden rather than removed, so the page keeps its views and state for its next
            // showing.
            transaction.hide(pages.get(current));
        }
        Fragment fragment = pages.get(page);
        // Added on first selection, shown after that.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        // commitNow runs the transaction at once, so isAdded is already true on the next call.
        transaction.commitNow();
        current = page;
        // Every tab is recoloured, so only the selected one carries the highlight colour.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == page ? R.color.common_bg : R.color.base_color_808080));
        }
    }
}
