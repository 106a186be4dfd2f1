/*
 * A popup listing search categories in two vertical lists: main entries, and the children of the
 * chosen main entry. updateData fills the main list; tapping a main entry selects it and loads its
 * children into the second list. Tapping a child reports both selected ids to the
 * OnSearchClickListener, while the main entry at position 0 reports "0" and "0" at once.
 */
package com.soldetec.www.module_public.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.adapter.PromotionMainAdapter;
import com.soldetec.www.module_public.adapter.PromotionOtherAdapter;
import com.soldetec.www.module_public.bean.PromotionClassifyData;

import java.util.List;

/**
 * 描述：推广中心搜索dialog
 */
public class PromotionSearchDialog extends PopupWindow {

    private Context mContext;
    private final View contentView;
    private RecyclerView mainRecyclerView;
    private RecyclerView otherRecyclerView;
    private PromotionMainAdapter mainAdapter;
    private PromotionOtherAdapter otherAdapter;
    private OnSearchClickListener listener;

    public interface OnSearchClickListener {
        void onSearch(String mainClassifyId, String otherClassifyId);
    }

    public PromotionSearchDialog(Context context) {
        super(context);
        mContext = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With neither outside-touchable nor focusable set, outside touches and key events go to
        // the window beneath rather than to this popup.
        setOutsideTouchable(false);
        setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x0000000);
        setBackgroundDrawable(dw);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.public_promotion_list_search_dialog, null, false);
        setContentView(contentView);
        // initListener must run after initView, because it registers callbacks on the adapters
        // that initView creates.
        initView();
        initListener();
    }

    private void initView() {
        if (contentView == null) return;
        mainRecyclerView = contentView.findViewById(R.id.rv_promotion_list_search_main);
        otherRecyclerView = contentView.findViewById(R.id.rv_promotion_list_search_other);

        mainAdapter = new PromotionMainAdapter(mContext);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mainRecyclerView.setAdapter(mainAdapter);

        otherAdapter = new PromotionOtherAdapter(mContext);
        otherRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        otherRecyclerView.setAdapter(otherAdapter);
    }

    private void initListener() {
        mainAdapter.setListener(new PromotionMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PromotionClassifyData data, int position) {
                // The second list is refilled on every main tap, even a repeated one. At any
                // position other than 0 no search fires until a child is tapped.
                mainAdapter.setClassifyId(data);
                otherAdapter.updateData(data.getChild());
                if (listener == null) return;
                if (position == 0) {
                    listener.onSearch("0", "0");
                }
            }
        });

        otherAdapter.setListener(new PromotionOtherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PromotionClassifyData data, int index) {
                otherAdapter.setClassifyId(data);
                if (listener == null) return;
                // Both ids come from the adapters' current selections, so the main id is that of
                // the main entry tapped last.
                listener.onSearch(mainAdapter.getClassifyId(), otherAdapter.getClassifyId());
            }
        });
    }

    public void updateData(List<PromotionClassifyData> dataList) {
        // A null list is ignored and the current entries stay; the second list is not cleared
        // here.
        if (dataList == null) return;
        mainAdapter.updateData(dataList);
    }

    public void onDestroy() {
        // Call nothing else after this, since updateData and the item-click callbacks use the
        // adapter fields set to null here.
        mContext = null;
        mainAdapter = null;
        otherAdapter = null;
        listener = null;
    }

    public void setListener(OnSearchClickListener listener) {
        this.listener = listener;
    }
}
