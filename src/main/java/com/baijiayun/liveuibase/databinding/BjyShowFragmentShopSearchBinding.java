/*
 * Binds the search panel of bjy_show_fragment_shop_search to typed fields. The back and start
 * icons, the query field, the result list with its count, and the empty-state icon and text are
 * all required. inflate inflates detached, attaches only on request, and hands off to bind, which
 * checks the seven ids in a fixed order and throws on the first one missing. The layout root is
 * exposed both as getRoot() and as container.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/** Typed view references for bjy_show_fragment_shop_search; its root is the container. */
public final class BjyShowFragmentShopSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView ivSearchBack;

    @NonNull
    public final EditText etSearchContent;

    @NonNull
    public final AppCompatImageView ivStartSearch;

    @NonNull
    public final RecyclerView recyclerSearchResult;

    @NonNull
    public final TextView tvSearchResultCount;

    @NonNull
    public final AppCompatImageView ivSearchEmptyIcon;

    @NonNull
    public final TextView tvSearchEmptyDesc;

    private BjyShowFragmentShopSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivSearchBack, @NonNull EditText etSearchContent, @NonNull AppCompatImageView ivStartSearch, @NonNull RecyclerView recyclerSearchResult, @NonNull TextView tvSearchResultCount, @NonNull AppCompatImageView ivSearchEmptyIcon, @NonNull TextView tvSearchEmptyDesc) {
        this.rootView = rootView;
        // container is the same object as rootView, because the layout root carries the container
        // id and is not looked up separately.
        this.container = rootView;
        this.ivSearchBack = ivSearchBack;
        this.etSearchContent = etSearchContent;
        this.ivStartSearch = ivStartSearch;
        this.recyclerSearchResult = recyclerSearchResult;
        this.tvSearchResultCount = tvSearchResultCount;
        this.ivSearchEmptyIcon = ivSearchEmptyIcon;
        this.tvSearchEmptyDesc = tvSearchEmptyDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowFragmentShopSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself; attaching is then done explicitly below.
        View root = inflater.inflate(R.layout.bjy_show_fragment_shop_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowFragmentShopSearchBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in this order: back, content, start, result list, count, empty icon,
        // empty text. If only the count view is missing, the first four succeed and the exception
        // names tv_search_result_count.
        missingId: {
            id = R.id.iv_search_back;
            AppCompatImageView ivSearchBack = rootView.findViewById(id);
            if (ivSearchBack == null) {
                break missingId;
            }

            id = R.id.et_search_content;
            EditText etSearchContent = rootView.findViewById(id);
            if (etSearchContent == null) {
                break missingId;
            }

            id = R.id.iv_start_search;
            AppCompatImageView ivStartSearch = rootView.findViewById(id);
            if (ivStartSearch == null) {
                break missingId;
            }

            id = R.id.recycler_search_result;
            RecyclerView recyclerSearchResult = rootView.findViewById(id);
            if (recyclerSearchResult == null) {
                break missingId;
            }

            id = R.id.tv_search_result_count;
            TextView tvSearchResultCount = rootView.findViewById(id);
            if (tvSearchResultCount == null) {
                break missingId;
            }

            id = R.id.iv_search_empty_icon;
            AppCompatImageView ivSearchEmptyIcon = rootView.findViewById(id);
            if (ivSearchEmptyIcon == null) {
                break missingId;
            }

            id = R.id.tv_search_empty_desc;
            TextView tvSearchEmptyDesc = rootView.findViewById(id);
            if (tvSearchEmptyDesc == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw.
            return new BjyShowFragmentShopSearchBinding((ConstraintLayout) rootView, ivSearchBack, etSearchContent, ivStartSearch, recyclerSearchResult, tvSearchResultCount, ivSearchEmptyIcon, tvSearchEmptyDesc);
        }
        // Reached only through a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
