/*
 * Binds the close icon and price switch of bjy_base_fragment_product_setting to typed fields.
 * inflate always inflates detached and adds the root to the parent itself only when asked, then
 * hands off to bind. bind looks up each required id in turn and stops at the first one missing, so
 * a broken layout fails at bind time rather than later in use.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/** Typed view references for bjy_base_fragment_product_setting. */
public final class BjyBaseFragmentProductSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final SwitchCompat swPrice;

    private BjyBaseFragmentProductSettingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
            @NonNull SwitchCompat swPrice) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.swPrice = swPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentProductSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout root, not the parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.bjy_base_fragment_product_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentProductSettingBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labelled block skips the return and falls through to the error. id
        // then still holds the id that was not found.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.sw_price;
            SwitchCompat swPrice = rootView.findViewById(id);
            if (swPrice == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a layout with another root type throws
            // ClassCastException here.
            return new BjyBaseFragmentProductSettingBinding((ConstraintLayout) rootView, ivClose, swPrice);
        }
        // getResourceName gives the full package:id/name form, so the message names the exact view
        // that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
