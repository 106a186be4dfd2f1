/*
 * Binds a row layout whose LinearLayout root holds two TextViews, float_chat_content_tv and
 * float_chat_user_tv. inflate creates the view tree and passes it to bind. bind checks that both
 * ids exist before constructing the binding, so neither field is ever null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemTvPptFloatingRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView floatChatContentTv;

    @NonNull
    public final TextView floatChatUserTv;

    private BjyItemTvPptFloatingRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView floatChatContentTv, @NonNull TextView floatChatUserTv) {
        this.rootView = rootView;
        this.floatChatContentTv = floatChatContentTv;
        this.floatChatUserTv = floatChatUserTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so a given parent only shapes the layout parameters. The view is
        // added only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.bjy_item_tv_ppt_floating_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemTvPptFloatingRecyclerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // The content view is checked first, so when both ids are missing the exception names
        // float_chat_content_tv.
        missingId: {
            id = R.id.float_chat_content_tv;
            TextView floatChatContentTv = rootView.findViewById(id);
            if (floatChatContentTv == null) {
                break missingId;
            }

            id = R.id.float_chat_user_tv;
            TextView floatChatUserTv = rootView.findViewById(id);
            if (floatChatUserTv == null) {
                break missingId;
            }

            // The cast means bind accepts only a view tree whose root is a LinearLayout.
            return new BjyItemTvPptFloatingRecyclerBinding((LinearLayout) rootView, floatChatContentTv,
                    floatChatUserTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
