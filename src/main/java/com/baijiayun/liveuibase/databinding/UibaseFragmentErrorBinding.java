/*
 * Binds the error panel's four texts to the LiveData in an ErrorViewModel and routes its two
 * buttons to the ErrorFragment. Setting either variable, or any change to a watched LiveData,
 * marks the binding dirty and asks for a rebind. executeBindings then re-reads all four texts. A
 * single dirty flag covers everything, so every rebind redoes all four views.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;
import com.renvivo.huomiao.BR;

/**
 * Data binding of uibase_fragment_error, written by hand for what the layout's expressions do: the
 * four texts follow errorModel's LiveData, errorFragment.checkVisibility hides an empty one, and
 * the buttons call errorFragment.onPositive / onNegative.
 */
public class UibaseFragmentErrorBinding extends ViewDataBinding {
    @NonNull
    public final TextView errorTitle;
    @NonNull
    public final TextView errorContent;
    @NonNull
    public final TextView errorPositive;
    @NonNull
    public final TextView errorNegative;
    @Nullable
    private ErrorViewModel mErrorModel;
    @Nullable
    private ErrorFragment mErrorFragment;
    private boolean dirty;

    public UibaseFragmentErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of local fields this binding watches: the LiveData slots 0 to 3 that
        // bindText registers.
        super(bindingComponent, root, 4);
        errorTitle = root.findViewById(R.id.error_title);
        errorContent = root.findViewById(R.id.error_content);
        errorPositive = root.findViewById(R.id.error_positive);
        errorNegative = root.findViewById(R.id.error_negative);
        root.setTag(null);
        // setRootTag links the root view to this binding.
        setRootTag(root);
        errorPositive.setOnClickListener(v -> {
            // The fragment is read at click time and may be null, in which case the click does
            // nothing.
            if (mErrorFragment != null) mErrorFragment.onPositive();
        });
        errorNegative.setOnClickListener(v -> {
            if (mErrorFragment != null) mErrorFragment.onNegative();
        });
        // The first pass runs with no model, so all four texts start empty. Visibility is left
        // unchanged until a fragment is set.
        invalidateAll();
    }

    @Nullable
    public ErrorViewModel getErrorModel() {
        return mErrorModel;
    }

    public void setErrorModel(@Nullable ErrorViewModel errorModel) {
        mErrorModel = errorModel;
        // A new model rebinds everything, moving the four LiveData registrations to the new
        // model's fields.
        invalidateAll();
    }

    @Nullable
    public ErrorFragment getErrorFragment() {
        return mErrorFragment;
    }

    public void setErrorFragment(@Nullable ErrorFragment errorFragment) {
        mErrorFragment = errorFragment;
        // Rebinding after a fragment change re-applies visibility to all four texts through the
        // new fragment.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.errorModel) {
            setErrorModel((ErrorViewModel) variable);
        } else if (variableId == BR.errorFragment) {
            setErrorFragment((ErrorFragment) variable);
        } else {
            // false tells the caller that this variable id does not belong to this layout.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any watched LiveData change marks the whole binding dirty. Returning true makes the
            // base class request a rebind.
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before reading, so a change that arrives during binding sets it
            // again and triggers another pass.
            dirty = false;
        }
        ErrorViewModel model = mErrorModel;
        bindText(0, errorTitle, model == null ? null : model.getTitle());
        bindText(1, errorContent, model == null ? null : model.getContent());
        bindText(2, errorPositive, model == null ? null : model.getPositive());
        bindText(3, errorNegative, model == null ? null : model.getNegative());
    }

    private void bindText(int localFieldId, TextView view, @Nullable LiveData<String> text) {
        // Registering under a fixed slot replaces whatever LiveData that slot watched before; a
        // null model clears it.
        updateLiveDataRegistration(localFieldId, text);
        // A null model or a null value becomes "", for example when the binding is built before
        // setErrorModel.
        String value = text == null || text.getValue() == null ? "" : text.getValue();
        view.setText(value);
        // Visibility is only changed while a fragment is set; its checkVisibility result is passed
        // straight to setVisibility.
        if (mErrorFragment != null) view.setVisibility(mErrorFragment.checkVisibility(value));
    }
}
