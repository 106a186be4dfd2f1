/*
 * Computes the spacing around each child of a RecyclerView, with the rule picked by a layout type
 * code. Callers get an instance from create() and chain setters that each return the same object.
 * RecyclerView then calls getItemOffsets for every child, which dispatches on the type code.
 * Linear lists get space after each item, plus an optional leading and trailing edge. Grids and
 * staggered grids split the space across columns so that every column keeps the same width. The
 * first headItemCount adapter positions are treated as headers and get no spacing.
 */
package com.soldetec.www.module_main.adapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 将粘性头部包含进去item的位置操作
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 普通布局
     */
    public final static int LINEARLAYOUT = 0;
    /**
     * 网格布局
     */
    public final static int GRIDLAYOUT = 1;
    /**
     * 瀑布流布局
     */
    public final static int STAGGEREDGRIDLAYOUT = 2;
    /**
     * 是否包含被边缘间距
     */
    private boolean includeEdge = true;
    /**
     * 网格布局的间距设置
     */
    private int leftRight;
    private int topBottom;
    /**
     * 间距
     */
    private int space;
    /**
     * Holds LINEARLAYOUT, GRIDLAYOUT or STAGGEREDGRIDLAYOUT and defaults to 0, which is linear.
     * Any other value matches no case in getItemOffsets, so items get no offsets.
     */
    private int layoutManager;
    /**
     * Used as the divisor in the column arithmetic, so it must be above zero by the time a grid
     * item is measured.
     */
    private int spanCount;
    /**
     * 是否包含第一个item
     */
    private boolean includeFirst = true;

    /**
     * The leading space before the first item needs both this flag and includeEdge to be true.
     */
    public SpaceItemDecoration setIncludeFirst(boolean includeFirst) {
        this.includeFirst = includeFirst;
        return this;
    }

    /**
     * Instances come only through create(), which then takes the chained setters.
     */
    private SpaceItemDecoration() {

    }

    public static SpaceItemDecoration create() {
        return new SpaceItemDecoration();
    }

    public SpaceItemDecoration setLayoutManagerType(int layoutManagerType) {
        this.layoutManager = layoutManagerType;
        return this;
    }

    public SpaceItemDecoration setSpanCount(int count) {
        this.spanCount = count;
        return this;
    }

    /**
     * 头部item个数
     */
    private int headItemCount;

    public SpaceItemDecoration setHeadItemCount(int headItemCount) {
        this.headItemCount = headItemCount;
        return this;
    }

    public SpaceItemDecoration setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    /**
     * The value is stored in pixels, so all later offset arithmetic is in px. For example, 10 dp
     * on a display with density 2.0 becomes 20 px.
     */
    public SpaceItemDecoration setSpace(int space) {
        this.space = dp2px(space);
        return this;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * The type code must match the RecyclerView's real layout manager, because each branch casts
     * parent.getLayoutManager() and the cast throws ClassCastException on a mismatch.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (layoutManager) {
            case LINEARLAYOUT:
                setLinearLayoutSpaceItemDecoration(outRect, view, parent, state);
                break;
            case GRIDLAYOUT:
                // The span count is read from the manager on every call, so it follows changes to
                // the grid's column count.
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                setNGridLayoutSpaceItemDecoration(outRect, view, parent, state);
                break;
            case STAGGEREDGRIDLAYOUT:
                spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                setNGridLayoutSpaceItemDecoration(outRect, view, parent, state);
                break;
        }

    }

    /**
     * 普通布局间距设置
     */
    private void setLinearLayoutSpaceItemDecoration(Rect outRect, View view,
                                                    RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // Subtracting headItemCount makes the first real item 0. A header gives a negative
            // value and returns early, which leaves outRect untouched.
            int beginPosition = parent.getChildAdapterPosition(view) - headItemCount;
            if (headItemCount != 0 && beginPosition < 0)
                return;
            outRect.left = 0;
            outRect.right = 0;
            // Each item gets space below it. The last item by layout position gets it only when
            // includeEdge is set, which closes the list's bottom edge.
            if (parent.getChildLayoutPosition(view) == manager.getItemCount() - 1) {
                outRect.bottom = includeEdge ? space : 0;
            } else {
                outRect.bottom = space;
            }
            // Only the first item after the headers gets top space. Every other item relies on the
            // bottom space of the item above it, so no gap is doubled.
            if (beginPosition == 0) {
                outRect.top = includeEdge && includeFirst? space : 0;
            } else {
                outRect.top = 0;
            }
        } else {
            // Horizontal lists mirror the vertical rule on the right and left sides. Here the
            // first item is found by layout position 0, and headItemCount is not subtracted.
            outRect.top = 0;
            outRect.bottom = 0;
            if (parent.getChildLayoutPosition(view) == manager.getItemCount() - 1) {
                outRect.right = includeEdge ? space : 0;
            }
            else {
                outRect.right = space;
            }
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = includeEdge && includeFirst? space : 0;
            } else {
                outRect.left = 0;
            }
        }
    }

    /**
     * N格横纵向布局
     */
    private void setNGridLayoutSpaceItemDecoration(Rect outRect, View view,
                                                   RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headItemCount;
        // Header rows get a negative value and keep zero offsets.
        if (headItemCount != 0 && position < 0)
            return;
        // The column is counted from the first item after the headers. With spanCount 3, position
        // 4 is column 1. A staggered grid gives the item's real span instead.
        int column = layoutManager == STAGGEREDGRIDLAYOUT
                ? ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : position % spanCount;
        // Each column's share is worked out so that all columns end up the same width. With space
        // 30 and spanCount 3, the left and right offsets are 30/10 for column 0, 20/20 for column
        // 1 and 10/30 for column 2. Each inner gap is 30 and both outer edges are 30.
        if (includeEdge) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only the first row gets top space. Every row has bottom space, so rows stay one
            // space apart.
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // Without edges, space 30 and spanCount 3 give left/right offsets of 0/20, 10/10 and
            // 20/0. The inner gaps stay 30 and the outer edges are 0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // From the second row on, rows are separated by top space only, and no bottom space is
            // added.
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }

    /**
     * 网格布局中间距设置
     */
    private void setGridLayoutSpaceItemDecoration(Rect outRect, View view,
                                                  RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager manager = ((GridLayoutManager) parent.getLayoutManager());
        int totalCount = manager.getItemCount();
        int lastLineCount = totalCount % manager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);// item position
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            //最后一行的个数为0或者 不等于0
            if (lastLineCount == 0 && position > totalCount - manager.getSpanCount() - 1)
                outRect.bottom = topBottom;
            else if (lastLineCount != 0 && position > totalCount - lastLineCount - 1)
                outRect.bottom = topBottom;
            // (position + 1 - 头部的个数) 对列数取余
            int pos = (((position + 1) - headItemCount) % manager.getSpanCount());
            outRect.top = topBottom;
            outRect.left = leftRight / 2;
            outRect.right = leftRight / 2;
        } else {
            //最后一列的个数为0或者 不等于0
            if (lastLineCount == 0 && position > totalCount - manager.getSpanCount() - 1) {
                outRect.right = leftRight;
            } else if (lastLineCount != 0 && position > totalCount - lastLineCount - 1) {
                outRect.right = leftRight;
            }
            if ((position + 1) % manager.getSpanCount() == 0)
                outRect.bottom = topBottom;
            outRect.top = topBottom;
            outRect.left = leftRight;
        }


    }

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px px值
     */
    public static int dp2px(float dpValue) {
        // The cast to int truncates the result. For example, 3 dp at density 1.5 gives 4.5 and
        // becomes 4 px. System metrics are used, so no Context is needed.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, Resources.getSystem().getDisplayMetrics());
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutManager {
        int type() default LINEARLAYOUT;
    }

}
