/*
 * Draws section titles for a RecyclerView whose adapter is a GroupRecyclerAdapter. getItemOffsets
 * reserves a strip above each group start, and onDrawOver paints titles into those strips. It then
 * paints the first visible row's group title at the top, over everything else. The strip height
 * and text size come from measure, which reads the screen density.
 */
package com.soldetec.www.module_course.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_course.adapter.GroupRecyclerAdapter;

/**
 * Leaves room above the first row of each group of a GroupRecyclerAdapter and writes the group's
 * title there; the top row's title stays pinned at the top while its group scrolls.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; set by measure from getItemOffsets, which the layout pass runs before drawing.
     */
    private int height;

    public GroupItemDecoration() {
        background.setColor(0xFFF2F2F2);
        text.setColor(Color.DKGRAY);
    }

    private GroupRecyclerAdapter<?, ?> adapter(RecyclerView parent) {
        // Any other adapter gives null, and then the decoration adds no space and draws nothing.
        return parent.getAdapter() instanceof GroupRecyclerAdapter ? (GroupRecyclerAdapter<?, ?>) parent.getAdapter() : null;
    }

    private void measure(RecyclerView parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        // 32dp strip and 14dp text; at density 2 that is a 64px strip and 28px text.
        height = (int) (32 * density);
        text.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GroupRecyclerAdapter<?, ?> adapter = adapter(parent);
        int position = parent.getChildAdapterPosition(view);
        measure(parent);
        // Rows without an adapter position, such as one being removed, get no strip.
        if (adapter != null && position != RecyclerView.NO_POSITION && adapter.isGroupStart(position)) {
            outRect.top = height;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GroupRecyclerAdapter<?, ?> adapter = adapter(parent);
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // The adapter position of the first attached child with a valid position; -1 means no
        // title is pinned.
        int pinned = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (i == 0) {
                pinned = position;
            }
            // A title is drawn in its gap only while the whole strip is below the top edge. Once
            // it reaches the top, the pinned title drawn after the loop covers that place.
            if (adapter.isGroupStart(position) && child.getTop() - height > 0) {
                draw(c, parent, child.getTop() - height, String.valueOf(adapter.getGroup(position)));
            }
        }
        if (pinned >= 0) {
            // Drawn last, at y 0, so it sits over any row or title that has scrolled under it.
            draw(c, parent, 0, String.valueOf(adapter.getGroup(pinned)));
        }
    }

    private void draw(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, background);
        // The text is indented half a strip height. The baseline centres the glyphs: with height
        // 64, ascent -22 and descent 6, the baseline is top + 32 + 8 = top + 40.
        c.drawText(title, parent.getPaddingLeft() + height / 2f, top + height / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
