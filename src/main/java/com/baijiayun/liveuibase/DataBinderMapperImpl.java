/*
 * Maps layout ids, layout tags and binding-variable ids for the error panel's layout.
 * getDataBinder builds a UibaseFragmentErrorBinding only for uibase_fragment_error and returns
 * null for any other id.
 */
package com.baijiayun.liveuibase;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding;

/** What the data binding compiler would generate for this package: its one data-binding layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.uibase_fragment_error ? new UibaseFragmentErrorBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root views are not supported here, so a View array always yields null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag must match exactly; any other tag, or null, gives 0, which callers treat as no
        // layout.
        return "layout/uibase_fragment_error_0".equals(tag) ? R.layout.uibase_fragment_error : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // For example, the errorFragment id gives "errorFragment"; any id other than the two
        // variables gives null.
        return id == com.renvivo.huomiao.BR.errorModel ? "errorModel" : id == com.renvivo.huomiao.BR.errorFragment ? "errorFragment" : null;
    }
}
