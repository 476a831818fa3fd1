/*
 * Animated heart-rate trace. A fixed zigzag polyline (heartPath) is stroked with a horizontal
 * gradient, and a repeating ValueAnimator feeds two listener objects built with this view. onDraw
 * normally draws animatedPath, or draws the full heartPath for one frame when showFullPath is set.
 * start, pause, resume and stop are the controls; pause and resume only act once the animator is
 * running or paused.
 */
package com.meizu.lifekit.devices.bong.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meizu.lifekit.utils.device2.DisplayUtil;

public class HeartRateAnimationView extends View
{
    private Paint paint;

    /**
     * Fixed polyline in pixels built from dp coordinates; it is never rebuilt, so it does not
     * follow the measured size.
     */
    private Path heartPath;

    /** 动画 PathMeasure */
    PathMeasure pathMeasure;

    /** heartPath 的动画 Path */
    Path animatedPath;

    /** heartPath 的动画 ValueAnimator */
    private ValueAnimator animator;

    /** 一次绘制所有 Path */
    boolean showFullPath;

    private float measuredWidth;
    private float measuredHeight;

    public HeartRateAnimationView(Context context)
    {
        super(context);
        init(context);
    }

    public HeartRateAnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public HeartRateAnimationView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        // The gradient runs from x = 0 to 72 dp with CLAMP, so every part of the trace right of 72
        // dp gets the end color.
        Shader mShader = new LinearGradient(0, 0, DisplayUtil.dpToPx(context, 72.0f), 0, Color.parseColor("#01FDD119"), Color.parseColor("#FFFDD119"), Shader.TileMode.CLAMP);
        //Initialize paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(mShader);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        //Initialize paths
        heartPath = new Path();
        // The baseline sits at y = 43 dp from x = 5 to 139 dp, with a small spike and then a large
        // one peaking at 3 dp and dipping to 82 dp.
        heartPath.moveTo(DisplayUtil.dpToPx(context, 5.0f), DisplayUtil.dpToPx(context, 43.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 58.0f), DisplayUtil.dpToPx(context, 43.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 60.0f), DisplayUtil.dpToPx(context, 28.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 64.0f), DisplayUtil.dpToPx(context, 56.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 67.0f), DisplayUtil.dpToPx(context, 43.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 78.0f), DisplayUtil.dpToPx(context, 43.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 82.0f), DisplayUtil.dpToPx(context, 3.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 91.0f), DisplayUtil.dpToPx(context, 82.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 97.0f), DisplayUtil.dpToPx(context, 43.0f));
        heartPath.lineTo(DisplayUtil.dpToPx(context, 139.0f), DisplayUtil.dpToPx(context, 43.0f));
        animatedPath = new Path();
        //PathMeasure
        pathMeasure = new PathMeasure();
        // forceClosed is false, so the measured length covers only the open polyline, with no
        // segment back to its start.
        pathMeasure.setPath(heartPath, false);
        //ValueAnimator
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // One sweep from 0 to 1 takes 1500 ms, eases in and out, and repeats until cancelled.
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new SegmentAnimatorUpdateListener(this));
        animator.addListener(new HeartRateAnimatorListener(this));
    }

    public void start()
    {
        // The trace is cleared and the animator cancelled before starting, so a restart always
        // begins from an empty trace at value 0.
        animatedPath.reset();
        animator.cancel();
        animator.start();
    }

    public void pause()
    {
        // pause acts only while running and resume only while paused, so a call in the wrong state
        // does nothing.
        if (animator.isRunning())
        {
            animator.pause();
        }
    }

    public void resume()
    {
        if (animator.isPaused())
        {
            animator.resume();
        }
    }

    public void stop()
    {
        if (animator.isRunning())
        {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // showFullPath is a one-shot flag: the frame that sees it draws the whole trace and clears
        // it, so later frames go back to animatedPath.
        if(!showFullPath)
            canvas.drawPath(animatedPath, paint);
        else
        {
            canvas.drawPath(heartPath, paint);
            showFullPath = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getDefaultSize(getMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getMinimumHeight(), heightMeasureSpec);
    }
}
