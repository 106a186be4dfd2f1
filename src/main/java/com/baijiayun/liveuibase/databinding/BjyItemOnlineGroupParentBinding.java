/*
 * Binds a list-item layout with a RelativeLayout root and five children: a CircleTextView, two
 * image views and two text views. inflate builds the view tree and hands it to bind. bind resolves
 * the children one by one in a fixed order, then either returns a fully filled binding or throws
 * for the first id it cannot find. The root stays private and is reached through getRoot, while
 * the children are public final fields set once.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.CircleTextView;

public final class BjyItemOnlineGroupParentBinding implements ViewBinding {
    /**
     * Kept as the concrete RelativeLayout so getRoot can return that type rather than plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleTextView ctvItemOnlineParent;

    @NonNull
    public final AppCompatImageView itemOnlineParentEnterSubRoomIv;

    @NonNull
    public final ImageView ivItemOnlineParentState;

    @NonNull
    public final TextView tvItemOnlineParentNumber;

    @NonNull
    public final TextView tvItemOnlineParentTitle;

    private BjyItemOnlineGroupParentBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleTextView ctvItemOnlineParent,
            @NonNull AppCompatImageView itemOnlineParentEnterSubRoomIv,
            @NonNull ImageView ivItemOnlineParentState, @NonNull TextView tvItemOnlineParentNumber,
            @NonNull TextView tvItemOnlineParentTitle) {
        this.rootView = rootView;
        this.ctvItemOnlineParent = ctvItemOnlineParent;
        this.itemOnlineParentEnterSubRoomIv = itemOnlineParentEnterSubRoomIv;
        this.ivItemOnlineParentState = ivItemOnlineParentState;
        this.tvItemOnlineParentNumber = tvItemOnlineParentNumber;
        this.tvItemOnlineParentTitle = tvItemOnlineParentTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemOnlineGroupParentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the root takes no layout parameters from a container and is
        // attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemOnlineGroupParentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachment off lets the inflater derive layout parameters from
        // parent without adding the view. It also makes inflate return the layout's own root,
        // which bind can cast; with attachment on it would return parent instead.
        View root = inflater.inflate(R.layout.bjy_item_online_group_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants, so the ids may sit at any depth. Lookups
     * run in the listed order and stop at the first null.
     */
    @NonNull
    public static BjyItemOnlineGroupParentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.ctv_item_online_parent;
            CircleTextView ctvItemOnlineParent = rootView.findViewById(id);
            if (ctvItemOnlineParent == null) {
                break missingId;
            }

            // Example: if ctv_item_online_parent is found but this view is not, the block exits
            // here with id still set to item_online_parent_enter_sub_room_iv, and the last three
            // views are never looked up.
            id = R.id.item_online_parent_enter_sub_room_iv;
            AppCompatImageView itemOnlineParentEnterSubRoomIv = rootView.findViewById(id);
            if (itemOnlineParentEnterSubRoomIv == null) {
                break missingId;
            }

            id = R.id.iv_item_online_parent_state;
            ImageView ivItemOnlineParentState = rootView.findViewById(id);
            if (ivItemOnlineParentState == null) {
                break missingId;
            }

            id = R.id.tv_item_online_parent_number;
            TextView tvItemOnlineParentNumber = rootView.findViewById(id);
            if (tvItemOnlineParentNumber == null) {
                break missingId;
            }

            id = R.id.tv_item_online_parent_title;
            TextView tvItemOnlineParentTitle = rootView.findViewById(id);
            if (tvItemOnlineParentTitle == null) {
                break missingId;
            }

            return new BjyItemOnlineGroupParentBinding((RelativeLayout) rootView, ctvItemOnlineParent,
                    itemOnlineParentEnterSubRoomIv, ivItemOnlineParentState, tvItemOnlineParentNumber,
                    tvItemOnlineParentTitle);
        }
        // Turns the int id into its package:id/name string, so the exception names the absent view
        // rather than showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
