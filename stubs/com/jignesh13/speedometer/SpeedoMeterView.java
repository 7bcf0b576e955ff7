package com.jignesh13.speedometer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speedometer library's SpeedoMeterView, which no registry serves: a plain dial
 * from 0 to 200 km/h over 240 degrees, with a needle at the speed last set. The needle jumps;
 * it is never animated.
 */
public class SpeedoMeterView extends View {

    private static final int MAX_SPEED = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int speed;

    public SpeedoMeterView(Context context) {
        this(context, null);
    }

    public SpeedoMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed, boolean animate) {
        this.speed = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) - 8;
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        double angle = Math.toRadians(150 + 240.0 * Math.min(speed, MAX_SPEED) / MAX_SPEED);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
    }
}
