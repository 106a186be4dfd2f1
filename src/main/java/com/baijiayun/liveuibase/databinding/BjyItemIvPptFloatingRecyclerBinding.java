/*
 * Builds a row layout whose root is a LinearLayout holding a TextView and a CheckImageView, and
 * gives callers typed references to them. Both inflate overloads pass the new view tree to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first child it cannot find. An instance therefore never exists with a field left unset.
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
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

public final class BjyItemIvPptFloatingRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView floatChatUserTv;

    @NonNull
    public final CheckImageView floatImgMsgIv;

    /**
     * Private, so instances come only from bind, after each argument has been checked as non-null.
     */
    private BjyItemIvPptFloatingRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView floatChatUserTv, @NonNull CheckImageView floatImgMsgIv) {
        this.rootView = rootView;
        this.floatChatUserTv = floatChatUserTv;
        this.floatImgMsgIv = floatImgMsgIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachment off, so parent only supplies layout parameters. Attaching is
     * done afterwards with addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_item_iv_ppt_floating_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.float_chat_user_tv;
            TextView floatChatUserTv = rootView.findViewById(id);
            if (floatChatUserTv == null) {
                break missingId;
            }

            id = R.id.float_img_msg_iv;
            CheckImageView floatImgMsgIv = rootView.findViewById(id);
            if (floatImgMsgIv == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other view type carrying both
            // ids fails here with ClassCastException.
            return new BjyItemIvPptFloatingRecyclerBinding((LinearLayout) rootView, floatChatUserTv,
                    floatImgMsgIv);
        }
        // getResourceName gives the package:id/name form, so a missing image view is reported with
        // a message ending in id/float_img_msg_iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
