/*
 * Draws a ring of 90 short radial ticks over a 270-degree sweep. Ticks up to the current progress
 * are drawn in a shifting colour gradient, and the rest in the track paint. The constructor reads
 * stroke width, tick length, colours and an initial progressAngle from attributes, or falls back
 * to fixed defaults, and initPaints applies them. onMeasure stores the centre that onDraw rotates
 * around, and setProgress turns a 0–100 value into the progressAngle that onDraw tests each tick
 * against.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.Styleables;
import com.meizu.lifekit.utils.device2.DisplayUtil;

public class HalfCircleProgressView extends View {

    private Paint progressPaint;
    private Paint trackPaint;
    private float centerX;
    private float centerY;
    private float strokeWidth;
    private float lineLength;
    private int progressColor;
    private int trackColor;
    private int currentColor;
    private int progress;
    /**
     * Cut-off in degrees, compared with each tick's rotation. It stays 0 until an attribute or
     * setProgress sets it, and while it is 0 onDraw always takes the outer else branch.
     */
    private int progressAngle;
    private static final String TAG = HalfCircleProgressView.class.getSimpleName();

    public HalfCircleProgressView(Context context) {
        this(context, null);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A view built without attributes uses the same values as the attribute fallbacks, and
        // progressAngle stays 0.
        if (context == null || attrs == null) {
            strokeWidth = DisplayUtil.dpToPx(context, 3.0f);
            lineLength = DisplayUtil.dpToPx(context, 14.0f);
            progressColor = 0xff00edfc;
            trackColor = 0x19e9e2d9;
        } else {
            TypedArray array = context.obtainStyledAttributes(attrs, Styleables.CircleProgressView, defStyleAttr, 0);
            strokeWidth = array.getDimension(2, DisplayUtil.dpToPx(context, 3.0f));
            lineLength = array.getDimension(3, DisplayUtil.dpToPx(context, 14.0f));
            progressColor = array.getColor(0, 0xff00edfc);
            trackColor = array.getColor(1, 0x19e9e2d9);
            progressAngle = array.getInteger(10, 0);
            array.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The gradient restarts from this value on every draw; without the reset, updateColor
        // would keep drifting from frame to frame.
        currentColor = 0xff00edfc;
        for (int i = 0; i < 90; ++i) {
            canvas.save();
            // Tick i sits at (227 + 3i) mod 360 degrees: i = 0 is at 227, i = 44 at 359, i = 45
            // wraps to 2 and i = 89 ends at 134. Rotating the canvas about the centre lets every
            // tick be drawn as the same vertical segment from the top edge.
            canvas.rotate((227 + i * 3) % 360, centerX, centerY);

            // Runs before the paint is chosen, so the gradient advances once per tick whether or
            // not that tick is lit.
            updateColor(i);

            // Trace for progress 25: progressAngle is 317, so ticks 0–30 (227–317 degrees) pass
            // and take the progress paint. Ticks 31–44 fail and get the track. Ticks 45–89 (2–134
            // degrees) pass, but i is not below 45, so they also get the track.
            if (progress != 0 && progressAngle != 0 && (227 + i * 3) % 360 <= progressAngle) {
                if (progress < 50 && i < 45) {
                    canvas.drawLine(centerX, 0, centerX, lineLength, progressPaint);
                } else if (progress >= 50) {
                    canvas.drawLine(centerX, 0, centerX, lineLength, progressPaint);
                } else {
                    canvas.drawLine(centerX, 0, centerX, lineLength, trackPaint);
                }
            } else {
                // Once progress is at least 50, progressAngle has wrapped to a small value, so
                // first-half ticks (227–359 degrees) fail the test and are lit here instead.
                if (progress >= 50 && i < 45) {
                    canvas.drawLine(centerX, 0, centerX, lineLength, progressPaint);
                } else {
                    canvas.drawLine(centerX, 0, centerX, lineLength, trackPaint);
                }
            }
            canvas.restore();
        }
        currentColor = 0xff00edfc;
        canvas.restore();
        super.onDraw(canvas);
    }

    // Shifts the progress colour a little for each tick to build a gradient
    private void updateColor(int i) {
        // In the ARGB int, a 0x10000 step raises the red byte and a 0x1 step lowers the blue byte.
        // Over 90 ticks red gains 120 and blue loses 150, and green loses 4 from the i % 24 steps,
        // so no byte carries into its neighbour.
        currentColor += 0x10000;
        currentColor -= 0x1;
        if (i % 3 == 0) {
            currentColor += 0x10000;
            currentColor -= 0x2;
        }
        if (i % 24 == 0) {
            currentColor -= 0x100;
        }
        progressPaint.setColor(currentColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer halves of the spec sizes; ticks are placed correctly only after a measure pass.
        centerX = width / 2;
        centerY = height / 2;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // From 50 up the raw angle passes 360 and is wrapped: 60 gives 216 + 227 = 443, stored as
        // 83. Below 50 the raw angle is kept, so 25 gives 317.
        if (progress >= 50) {
            progressAngle = (progress * 360 / 100 + 227) % 360;
        } else {
            progressAngle = progress * 360 / 100 + 227;
        }
        invalidate();
    }
}
