package com.valsavik.clocktimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An hourglass of two triangles meeting in the centre; start(millis) runs the sand from the top
 * bulb to the bottom one over millis.
 */
public class HourGlassView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Handler handler = new Handler();
    private long startTime, duration;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (SystemClock.uptimeMillis() - startTime < duration) {
                handler.postDelayed(this, 50);
            }
        }
    };

    public HourGlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        handler.removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        duration = millis;
        tick.run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2;
        // Fraction of the sand that has fallen; a glass never started shows it all on top.
        float fallen = duration <= 0 ? 0
                : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        float top = 1 - fallen;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE0A030);
        path.reset();
        path.moveTo(cx - top * cx, cy - top * cy);
        path.lineTo(cx + top * cx, cy - top * cy);
        path.lineTo(cx, cy);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(0, h);
        path.lineTo(w, h);
        path.lineTo(cx + top * cx, h - fallen * cy);
        path.lineTo(cx - top * cx, h - fallen * cy);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.DKGRAY);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
