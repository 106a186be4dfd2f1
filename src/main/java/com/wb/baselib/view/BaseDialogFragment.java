/*
 * Subclasses give a layout id and bind its views in initView. onCreateView inflates the layout and
 * binds it, and onStart, once the dialog window exists, sets the window to the screen width less
 * twice the margin, with its height wrapping the content.
 */
package com.wb.baselib.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from a layout, as wide as the screen less a margin on each side.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * In dp; it stays 0 until setMargin is called, which gives a full-width dialog.
     */
    private int marginDp;

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    public BaseDialogFragment setMargin(int marginDp) {
        this.marginDp = marginDp;
        return this;
    }

    public void show(FragmentManager manager) {
        // Uses the subclass's simple name as the fragment tag.
        show(manager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestFeature must come before the window gets its content, so it is done here
            // rather than in onStart.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutResId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Example: 1080 px wide, density 3 and a 20 dp margin give 1080 - 2 × 60 = 960 px.
            window.setLayout(metrics.widthPixels - 2 * (int) (marginDp * metrics.density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
