/*
 * Line graph of a day's heart rate, one point per value (0 = no reading). setData hands the values
 * on after a short delay through DataDelayRunnable; setDataDelay builds the path and animates it
 * from left to right, GraphAnimatorUpdateListener drawing the part reached so far.
 */
package com.meizu.lifekit.devices.bong.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class HeartRateGraphView extends View {
    private static final int MIN_RATE = 40;
    private static final int MAX_RATE = 160;
    PathMeasure pathMeasure = new PathMeasure();
    Path animatedPath = new Path();
    float pointStep = 1f;
    int currentPointIndex;
    private int[] data = new int[0];
    private float[] pointX = new float[0];
    private float[] pointY = new float[0];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataDelayRunnable delayRunnable = new DataDelayRunnable(this);
    private ValueAnimator animator;

    public HeartRateGraphView(Context context) {
        this(context, null);
    }

    public HeartRateGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(Color.rgb(0xF0, 0x5A, 0x5A));
        pointPaint.setColor(Color.rgb(0xF0, 0x5A, 0x5A));
    }

    public void setData(int[] data) {
        removeCallbacks(delayRunnable);
        delayRunnable.setData(data);
        postDelayed(delayRunnable, 300);
    }

    public void setDataDelay(int[] data) {
        this.data = data == null ? new int[0] : data.clone();
        buildPath(getWidth(), getHeight());
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new GraphAnimatorUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath(w, h);
        pathMeasure.getSegment(0f, pathMeasure.getLength(), animatedPath, true);
    }

    private void buildPath(int width, int height) {
        int n = data.length;
        pointX = new float[n];
        pointY = new float[n];
        Path path = new Path();
        boolean started = false;
        pointStep = n > 1 ? 1f / (n - 1) : 1f;
        for (int i = 0; i < n; i++) {
            pointX[i] = n > 1 ? width * i / (float) (n - 1) : width / 2f;
            int value = Math.max(MIN_RATE, Math.min(MAX_RATE, data[i]));
            pointY[i] = height - height * (value - MIN_RATE) / (float) (MAX_RATE - MIN_RATE);
            if (data[i] <= 0) continue;
            if (started) path.lineTo(pointX[i], pointY[i]);
            else path.moveTo(pointX[i], pointY[i]);
            started = true;
        }
        pathMeasure = new PathMeasure(path, false);
        animatedPath = new Path();
        currentPointIndex = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(animatedPath, linePaint);
        for (int i = 0; i <= currentPointIndex && i < data.length; i++) {
            if (data[i] > 0) canvas.drawCircle(pointX[i], pointY[i], 5f, pointPaint);
        }
    }
}
