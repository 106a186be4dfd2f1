/*
 * Lists complaint types, shows a check icon on the one marked selected, and turns a tap on a row
 * into a single selection. setTypeBeanList fills the adapter's own list. A tap calls
 * updatePosition, which rewrites every bean's select flag and redraws. getCurrentSelect reads the
 * flag back so a caller can learn the chosen type. The selection state lives on the bean objects
 * handed in, so those same objects are the ones whose flags change.
 */
package com.soldetec.www.module_usering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.bean.ComplaintTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTypeAdapter extends RecyclerView.Adapter<ComplaintTypeAdapter.MyViewHolder> {
    private Context                   mContext;
    private List<ComplaintTypeBean>   typeBeanList;

    public ComplaintTypeAdapter(Context mContext) {
        this.mContext = mContext;
        typeBeanList = new ArrayList<>();
    }

    public void setTypeBeanList(List<ComplaintTypeBean> list){
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the rows until this is called again.
        typeBeanList.clear();
        // A null list leaves the adapter empty.
        if(list!=null&&list.size()>0){
            typeBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ComplaintTypeBean getCurrentSelect(){
        // Returns the first bean flagged as selected, or null when the list is empty or no bean
        // carries the flag.
        if(typeBeanList == null || typeBeanList.size() == 0){
            return null;
        }
        for (ComplaintTypeBean bean : typeBeanList) {
            if(bean.isSelect()){
                return bean;
            }
        }
        return null;
    }

    private void updatePosition(ComplaintTypeBean postion){
        if(typeBeanList == null || typeBeanList.size() == 0){
            return;
        }
        for (ComplaintTypeBean bean : typeBeanList) {
            // Matching is by id, so every bean sharing the tapped id is flagged and all others are
            // cleared. For example, tapping id 3 among ids 1, 3, 5 leaves only the middle bean
            // selected.
            if(bean.getId() == postion.getId()){
                bean.setSelect(true);
            }else{
                bean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ComplaintTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_complaint_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplaintTypeAdapter.MyViewHolder holder, final int position) {
        final ComplaintTypeBean typeBean = typeBeanList.get(position);
        holder.textView.setText(typeBean.getName());
        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed last.
        if(typeBean.isSelect()){
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePosition(typeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeBeanList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView       textView;
        ImageView      ivSelect;

        public MyViewHolder(View inflate) {
            super(inflate);
            textView = (TextView) inflate.findViewById(R.id.tv_type_text);
            ivSelect = (ImageView) inflate.findViewById(R.id.iv_type_select);
        }
    }

}
