/* Stand-in for the BaiJiaYun live SDK's PPT/whiteboard view (com.baijiayun.livecore.ppt): a blank page that reports taps, keeps the text drawn on it and paints its background; renders no document. */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livecore.ppt.listener.SimplePPTStatusListener;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;

import java.util.ArrayList;
import java.util.List;

public class PPTView extends FrameLayout {
    public interface OnPPTPageViewClickListener {
        void onClick();
    }

    public interface OnViewTapListener {
        void onViewTap(android.view.View view, float x, float y);
    }

    private SimplePPTStatusListener statusListener;
    private OnPPTPageViewClickListener pageViewClickListener;
    private OnViewTapListener viewTapListener;
    private OnDoubleTapListener2 doubleTapListener;
    private boolean turnPagesAuth, doubleTapScaleEnable;
    /** Text shapes on the page, in drawing order. */
    public final List<TextShape> textShapes = new ArrayList<>();
    private final GestureDetector detector;

    public PPTView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener == null) return false;
                if (textShapes.isEmpty()) doubleTapListener.onDoubleTapConfirmed();
                else doubleTapListener.onDoubleTapOnShape(textShapes.get(textShapes.size() - 1));
                return true;
            }
        });
    }

    private void tap(float x, float y) {
        if (viewTapListener != null) viewTapListener.onViewTap(this, x, y);
        if (pageViewClickListener != null) pageViewClickListener.onClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        tap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackground(getPPTBgDrawable());
        if (statusListener != null) statusListener.onPPTViewAttached();
    }

    public Drawable getPPTBgDrawable() {
        return new ColorDrawable(Color.WHITE);
    }

    public void addLifecycle(Lifecycle lifecycle) {
    }

    public void setPPTStatusListener(SimplePPTStatusListener listener) {
        statusListener = listener;
    }

    public void setPPTTurnPagesAuth(boolean auth) {
        turnPagesAuth = auth;
    }

    public boolean isPPTTurnPagesAuth() {
        return turnPagesAuth;
    }

    public void setPPTPageViewClickListener(OnPPTPageViewClickListener listener) {
        pageViewClickListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 listener) {
        doubleTapListener = listener;
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        doubleTapScaleEnable = enable;
    }

    /** The stand-in has one blank page and no drawing mode. */
    public int getCurrentPageIndex() {
        return 0;
    }

    public int getMaxPage() {
        return 0;
    }

    public boolean isEditable() {
        return false;
    }

    /** The page fills the view, so there is no letterbox offset. */
    public void getPPTPagePositionInfo(LaserShapeLayer.PositionInfo info) {
        info.offsetWidth = 0;
        info.offsetHeight = 0;
    }

    public void invalidateCurrentPage() {
        invalidate();
    }

    /** Adds a text shape, or changes the one that held beforeText. */
    public void sendDrawTextConfirmed(String beforeText, String afterText) {
        for (TextShape shape : textShapes) {
            if (shape.getText().equals(beforeText)) {
                shape.setText(afterText);
                return;
            }
        }
        textShapes.add(new TextShape(afterText));
    }
}
