/*
 * Custom view that draws a battery as a stroked rounded outline with a filled rounded rectangle
 * inside, whose height follows batteryLevel. init sets 100x204 dp default rectangles and a 5 dp
 * inset. onMeasure resizes both rectangles to the measured size and computes the fill top, and
 * setBatteryValue chooses the fill color by level.
 */
package com.meizu.lifekit.devices.bong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.lifekit.utils.device2.DisplayUtil;

public class BatteryView extends View
{
    private Paint outerPaint;
    private Paint fillPaint;

    private RectF outerRect;
    private RectF innerRect;

    private float cornerRadiusX;
    private float cornerRadiusY;

    private int batteryLevel;

    /**
     * Gap in pixels between the outline and the fill, taken from 5 dp; it is also the highest
     * point the fill may reach.
     */
    private float strokeInset;

    private int viewWidth;
    private int viewHeight;
    private float percentHeight;

    public BatteryView(Context context)
    {
        super(context);
        init(context);
    }

    public BatteryView(Context context , AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public BatteryView(Context context , AttributeSet attrs , int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        float width = DisplayUtil.dpToPx(context,100);
        float height = DisplayUtil.dpToPx(context,204);
        strokeInset = DisplayUtil.dpToPx(context,5);
        cornerRadiusX = DisplayUtil.dpToPx(context,10);
        cornerRadiusY = DisplayUtil.dpToPx(context,10);

        outerPaint = new Paint();
        outerRect = new RectF(0 , 0 , width , height);
        outerPaint.setStyle(Paint.Style.STROKE);
        // The stroke width of 5 is in pixels while the inset is in dp, so the visible gap between
        // outline and fill changes with screen density.
        outerPaint.setStrokeWidth(5.0F);
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(Color.WHITE);

        innerRect = new RectF(strokeInset,strokeInset,width - strokeInset,height - strokeInset);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.GREEN);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.drawRoundRect(outerRect, cornerRadiusX, cornerRadiusY, outerPaint);
        canvas.drawRoundRect(innerRect, cornerRadiusX, cornerRadiusY, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);

        outerRect.right  = viewWidth;
        outerRect.bottom = viewHeight;

        innerRect.right = viewWidth - strokeInset;
        innerRect.bottom = viewHeight - strokeInset;

        // One percent of level is (viewHeight - inset) / 100 px. With viewHeight 400 and inset 10
        // that is 3.9, so level 50 puts the top at 400 - 195 = 205.
        percentHeight = (viewHeight - strokeInset) / (float)100;

        float top = viewHeight - (batteryLevel * percentHeight);

        // Level 100 gives exactly 10 (the inset), but level 120 would give -68, so the top is
        // clamped to keep the fill inside the outline.
        if(top < strokeInset)
            top = strokeInset;

        innerRect.top = top;

        invalidate();
    }

    public void setBatteryValue(int battery)
    {
        this.batteryLevel = battery;
        // Above 45, above 10 up to 45, and 10 or below each get their own fill color. Only the
        // color is set here; the fill height is worked out in onMeasure.
        if (batteryLevel > 45)
            fillPaint.setColor(Color.parseColor("#5ee900"));
        else if (batteryLevel > 10)
            fillPaint.setColor(Color.parseColor("#d8fa03"));
        else
            fillPaint.setColor(Color.parseColor("#ff5101"));
    }
}
