/*
 * Binds a large layout under a ConstraintLayout root with twenty-six child views. These are two
 * FrameLayout containers, image and text views, four edge views, a ControllerWebView, an
 * empty-state icon, text and button, a nested ConstraintLayout, a RecyclerView, a Switch, and a
 * TabLayout with two TabItems. Control runs from either inflate overload into bind, and then into
 * the private constructor. bind looks up every child in a fixed order and throws for the first
 * missing one, so either all fields are set or no binding is returned.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class BjyShowFragmentShopBinding implements ViewBinding {
    /**
     * This is the layout root returned by getRoot. It is distinct from liveShowShopContainer,
     * which is a separate ConstraintLayout found by id inside the tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentMoreContainer;

    @NonNull
    public final FrameLayout fragmentReplaceContainer;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final AppCompatImageView ivSort;

    /**
     * The four edge views are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View liveShowProductCloseBgBottom;

    @NonNull
    public final View liveShowProductCloseBgLeft;

    @NonNull
    public final View liveShowProductCloseBgRight;

    @NonNull
    public final View liveShowProductCloseBgTop;

    /**
     * Typed as ControllerWebView, so the layout must declare that class, or a subclass, for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final ControllerWebView liveShowProductDetailWebview;

    @NonNull
    public final TextView liveShowProductEmptyDesc;

    @NonNull
    public final AppCompatImageView liveShowProductEmptyIcon;

    @NonNull
    public final Button liveShowProductEmptyRefresh;

    @NonNull
    public final ConstraintLayout liveShowShopContainer;

    @NonNull
    public final View liveShowShopDivideLive;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Switch showShopSw;

    @NonNull
    public final TextView showShopTv;

    @NonNull
    public final TabItem tabOnSale;

    @NonNull
    public final TabItem tabTakeOff;

    @NonNull
    public final TabLayout tlShop;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final TextView tvSort;

    @NonNull
    public final TextView tvStuCount;

    /**
     * Parameter order mirrors the field order and the lookup order in bind. Many parameters share
     * a type (five View, five AppCompatImageView, seven TextView), so swapping two of the same
     * type still compiles but wires the wrong view into a field.
     */
    private BjyShowFragmentShopBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentMoreContainer,
            @NonNull FrameLayout fragmentReplaceContainer, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivSearch,
            @NonNull AppCompatImageView ivSort, @NonNull View liveShowProductCloseBgBottom,
            @NonNull View liveShowProductCloseBgLeft, @NonNull View liveShowProductCloseBgRight,
            @NonNull View liveShowProductCloseBgTop,
            @NonNull ControllerWebView liveShowProductDetailWebview,
            @NonNull TextView liveShowProductEmptyDesc,
            @NonNull AppCompatImageView liveShowProductEmptyIcon,
            @NonNull Button liveShowProductEmptyRefresh,
            @NonNull ConstraintLayout liveShowShopContainer, @NonNull View liveShowShopDivideLive,
            @NonNull RecyclerView recyclerView, @NonNull Switch showShopSw,
            @NonNull TextView showShopTv, @NonNull TabItem tabOnSale, @NonNull TabItem tabTakeOff,
            @NonNull TabLayout tlShop, @NonNull TextView tvMore, @NonNull TextView tvSearch,
            @NonNull TextView tvSort, @NonNull TextView tvStuCount) {
        // Each field is assigned exactly once here. Being final, none can be repointed later, so a
        // re-inflated layout needs a fresh bind.
        this.rootView = rootView;
        this.fragmentMoreContainer = fragmentMoreContainer;
        this.fragmentReplaceContainer = fragmentReplaceContainer;
        this.ivClose = ivClose;
        this.ivMore = ivMore;
        this.ivSearch = ivSearch;
        this.ivSort = ivSort;
        this.liveShowProductCloseBgBottom = liveShowProductCloseBgBottom;
        this.liveShowProductCloseBgLeft = liveShowProductCloseBgLeft;
        this.liveShowProductCloseBgRight = liveShowProductCloseBgRight;
        this.liveShowProductCloseBgTop = liveShowProductCloseBgTop;
        this.liveShowProductDetailWebview = liveShowProductDetailWebview;
        this.liveShowProductEmptyDesc = liveShowProductEmptyDesc;
        this.liveShowProductEmptyIcon = liveShowProductEmptyIcon;
        this.liveShowProductEmptyRefresh = liveShowProductEmptyRefresh;
        this.liveShowShopContainer = liveShowShopContainer;
        this.liveShowShopDivideLive = liveShowShopDivideLive;
        this.recyclerView = recyclerView;
        this.showShopSw = showShopSw;
        this.showShopTv = showShopTv;
        this.tabOnSale = tabOnSale;
        this.tabTakeOff = tabTakeOff;
        this.tlShop = tlShop;
        this.tvMore = tvMore;
        this.tvSearch = tvSearch;
        this.tvSort = tvSort;
        this.tvStuCount = tvStuCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout parameters and the caller
        // must add it somewhere if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment stays off so inflate returns the layout root itself, which bind casts; with
        // attachment on it would return parent instead. Attaching happens only through addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.bjy_show_fragment_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups use rootView.findViewById, which searches the root and all its descendants, so
     * children nested inside inner containers are found too.
     */
    @NonNull
    public static BjyShowFragmentShopBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.fragment_more_container;
            FrameLayout fragmentMoreContainer = rootView.findViewById(id);
            if (fragmentMoreContainer == null) {
                break missingId;
            }

            id = R.id.fragment_replace_container;
            FrameLayout fragmentReplaceContainer = rootView.findViewById(id);
            if (fragmentReplaceContainer == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_more;
            AppCompatImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_search;
            AppCompatImageView ivSearch = rootView.findViewById(id);
            if (ivSearch == null) {
                break missingId;
            }

            // Example: if only iv_sort is missing, the five lookups before it succeed and the
            // block breaks here with id set to R.id.iv_sort. The twenty lookups after it never
            // run.
            id = R.id.iv_sort;
            AppCompatImageView ivSort = rootView.findViewById(id);
            if (ivSort == null) {
                break missingId;
            }

            // Plain View lookups like this one succeed for a view of any class carrying the id,
            // unlike the typed lookups, which also need a matching class.
            id = R.id.live_show_product_close_bg_bottom;
            View liveShowProductCloseBgBottom = rootView.findViewById(id);
            if (liveShowProductCloseBgBottom == null) {
                break missingId;
            }

            id = R.id.live_show_product_close_bg_left;
            View liveShowProductCloseBgLeft = rootView.findViewById(id);
            if (liveShowProductCloseBgLeft == null) {
                break missingId;
            }

            id = R.id.live_show_product_close_bg_right;
            View liveShowProductCloseBgRight = rootView.findViewById(id);
            if (liveShowProductCloseBgRight == null) {
                break missingId;
            }

            id = R.id.live_show_product_close_bg_top;
            View liveShowProductCloseBgTop = rootView.findViewById(id);
            if (liveShowProductCloseBgTop == null) {
                break missingId;
            }

            // If the view with this id is not a ControllerWebView, the assignment throws
            // ClassCastException rather than taking the missing-view path. The exception type
            // therefore tells a wrong class apart from an absent id.
            id = R.id.live_show_product_detail_webview;
            ControllerWebView liveShowProductDetailWebview = rootView.findViewById(id);
            if (liveShowProductDetailWebview == null) {
                break missingId;
            }

            id = R.id.live_show_product_empty_desc;
            TextView liveShowProductEmptyDesc = rootView.findViewById(id);
            if (liveShowProductEmptyDesc == null) {
                break missingId;
            }

            id = R.id.live_show_product_empty_icon;
            AppCompatImageView liveShowProductEmptyIcon = rootView.findViewById(id);
            if (liveShowProductEmptyIcon == null) {
                break missingId;
            }

            id = R.id.live_show_product_empty_refresh;
            Button liveShowProductEmptyRefresh = rootView.findViewById(id);
            if (liveShowProductEmptyRefresh == null) {
                break missingId;
            }

            id = R.id.live_show_shop_container;
            ConstraintLayout liveShowShopContainer = rootView.findViewById(id);
            if (liveShowShopContainer == null) {
                break missingId;
            }

            id = R.id.live_show_shop_divide_live;
            View liveShowShopDivideLive = rootView.findViewById(id);
            if (liveShowShopDivideLive == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // showShopSw is the platform android.widget.Switch, so the layout must declare a class
            // assignable to that type.
            id = R.id.show_shop_sw;
            Switch showShopSw = rootView.findViewById(id);
            if (showShopSw == null) {
                break missingId;
            }

            id = R.id.show_shop_tv;
            TextView showShopTv = rootView.findViewById(id);
            if (showShopTv == null) {
                break missingId;
            }

            id = R.id.tab_on_sale;
            TabItem tabOnSale = rootView.findViewById(id);
            if (tabOnSale == null) {
                break missingId;
            }

            id = R.id.tab_take_off;
            TabItem tabTakeOff = rootView.findViewById(id);
            if (tabTakeOff == null) {
                break missingId;
            }

            id = R.id.tl_shop;
            TabLayout tlShop = rootView.findViewById(id);
            if (tlShop == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = rootView.findViewById(id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            TextView tvSort = rootView.findViewById(id);
            if (tvSort == null) {
                break missingId;
            }

            id = R.id.tv_stu_count;
            TextView tvStuCount = rootView.findViewById(id);
            if (tvStuCount == null) {
                break missingId;
            }

            // Reached only after all twenty-six lookups are non-null; the cast also requires the
            // root itself to be a ConstraintLayout.
            return new BjyShowFragmentShopBinding((ConstraintLayout) rootView, fragmentMoreContainer,
                    fragmentReplaceContainer, ivClose, ivMore, ivSearch, ivSort,
                    liveShowProductCloseBgBottom, liveShowProductCloseBgLeft, liveShowProductCloseBgRight,
                    liveShowProductCloseBgTop, liveShowProductDetailWebview, liveShowProductEmptyDesc,
                    liveShowProductEmptyIcon, liveShowProductEmptyRefresh, liveShowShopContainer,
                    liveShowShopDivideLive, recyclerView, showShopSw, showShopTv, tabOnSale, tabTakeOff,
                    tlShop, tvMore, tvSearch, tvSort, tvStuCount);
        }
        // getResourceName turns the int id into package:id/name text, so the message names the
        // view. For example, it ends in id/tv_stu_count when only the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
