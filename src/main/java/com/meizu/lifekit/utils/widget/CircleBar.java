/*
 * Draws a circular gauge: a background circle, a track arc and an inner progress arc that both
 * start at the top, and value, unit and tip texts centred inside. Sizes and colours come from
 * styled attributes when an AttributeSet is given and from dp defaults otherwise.
 * initFromAttributes builds all paints, the initial texts and a one-second CircleBarAnimation.
 * Callers feed values through setPercents and setEnergyValue, which store them and post a redraw,
 * and playAnimation starts the animation on this view. A press is reported to the click listener
 * as soon as the finger goes down.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.Styleables;
import com.meizu.lifekit.utils.device2.DisplayUtil;

/**
 * 仪表盘
 */
public class CircleBar extends View{
    public CircleBar(Context context) {
        super(context);
        initFromAttributes(context, null, 0);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0);

    }

    public CircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initFromAttributes(context, attrs,defStyleAttr);

    }

    /**
     * onDraw rewrites all four edges from the current size on every frame, so the value set in
     * onMeasure is replaced before it is drawn with.
     */
    private RectF trackBounds =new RectF();/*轨道的边界*/
    private RectF progressBounds =new RectF();/*进度的边界*/
    private int arcStrokeWidth=0;/*轨道的宽度*/
    private int progressStrokeWidth=0;/*进度的宽度*/
    private int trackColor=Color.WHITE;/*轨道颜色*/
    private int progressColor=Color.WHITE;/*进度颜色*/
    private int valueTextSize;

    private int valueTextColor;
    private int ringColor;/*圆环色*/
    private int unitTextSize;
    private int unitTextColor;

    private int tipTextSize;

    /**
     * Set by setEnergyValue; the number actually drawn as text comes from valueText.
     */
    int value;/*值*/

    int percent;/*百分比*/
    /**
     * Sweep angles in degrees that onDraw reads; they are package-visible and not assigned within
     * this class.
     */
    float trackSweep;/* 轨道的扫描角度*/
    float progressSweep;/*进度的扫描角度*/
    float primaryPercent;/* primary 百分比*/
    float secondaryPercent;/*secondary百分比*/
    private float arcOffset;/*路径偏移*/
    private float arcSize;/*路径的尺寸*/
    private float arcPadding;/*路径填充*/
    private float innerInset;/*内圈缩进*/

    private String valueText;
    private String unitText;
    private String tipText;

    private Paint trackPaint;/*轨道画笔*/
    private Paint backgroundPaint;/*背景圆环画笔*/
    private Paint progressPaint;/*进度*/
    private Paint valueTextPaint;/*数值文字*/
    private Paint unitTextPaint;

    private Paint ringPaint;/*圆环画笔*/

    private Rect valueTextBounds;/*text边缘*/
    private Rect unitTextBounds;
    private Rect tipTextBounds;

    private CircleBarAnimation animation; /*动画*/
    private OnClickListener clickListener;/* 点击事件的监听器*/

    /**
     * With attrs present, reads indices 0 to 9 of Styleables.CircleBar and recycles the TypedArray
     * at once, so it must not be read afterwards. Without attrs, the hard-coded values below apply
     * and progressColor keeps its field default.
     */
    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if(context !=null && attrs !=null){
            TypedArray typedArray= context.obtainStyledAttributes(attrs, Styleables.CircleBar ,defStyleAttr,0);/*初始化一个TypedArray对象从属性集*/
            valueTextSize=typedArray.getDimensionPixelSize(0,DisplayUtil.dp2px(context,36));
            valueTextColor=typedArray.getColor(1,Color.WHITE);
            unitTextSize=typedArray.getDimensionPixelSize(2,DisplayUtil.dp2px(context,14));
            unitTextColor=typedArray.getColor(3,Color.WHITE);
            arcStrokeWidth = typedArray.getDimensionPixelSize(4, DisplayUtil.dp2px(context, 6));
            progressStrokeWidth=typedArray.getDimensionPixelSize(5,DisplayUtil.dp2px(getContext(),4));
            trackColor=typedArray.getColor(6,Color.WHITE);
            ringColor=typedArray.getColor(8,Color.BLACK);
            progressColor=typedArray.getColor(7,Color.WHITE);
            tipTextSize=typedArray.getDimensionPixelSize(9,DisplayUtil.dp2px(context,8.5f));
            typedArray.recycle();
            arcPadding=DisplayUtil.dp2px(getContext(),2);

        }else{
            arcStrokeWidth = DisplayUtil.dp2px(getContext(), 6);
            progressStrokeWidth=DisplayUtil.dp2px(getContext(),4);
            arcPadding=DisplayUtil.dp2px(getContext(),2);
            valueTextSize=DisplayUtil.dp2px(getContext(),36);
            unitTextSize=DisplayUtil.dp2px(getContext(),14);
            tipTextSize=DisplayUtil.dp2px(getContext(),9);
            trackColor=0xffffffff;
            ringColor=0xFFF9903C;
            valueTextColor=Color.WHITE;
            unitTextColor=Color.WHITE;
        }
        // The progress arc is inset by this dp amount from the gauge radius, while the track arc
        // uses a fixed 20 pixels.
        innerInset = DisplayUtil.dp2px(getContext(), 15); /*内圈缩进*/
        trackPaint=new Paint();/*轨迹的画笔*/
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);/*画笔颜色*/
        trackPaint.setStyle(Paint.Style.STROKE);/*画笔风格*/
        trackPaint.setStrokeWidth(arcStrokeWidth);/*画笔宽度*/

        progressPaint=new Paint();/*进度画笔*/
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);/*画笔颜色*/
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);/*画笔宽度*/

        backgroundPaint=new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ringColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(arcStrokeWidth);

        ringPaint=new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(progressStrokeWidth);

        valueTextPaint=new Paint(Paint.LINEAR_TEXT_FLAG);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setColor(valueTextColor);/*画笔颜色*/
        valueTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);/*画笔风格*/
        valueTextPaint.setTextAlign(Paint.Align.LEFT);/*画笔对齐*/
        valueTextPaint.setTextSize(valueTextSize);

        unitTextPaint=new Paint(Paint.LINEAR_TEXT_FLAG);
        unitTextPaint.setAntiAlias(true);
        unitTextPaint.setColor(unitTextColor);
        unitTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unitTextPaint.setTextAlign(Paint.Align.LEFT);
        unitTextPaint.setTextSize(unitTextSize);

        // The initial texts show a zero value in energy mode, and the bounds measured here supply
        // text heights before any value is set.
        valueText="0";
        unitText=getContext().getString(R.string.energy_unit);
        tipText=getContext().getString(R.string.energy_consume)+"0%";
        valueTextBounds =new Rect();
        valueTextPaint.getTextBounds(valueText, 0, valueText.length(), valueTextBounds);
        unitTextBounds=new Rect();
        unitTextPaint.getTextBounds(unitText, 0, unitText.length(), unitTextBounds);
        tipTextBounds=new Rect();
        unitTextPaint.getTextBounds(tipText, 0, tipText.length(), tipTextBounds);

        value = 0;
        primaryPercent = 0.0f;
        // The animation is bound to this view and lasts 1000 ms; playAnimation only starts it.
        animation = new CircleBarAnimation(this);
        animation.setDuration(1000);
    }

    public void playAnimation() {
        startAnimation(animation);
    }

    /**
     * Only stores the two percents; postInvalidate lets this be called from a non-UI thread.
     */
    public void setPercents(float primaryPercent, float secondaryPercent) {
        this.primaryPercent = primaryPercent;
        this.secondaryPercent = secondaryPercent;
        postInvalidate(); /*请求重绘*/
    }

    /**
     * isEnergy selects the energy unit and consumption label, otherwise the minute unit and sleep
     * label. The tip is that label followed by percent and a percent sign, so percent 45 gives the
     * label then "45%".
     */
    public void setEnergyValue(boolean isEnergy, int value, int percent) {
        this.value = value;
        if (isEnergy) {
            unitText = getContext().getString(R.string.energy_unit);
            valueText = String.valueOf(value);
            tipText = getContext().getString(R.string.energy_consume) + percent +"%";
        } else {
            unitText = getContext().getString(R.string.minute_unit);
            valueText = String.valueOf(value);
            tipText = getContext().getString(R.string.sleep) + percent +"%";
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

            // The gauge radius is half the smaller side: a 300x200 view gives centre (150, 100)
            // and radius 100, so the background circle has radius 80.
            int y=getHeight()/2;
            int x=getWidth()/2;
            int radius=x;
            if(y<x){
                radius=y;
            }
            canvas.drawCircle(x,y,radius-20,backgroundPaint);
            trackBounds.top=y-radius+20;
            trackBounds.bottom=y+radius-20;
            trackBounds.left=x-radius+20;
            trackBounds.right=x+radius-20;
            // Both arcs start at -90 degrees, the top; the track sweeps by trackSweep, while the
            // progress sweep is negated and so runs the opposite way.
            canvas.drawArc(trackBounds, -90, trackSweep, false, trackPaint);
            progressBounds.top = y- radius + innerInset;
            progressBounds.bottom = y + radius - innerInset;
            progressBounds.left = x - radius + innerInset;
            progressBounds.right = x + radius - innerInset;
            canvas.drawArc(progressBounds,-90, -progressSweep, false, progressPaint);
            // Horizontally centred on the measured width of valueText, with the baseline half the
            // bounds height below the centre.
            canvas.drawText(valueText, trackBounds.centerX() - valueTextPaint.measureText(valueText) / 2, trackBounds.centerY() + valueTextBounds.height() / 2, valueTextPaint);
            unitTextPaint.getTextBounds(unitText, 0, unitText.length(), unitTextBounds);
            // The unit starts just right of the value text and sits above the centre by one and a
            // half times the measured height.
            canvas.drawText(unitText, trackBounds.centerX() + valueTextPaint.measureText(valueText) / 2, trackBounds.centerY() - 1.5f * unitTextBounds.height(), unitTextPaint);
            unitTextPaint.getTextBounds(tipText, 0, tipText.length(), unitTextBounds);
            // The tip line is centred horizontally and placed below the centre by half its height
            // plus tipTextSize plus the tip height measured at init.
            canvas.drawText(tipText, trackBounds.centerX() - unitTextPaint.measureText(tipText) / 2, trackBounds.centerY() + unitTextBounds.height() / 2 + tipTextSize+tipTextBounds.height(), unitTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth  = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Forces a square from the smaller of the default sizes, so 300 by 200 becomes 200 by 200;
        // trackBounds is then inset by arcOffset plus arcPadding.
        int minSize = Math.min(measuredWidth, measuredHeight);

        setMeasuredDimension(minSize, minSize);

        arcSize = minSize - arcOffset - arcPadding;
        trackBounds.set(arcOffset + arcPadding, arcOffset + arcPadding, arcSize, arcSize);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed;
        // Fires the listener on press and consumes the down event. Because View.onTouchEvent never
        // sees that ACTION_DOWN, its own click on release does not run as well. Without a
        // listener, every event gets the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && clickListener != null) {
            clickListener.onClick(this);
            consumed = true;
        } else {
            consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // The listener is kept locally as well as in View because onTouchEvent calls it directly.
        clickListener = listener;
    }
}
