/*
 * Binds the sort panel of bjy_show_fragment_shop_sort to typed fields: the back icon, the save
 * view, the result list, and the empty-state icon and text. As with the other view bindings,
 * inflate attaches only when asked and defers to bind. bind requires all five ids and reports the
 * first one missing. container and getRoot() return the same layout root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/** Typed view references for bjy_show_fragment_shop_sort; its root is the container. */
public final class BjyShowFragmentShopSortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView ivSortBack;

    @NonNull
    public final TextView ivSortSave;

    @NonNull
    public final RecyclerView recyclerSortResult;

    @NonNull
    public final AppCompatImageView ivSortEmptyIcon;

    @NonNull
    public final TextView tvSortEmptyDesc;

    private BjyShowFragmentShopSortBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivSortBack, @NonNull TextView ivSortSave, @NonNull RecyclerView recyclerSortResult, @NonNull AppCompatImageView ivSortEmptyIcon, @NonNull TextView tvSortEmptyDesc) {
        this.rootView = rootView;
        // The root view doubles as container; it is not found by findViewById.
        this.container = rootView;
        this.ivSortBack = ivSortBack;
        this.ivSortSave = ivSortSave;
        this.recyclerSortResult = recyclerSortResult;
        this.ivSortEmptyIcon = ivSortEmptyIcon;
        this.tvSortEmptyDesc = tvSortEmptyDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowFragmentShopSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so bind receives the layout root whether or not it is attached
        // afterwards.
        View root = inflater.inflate(R.layout.bjy_show_fragment_shop_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowFragmentShopSortBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id left at that lookup. For example, a missing
        // recycler_sort_result skips the last two checks and is the one reported.
        missingId: {
            id = R.id.iv_sort_back;
            AppCompatImageView ivSortBack = rootView.findViewById(id);
            if (ivSortBack == null) {
                break missingId;
            }

            id = R.id.iv_sort_save;
            // The save view is bound as a TextView, so the layout must declare a TextView or a
            // subclass at this id.
            TextView ivSortSave = rootView.findViewById(id);
            if (ivSortSave == null) {
                break missingId;
            }

            id = R.id.recycler_sort_result;
            RecyclerView recyclerSortResult = rootView.findViewById(id);
            if (recyclerSortResult == null) {
                break missingId;
            }

            id = R.id.iv_sort_empty_icon;
            AppCompatImageView ivSortEmptyIcon = rootView.findViewById(id);
            if (ivSortEmptyIcon == null) {
                break missingId;
            }

            id = R.id.tv_sort_empty_desc;
            TextView tvSortEmptyDesc = rootView.findViewById(id);
            if (tvSortEmptyDesc == null) {
                break missingId;
            }

            // Reached only when all five views exist; the root must be a ConstraintLayout for the
            // cast.
            return new BjyShowFragmentShopSortBinding((ConstraintLayout) rootView, ivSortBack, ivSortSave, recyclerSortResult, ivSortEmptyIcon, tvSortEmptyDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
