/*
 * Draws a dial of 120 tick lines, one every 3 degrees from the top, plus two centred text lines.
 * Ticks inside the sweep angle take a colour that shifts tick by tick, and the rest use the plain
 * tick colour. Sizes, colours, texts and the starting sweep come from
 * Styleables.CircleProgressView attributes or from defaults. initPaints then builds the paints and
 * loads the primary text's font from assets. onMeasure stores the centre that onDraw rotates
 * around, and setProgressAndLabels updates the sweep and texts and invalidates.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.Styleables;
import com.meizu.lifekit.utils.device2.DisplayUtil;

/**
 * 圆形刻度进度表盘
 */
public class CircleProgressView extends View {

    private Paint progressPaint;/*进度条画笔*/
    private Paint tickPaint;/*钟表的表盘画笔*/
    private Paint primaryTextPaint;/*文字主画笔*/
    private Paint secondaryTextPaint;/*文字副画笔*/
    private float centerX;/*中心点X轴的位置*/
    private  float centerY;/*中心点y轴的位置*/
    private  float strokeWidth;/* 粗线条的宽度*/
    private float tickLength;/*表盘线格长度*/
    private  int progressColor;/*进度的颜色*/
    private  int tickColor;/*表盘格颜色*/
    private float primaryTextSize;/*文字的尺寸*/
    private float secondaryTextSize;
    private String primaryText;/*主要文字*/
    private String secondaryText;
    private int sweepAngle;/*扫略角度*/
    private int currentColor;/*渐变的颜色*/
    private int primaryTextColor;/*主要的文字颜色*/
    private int secondaryTextColor;/*次要的文字颜色*/
    private  float primaryTextY;/*主要的文字Y轴位置*/
    private  float secondaryTextGap;/*次要文字的Y的距离 以主要文字为参照系*/

    public CircleProgressView(Context context) {
        this(context,null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(context!=null&&attrs!=null){
            TypedArray typedArray=context.obtainStyledAttributes(attrs,Styleables.CircleProgressView,defStyleAttr,0);
            strokeWidth=typedArray.getDimension(2,DisplayUtil.dp2px(context,3f));
            tickLength=typedArray.getDimension(3,DisplayUtil.dp2px(context,14f));
            progressColor=typedArray.getColor(0,0xFF00EDFC);
            tickColor=typedArray.getColor(1,0x19E9E2D9);
            primaryTextSize=typedArray.getDimension(4,DisplayUtil.sp2px(context,74f));
            secondaryTextSize=typedArray.getDimension(5,DisplayUtil.sp2px(context,16f));
            primaryText=typedArray.getString(6);
            secondaryText=typedArray.getString(7);
            if(primaryText==null){primaryText="";}
            if(secondaryText==null){secondaryText="";}
            // The attribute is used as degrees as-is, while setProgressAndLabels converts a
            // percent.
            sweepAngle=typedArray.getInteger(10,0);
            primaryTextColor=typedArray.getColor(8,0xffffffff);
            secondaryTextColor=typedArray.getColor(9,0x7BFFFFFF);
            primaryTextY=typedArray.getDimension(11,DisplayUtil.dp2px(context,77));
            secondaryTextGap=typedArray.getDimension(12,DisplayUtil.dp2px(context,10));
            typedArray.recycle();
        }else{
            strokeWidth=DisplayUtil.dp2px(context,3f);
            tickLength=DisplayUtil.dp2px(context,14f);
            progressColor = 0xFF00EDFC;
            tickColor = 0x19E9E2D9;
            primaryTextSize=DisplayUtil.sp2px(context,74f);
            secondaryTextSize=DisplayUtil.sp2px(context,16f);
            primaryText="";
            secondaryText="";
            sweepAngle=0;
            primaryTextColor=0xffffffff;
            secondaryTextColor=0x7BFFFFFF;
            primaryTextY=DisplayUtil.dp2px(context,77);
            secondaryTextGap=DisplayUtil.dp2px(context,10);
        }
        initPaints();
    }

    private float measureTextHeight(Paint paint){
        Rect rect = new Rect();
        paint.getTextBounds("1", 0, 1, rect);
        return rect.height();
    }

    private void initPaints(){
        progressPaint=new Paint(Paint.ANTI_ALIAS_FLAG);/*进度画笔*/
        tickPaint=new Paint(Paint.ANTI_ALIAS_FLAG);/*钟的画笔*/
        primaryTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);/*文字主画笔*/
        secondaryTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);/*文字副画笔*/
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        primaryTextPaint.setColor(primaryTextColor);/*字符的颜色*/
        primaryTextPaint.setTextSize(primaryTextSize);/*字号*/
        primaryTextPaint.setTextAlign(Paint.Align.CENTER);/*对齐居中*/
        // Loaded from the app's assets each time a view is constructed; creation fails if the file
        // is not there.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINPro-Regular.otf");
        primaryTextPaint.setTypeface(customFont);/*字体的格式*/
        secondaryTextPaint.setColor(secondaryTextColor);
        secondaryTextPaint.setTextSize(secondaryTextSize);
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 更新圆环的颜色，创建出来那个渐变效果
     * @param i 表盘格序号
     */
    private void updateRingColor(int i){
        // Works on the packed ARGB int with plain addition. Every tick adds one to red and removes
        // one from blue, every third tick adds another red and removes two more blue, and every
        // 24th tick removes one from green. Over any three ticks, red rises by 4 and blue falls by
        // 5.
        currentColor+=0x010000;/* R+1*/
        currentColor--;/*B-1*/
        if(i%3==0){ /*每三格*/
            currentColor+=0x010000;/*R+1*/
            currentColor-=0x0002;/*B-2*/
        }
        if (i%24==0){ /*每24格*/
            currentColor-=0x0100;/*G-1*/
        }
        // The colour advances on every tick, even those drawn with tickPaint, so a progress tick's
        // colour depends only on its index.
        progressPaint.setColor(currentColor);
    }


    /**
     * 设置进度和标签
     * @param angle 进度百分比
     * @param primaryText 主要文字
     * @param secondaryText 次要文字
     */
    public void setProgressAndLabels(int angle, String primaryText, String secondaryText) {
        // Converts a percent to degrees with integer math, so 25 gives 90, which fills ticks 0 to
        // 30.
        this.sweepAngle = angle * 360 / 100;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        invalidate(); /*刷新视图*/
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();/* 保存画布*/
        // Reset before the loop so each frame starts the colour walk from the same value and does
        // not drift across redraws.
        currentColor =0xFF00EDFC;/*重置起始颜色*/
        for(int i=0;i<120;i++){
            canvas.save();/*保存画布*/
            canvas.rotate(i * 3, centerX, centerY);/*画布围绕中心点旋转i*3度*/
            updateRingColor(i);/*更新环颜色*/
            // A zero sweep leaves every tick plain, including tick 0, which the angle test alone
            // would fill because 0 > 0 is false.
            if(sweepAngle==0||i*3>sweepAngle){
                canvas.drawLine(centerX,0,centerX,tickLength,tickPaint);/*画上大钟表盘的表格*/
            }else{
                canvas.drawLine(centerX,0,centerX,tickLength, progressPaint);/*画上进度*/
            }
            canvas.restore();
        }
        currentColor =0xFF00EDFC;/*重新返回为最初的颜色*/
        canvas.restore();/*恢复画布*/
        canvas.save();/*保存画布*/
        // Hangs below primaryTextY by the height of the digit "1", measured each frame so
        // text-size changes take effect.
        canvas.drawText(primaryText, centerX, primaryTextY +measureTextHeight(primaryTextPaint), primaryTextPaint);/*画主文*/
        canvas.restore();/*恢复画布*/
        canvas.save();/*保存画布*/
                //画次文
        canvas.drawText(secondaryText,centerX, primaryTextY + secondaryTextGap +measureTextHeight(primaryTextPaint)+measureTextHeight(secondaryTextPaint), secondaryTextPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("CircleProgressView","onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize  = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the spec sizes whatever the mode; the centre uses integer division, so a width of
        // 301 gives 150.
        centerX = widthSize / 2;/*X的值, 中心点*/
        centerY = heightSize / 2;
        setMeasuredDimension(widthSize,heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
