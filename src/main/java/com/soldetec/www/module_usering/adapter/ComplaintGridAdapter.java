/*
 * Shows picked image paths as a three-column grid of thumbnails followed by one extra tile that
 * opens the picker. Rows 0 to size-1 map to entries of the data list, and the last row is always
 * the add tile, so the row count is the list size plus one. The caller's list is held by
 * reference. When a delete icon is tapped, the entry is removed from that same list, the grid
 * redraws, and ItemDeleteListener receives the shortened list. The add tile reports taps only
 * through OnNewWorkClickListener, so the owner must set both listeners for the grid to act on
 * them.
 */
package com.soldetec.www.module_usering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_usering.R;
import com.wb.baselib.image.GlideManager;

import java.util.List;

/**
 * @description 选择图片的Adapter
 */
public class ComplaintGridAdapter extends RecyclerView.Adapter<ComplaintGridAdapter.ViewHolder> {

    private Context            mContext;
    private List<String>       data;//数据集
    /**
     * Read on every bind for its current width when sizing tiles, so it needs to be the layout
     * manager attached to the RecyclerView that shows this adapter.
     */
    private GridLayoutManager  gridLayoutManager;
    private ItemDeleteListener itemDeleteListener;
    private OnNewWorkClickListener mNewWorkListener;

    public ComplaintGridAdapter(Context context, List<String> data, GridLayoutManager gridLayoutManager) {
        this.mContext = context;
        this.data = data;
        this.gridLayoutManager = gridLayoutManager;
    }


    @NonNull
    @Override
    public ComplaintGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.complaint_item_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintGridAdapter.ViewHolder holder, final int position) {
        // Tile height is a third of the grid width less the image's left padding. For example, a
        // 1080 px grid with 12 px padding gives 360 - 12 = 348 px. Only the height is changed; the
        // width comes from the item layout.
        ViewGroup.LayoutParams param = holder.imageView.getLayoutParams();
        //获取每个item-image的屏幕大小
        int width        = gridLayoutManager.getWidth() / 3;
        int padding      = holder.imageView.getPaddingLeft();
        int imageViewWdh = width - padding;
        param.height = imageViewWdh;
        holder.imageView.setLayoutParams(param);


        // With an empty list the count is 1, so position 0 lands here and only the add tile is
        // shown.
        if (position == getItemCount() - 1) {
            //如果是最后一个item则显示添加的icon
            holder.delete.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.clazz_new_work);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNewWorkListener != null) {
                        mNewWorkListener.onNewWorkClick();
                    }

                }
            });
        } else {
            // The delete icon is made visible again because a recycled holder may have last shown
            // the add tile, where it was hidden.
            holder.delete.setVisibility(View.VISIBLE);
            // Image rows load the path at this position, with the photo drawable as a placeholder.
            GlideManager.getInstance().setCommonPhoto(holder.imageView, R.drawable.clazz_btn_photo, mContext, data.get(position), true);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                private ItemDeleteListener mListener;


                @Override
                public void onClick(View v) {
                    //得到接口实例，传递数据
                    mListener = itemDeleteListener;
                    // Removal changes the list given to the constructor or setData. A full refresh
                    // follows so every remaining tile rebinds with its new position, and the
                    // listener is told the position that was removed.
                    data.remove(position);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onItemDelete(v, position, data);
                    }
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * @return: 数量
     * @detail: 如果data是数据为空则只返回只有添加图片的一项
     */
    @Override
    public int getItemCount() {
        // An empty list gives 1, which is what size + 1 would also give; either way the extra row
        // is the add tile.
        if (data.isEmpty()) {
            return 1;
        }
        return data.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift whenever an image is removed.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.clazz_image);
            delete = (ImageView) itemView.findViewById(R.id.clazz_delete);
        }
    }

    /**
     * @detail: 给图片加载添加数据
     */
    public void setData(List<String> data) {
        // The reference is replaced, not copied, so later deletes edit the list the caller passed
        // in.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * @detail: 删除图片的接口
     */
    public interface ItemDeleteListener{
        public void onItemDelete(View v, int position, List<String> data);
    }

    public void setNewWorkListener(OnNewWorkClickListener mNewWorkListener) {
        this.mNewWorkListener = mNewWorkListener;
    }

    public interface OnNewWorkClickListener{
        void onNewWorkClick();
    }
}
