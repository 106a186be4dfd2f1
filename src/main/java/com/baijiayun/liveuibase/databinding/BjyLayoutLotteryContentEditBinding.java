/*
 * Binds a form layout under a ConstraintLayout root holding three EditText inputs, a ScrollView
 * and four TextViews. Callers either inflate through one of the inflate overloads or pass an
 * already inflated view to bind. bind checks all eight children in a fixed order and only then
 * creates the binding, so a half-bound instance is never returned. The fields are final, so a
 * binding keeps pointing at the same views; a re-inflated layout needs a new bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyLayoutLotteryContentEditBinding implements ViewBinding {
    /**
     * Reached only through getRoot, which is typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The child views are public final fields set once, so callers read them directly and there
     * are no getters.
     */
    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView tvLotteryTip;

    @NonNull
    public final TextView tvPhoneWarn;

    @NonNull
    public final TextView tvUserNameWarn;

    @NonNull
    public final TextView tvWinList;

    /**
     * Reached only from bind, which passes views already confirmed non-null, in the same order as
     * the fields.
     */
    private BjyLayoutLotteryContentEditBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etAddress, @NonNull EditText etPhone, @NonNull EditText etUserName,
            @NonNull ScrollView scrollContainer, @NonNull TextView tvLotteryTip,
            @NonNull TextView tvPhoneWarn, @NonNull TextView tvUserNameWarn,
            @NonNull TextView tvWinList) {
        this.rootView = rootView;
        this.etAddress = etAddress;
        this.etPhone = etPhone;
        this.etUserName = etUserName;
        this.scrollContainer = scrollContainer;
        this.tvLotteryTip = tvLotteryTip;
        this.tvPhoneWarn = tvPhoneWarn;
        this.tvUserNameWarn = tvUserNameWarn;
        this.tvWinList = tvWinList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the root gets no
        // layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachment even when attachToParent is true, so the inflater returns
        // the layout's own root and bind can cast it. Attaching is then done by the addView below.
        View root = inflater.inflate(R.layout.bjy_layout_lottery_content_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyLayoutLotteryContentEditBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Example: with etAddress and etPhone present but etUserName missing, the block breaks at
        // the third check and the message ends in id/etUserName. The five later lookups are
        // skipped.
        missingId: {
            id = R.id.etAddress;
            EditText etAddress = rootView.findViewById(id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etUserName;
            EditText etUserName = rootView.findViewById(id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            ScrollView scrollContainer = rootView.findViewById(id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.tvLotteryTip;
            TextView tvLotteryTip = rootView.findViewById(id);
            if (tvLotteryTip == null) {
                break missingId;
            }

            id = R.id.tvPhoneWarn;
            TextView tvPhoneWarn = rootView.findViewById(id);
            if (tvPhoneWarn == null) {
                break missingId;
            }

            id = R.id.tvUserNameWarn;
            TextView tvUserNameWarn = rootView.findViewById(id);
            if (tvUserNameWarn == null) {
                break missingId;
            }

            id = R.id.tvWinList;
            TextView tvWinList = rootView.findViewById(id);
            if (tvWinList == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other view type containing
            // all eight ids fails here with ClassCastException instead of the missing-view
            // exception.
            return new BjyLayoutLotteryContentEditBinding((ConstraintLayout) rootView, etAddress, etPhone,
                    etUserName, scrollContainer, tvLotteryTip, tvPhoneWarn, tvUserNameWarn, tvWinList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
