/*
 * Shows sellers in a bottom-anchored, full-width dialog built around a RecyclerView. setSeller
 * fills the list and marks the current seller, and the pick listener is passed straight to the
 * adapter. Both setters return the dialog, so calls can be chained before show.
 */
package com.soldetec.www.moduel_order.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.moduel_order.R;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.bean.SellerBean;

import java.util.List;

/**
 * A bottom list of sellers; the current one is checked. current may be null.
 */
public class SellerPickDialog extends Dialog {
    private final SellerAdapter adapter;

    public SellerPickDialog(@NonNull Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_dialog_seller);
        RecyclerView rv = findViewById(R.id.rv_seller);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SellerAdapter(context);
        rv.setAdapter(adapter);
        // Set after the content so the window sits at the bottom, spans the screen width and takes
        // its content's height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SellerPickDialog setSeller(List<SellerBean> sellers, SellerBean current) {
        // current is set before the list is filled so the rows bound from the new data already see
        // it.
        adapter.current = current;
        adapter.addAll(sellers, true);
        return this;
    }

    public SellerPickDialog setOnSellerPickListener(CommonRecyclerAdapter.OnItemClickListener<SellerBean> listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    private static class SellerAdapter extends CommonRecyclerAdapter<SellerBean, RecyclerView.ViewHolder> {
        /**
         * Matched by id, not by reference, so a seller object from another list still shows as
         * checked; with current null no row is checked.
         */
        SellerBean current;

        SellerAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.order_item_seller, parent, false)) {
            };
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, SellerBean seller, int position) {
            CheckedTextView tv = (CheckedTextView) holder.itemView;
            tv.setText(seller.getName());
            tv.setChecked(current != null && current.getId() == seller.getId());
        }
    }
}
