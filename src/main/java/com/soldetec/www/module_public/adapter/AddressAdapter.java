/*
 * Binds delivery addresses to rows and passes taps on their default, edit and delete buttons to
 * one listener. The adapter itself changes nothing; the listener gets the tapped AddressBean and
 * decides what to do.
 */
package com.soldetec.www.module_public.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.bean.AddressBean;

/**
 * A delivery address with its actions: set as default, edit, delete.
 */
public class AddressAdapter extends CommonRecyclerAdapter<AddressBean, AddressAdapter.ViewHolder> {
    /**
     * Receives every row's actions; it must be set before any button is tapped.
     */
    private OnAddressActionListener listener;

    public interface OnAddressActionListener {
        void onSetDefault(AddressBean item);

        void onEdit(AddressBean item);

        void onDelete(AddressBean item);
    }

    public AddressAdapter(Context context) {
        super(context);
    }

    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.public_item_address, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AddressBean item, int position) {
        holder.tvName.setText(item.getUser_name());
        holder.tvPhone.setText(item.getMobile());
        holder.tvAddress.setText(item.getFullAddress());
        // The same button shows the default label and acts as the set-default action.
        holder.tvDefault.setText(item.isDefault() ? "默认地址" : "设为默认");
        // The selected state lets the layout style the default address differently.
        holder.tvDefault.setSelected(item.isDefault());
        // Listeners are set again on every bind, so a recycled holder always acts on the item it
        // shows now.
        holder.tvDefault.setOnClickListener(v -> {
            // Tapping the label of the address that is already the default sends nothing.
            if (!item.isDefault()) listener.onSetDefault(item);
        });
        holder.tvEdit.setOnClickListener(v -> listener.onEdit(item));
        holder.tvDelete.setOnClickListener(v -> listener.onDelete(item));
    }

    /**
     * Looks up the row's views once so binds do not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvDefault;
        TextView tvEdit;
        TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDefault = itemView.findViewById(R.id.tv_default);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
