package com.valsavik.clocktimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clock face counting down: a ring sweeping for the fraction of time left, the seconds left in
 * the centre. success() and failure() stop it and tint the face green or red.
 */
public class CountDownTimerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler();
    private OnTimeFinish onTimeFinish;
    private long total = 1, left, endTime;
    private int faceColor = Color.WHITE;
    // Redraws every 100 ms until the time is up, then calls onTimeFinish.
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left = Math.max(0, endTime - SystemClock.uptimeMillis());
            invalidate();
            if (left > 0) {
                handler.postDelayed(this, Math.min(100, left));
            } else if (onTimeFinish != null) {
                onTimeFinish.onFinish();
            }
        }
    };

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeFinish(OnTimeFinish onTimeFinish) {
        this.onTimeFinish = onTimeFinish;
    }

    public void start(long millis) {
        stop();
        total = millis;
        endTime = SystemClock.uptimeMillis() + millis;
        faceColor = Color.WHITE;
        tick.run();
    }

    /** Cancels the countdown without calling onFinish. */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void success() {
        showResult(0xFFA5D6A7);
    }

    public void failure() {
        showResult(0xFFEF9A9A);
    }

    private void showResult(int color) {
        stop();
        faceColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(faceColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 6);
        paint.setColor(Color.BLUE);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, -90, 360f * left / total, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(radius * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((left + 999) / 1000), cx,
                cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
