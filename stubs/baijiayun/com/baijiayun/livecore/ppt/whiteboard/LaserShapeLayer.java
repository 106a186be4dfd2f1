/* Stand-in for the BaiJiaYun live SDK's laser-pointer layer (com.baijiayun.livecore.ppt.whiteboard): draws a dot at the last pointer position while enabled. */
package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMotionEvent;

public class LaserShapeLayer extends View {
    public interface OnChangeLaserShapeListener {
        void onChange(PositionInfo info);
    }

    public static class PositionInfo {
        public boolean isFull;
        public int offsetWidth, offsetHeight;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChangeLaserShapeListener listener;
    private boolean enableDrawLaser;
    private LPMotionEvent point;

    public LaserShapeLayer(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    public void setOnChangeLaserShapeListener(OnChangeLaserShapeListener listener) {
        this.listener = listener;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
    }

    public void addObserver(Lifecycle lifecycle) {
    }

    public boolean isEnableDrawLaser() {
        return enableDrawLaser;
    }

    public void enableDrawLaser(boolean enable) {
        enableDrawLaser = enable;
        if (!enable) point = null;
        invalidate();
    }

    public void onTouchEvent(LPMotionEvent event) {
        if (!enableDrawLaser) return;
        PositionInfo info = new PositionInfo();
        if (listener != null) listener.onChange(info);
        point = new LPMotionEvent(event.x + info.offsetWidth, event.y + info.offsetHeight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (point != null) canvas.drawCircle(point.x, point.y, 8, paint);
    }
}
