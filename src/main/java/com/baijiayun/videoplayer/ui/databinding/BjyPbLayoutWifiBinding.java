/*
 * Holds the inflated notice layout and its continue button, found once in bind so callers reach
 * the button as a field. inflate always inflates the layout detached and adds the root itself only
 * when asked, and both paths end in bind, which checks that the button exists.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

/** Typed view references for bjy_pb_layout_wifi, the notice shown before playing over a mobile network. */
public final class BjyPbLayoutWifiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView wifiContinue;

    private BjyPbLayoutWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView wifiContinue) {
        this.rootView = rootView;
        this.wifiContinue = wifiContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbLayoutWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // so bind always gets the right view.
        View root = inflater.inflate(R.layout.bjy_pb_layout_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbLayoutWifiBinding bind(@NonNull View rootView) {
        int id = R.id.wifi_continue;
        TextView wifiContinue = rootView.findViewById(id);
        // A layout without the continue button fails here at once, and the message carries the
        // missing id's resource name.
        if (wifiContinue == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new BjyPbLayoutWifiBinding((LinearLayout) rootView, wifiContinue);
    }
}
