/*
 * Reserves a gap after list rows and paints a line into it: getItemOffsets leaves lineWidth pixels
 * below each row in a vertical list or to its right in a horizontal one, and onDraw fills that
 * same strip with the shared paint. Both methods ask hasLine, so a row that gets no gap also gets
 * no line. The setters return the decoration so calls can be chained.
 */
package com.wb.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line between the rows of a list (after the last row too when showLastLine), with a colour,
 * a thickness and padding.
 */
public class CommonLineDividerDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final int orientation;
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    /**
     * Width in pixels, 1 by default; it is both the gap size and the painted thickness.
     */
    private int lineWidth = 1;
    /**
     * Held in pixels; a vertical list uses only left and right, a horizontal one only top and
     * bottom.
     */
    private final Rect padding = new Rect();

    public CommonLineDividerDecoration(Context context, int orientation) {
        this(context, orientation, false);
    }

    public CommonLineDividerDecoration(Context context, int orientation, boolean showLastLine) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        this.showLastLine = showLastLine;
        paint.setColor(0xffeaeaea);
    }

    public CommonLineDividerDecoration setLineColor(int color) {
        paint.setColor(color);
        return this;
    }

    public CommonLineDividerDecoration setLineWidthPx(int px) {
        lineWidth = px;
        return this;
    }

    public CommonLineDividerDecoration setLineWidthDp(int dp) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, so 3 px.
        return setLineWidthPx((int) (dp * density + 0.5f));
    }

    public CommonLineDividerDecoration setLinePaddingDp(int left, int top, int right, int bottom) {
        // Truncates instead of rounding, so 1 dp at density 2.75 becomes 2 px here.
        padding.set((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        return this;
    }

    private boolean hasLine(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Only the last adapter position is left out, and only when showLastLine is false. With 5
        // items, positions 0 to 3 get a line and 4 does not.
        return showLastLine || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasLine(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            // The gap goes below the row, which is where onDraw paints.
            outRect.set(0, 0, 0, lineWidth);
        } else {
            outRect.set(0, 0, lineWidth, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                c.drawRect(child.getLeft() + padding.left, child.getBottom(), child.getRight() - padding.right,
                        child.getBottom() + lineWidth, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop() + padding.top, child.getRight() + lineWidth,
                        child.getBottom() - padding.bottom, paint);
            }
        }
    }
}
