/*
 * Bar chart of the day's steps per hour. setColumnValues animates every bar from its current
 * height to the new value (ChartAnimatorUpdateListener), started through ChartStartRunnable.
 */
package com.meizu.lifekit.devices.stepcount;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepBarChartViewNew extends View {
    float[] startValues = new float[24];
    float[] currentValues = new float[24];
    float[] targetValues = new float[24];
    ValueAnimator animator;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepBarChartViewNew(Context context) {
        this(context, null);
    }

    public StepBarChartViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.WHITE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ChartAnimatorUpdateListener(this));
    }

    public void setColumnValues(float[] values) {
        animator.cancel();
        int n = values == null ? 0 : values.length;
        startValues = new float[n];
        float[] previous = currentValues;
        for (int i = 0; i < n; i++) {
            startValues[i] = i < previous.length ? previous[i] : 0f;
        }
        currentValues = startValues.clone();
        targetValues = n == 0 ? new float[0] : values.clone();
        post(new ChartStartRunnable(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = currentValues.length;
        if (n == 0) return;
        float max = 0f;
        for (float v : targetValues) max = Math.max(max, v);
        for (float v : currentValues) max = Math.max(max, v);
        if (max <= 0f) return;
        float slot = getWidth() / (float) n;
        float barWidth = slot * 0.6f;
        int height = getHeight();
        for (int i = 0; i < n; i++) {
            float left = i * slot + (slot - barWidth) / 2;
            float top = height - height * currentValues[i] / max;
            canvas.drawRect(left, top, left + barWidth, height, barPaint);
        }
    }
}
