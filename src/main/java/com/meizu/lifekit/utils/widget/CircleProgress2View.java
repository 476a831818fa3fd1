/*
 * Draws a round dial of 120 tick marks, colours the ticks within the progress with a sweep
 * gradient, and adds an optional centre circle, two centred text lines and an optional centre
 * drawable. Attributes come from Styleables.CircleProgressView or from built-in defaults, and
 * initPaints then configures the paints once. onMeasure derives the centre, ring bounds, drawable
 * box and gradient from the given size. onDraw depends on these, so nothing sensible is drawn
 * before the first measure. setProgress and setDrawable change state and invalidate.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.lifekit.Styleables;
import com.meizu.lifekit.utils.device2.DisplayUtil;

/**
 * 带渐变进度环的圆形刻度表盘
 */
public class CircleProgress2View extends View {

    private Paint progressPaint;/*进度条画笔*/
    private Paint tickPaint;/*钟表的表盘画笔*/
    private Paint primaryTextPaint;/*文字主画笔*/
    private Paint secondaryTextPaint;/*文字副画笔*/
    private Paint centerCirclePaint;/*中间的圆圈画笔*/
    private Paint tickBlackPaint;/*黑色的表盘画笔*/
    private RectF progressBounds =new RectF();/*进度条的边界*/
    private SweepGradient sweepGradient;/* 梯度扫描 支持渐变的颜色*/
    private Rect drawableBounds=new Rect();/*矩形的边界*/
    private RectF layerBounds =new RectF();/*图层的边界*/
    private  float centerRadius;/*中间圆的半径*/
    private float centerX;/*中心点X轴的位置*/
    private float centerY;/*中心点y轴的位置*/
    private float tickWidth;/* 粗线条的宽度*/
    private float ringWidth;/*环宽*/
    private  int progressColor;/*进度的颜色*/
    private  int tickColor;/*表盘格颜色*/
    private float primaryTextSize;/*文字的尺寸*/
    private float secondaryTextSize;
    private String primaryText;/*主要文字*/
    private String secondaryText;
    private int progress;/*进度*/


    private int primaryTextColor;/*主要的文字颜色*/
    private int secondaryTextColor;/*次要的文字颜色*/
    private  float primaryTextY;/*主要的文字Y轴位置*/
    private  float secondaryTextGap;/*次要文字的Y的距离 以主要文字为参照系*/
    private Drawable drawable;/*钟表表盘装饰*/
    private boolean showCenterCircle=true;/*是否绘制中间圆*/

    private PorterDuffXfermode srcInMode =new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);



    private int gradientColor=0xFFADE828;/* 渐变颜色*/
    private int gradientMidColor= 0xFF02EDFA;
    public CircleProgress2View(Context context) {
        this(context,null);
    }

    public CircleProgress2View(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgress2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices 0 to 16 are read in a fixed order; indices 15 and 16 default to the
        // gradient colours already in the fields. Without attrs, the drawable stays null and the
        // centre circle is shown.
        if(context!=null&&attrs!=null){
            TypedArray typedArray=context.obtainStyledAttributes(attrs,Styleables.CircleProgressView,defStyleAttr,0);
            tickWidth=typedArray.getDimension(2,DisplayUtil.dp2px(context,2.5f));
            ringWidth=typedArray.getDimension(3,DisplayUtil.dp2px(context,11f));
            progressColor=typedArray.getColor(0,0xFF00EDFC);
            tickColor=typedArray.getColor(1,0x19E9E2D9);
            primaryTextSize=typedArray.getDimension(4,DisplayUtil.sp2px(context,74f));
            secondaryTextSize=typedArray.getDimension(5,DisplayUtil.sp2px(context,16f));
            secondaryText=typedArray.getString(7);
            primaryText=typedArray.getString(6);
            if(secondaryText==null){secondaryText="";}
            if(primaryText==null){primaryText="";}
            progress=typedArray.getInteger(10,0);
            primaryTextColor=typedArray.getColor(8,0xffffffff);
            secondaryTextColor=typedArray.getColor(9,0x7BFFFFFF);
            primaryTextY=typedArray.getDimension(11,DisplayUtil.dp2px(context,77));
            secondaryTextGap=typedArray.getDimension(12,DisplayUtil.dp2px(context,10));
            drawable=typedArray.getDrawable(13);
            showCenterCircle=typedArray.getBoolean(14,true);
            gradientColor=typedArray.getColor(15,gradientColor);
            gradientMidColor=typedArray.getColor(16,gradientMidColor);

            typedArray.recycle();
        }else{
            tickWidth=DisplayUtil.dp2px(context,2.5f);
            ringWidth=DisplayUtil.dp2px(context,11f);
            progressColor=0xFF00EDFC;
            tickColor=0x19E9E2D9;
            primaryTextSize=DisplayUtil.sp2px(context,74f);
            secondaryTextSize=DisplayUtil.sp2px(context,16f);
            secondaryText="";
            primaryText="";
            progress=0;
            primaryTextColor=0xffffffff;
            secondaryTextColor=0x7BFFFFFF;
            primaryTextY=DisplayUtil.dp2px(context,77);
            secondaryTextGap=DisplayUtil.dp2px(context,10);
        }
        initPaints();
    }

    /**
     * Measures the digit "1" so each text line is placed by a constant height rather than by its
     * contents, which keeps the lines from shifting as the text changes.
     */
    private float measureTextHeight(Paint paint){
        Rect rect = new Rect();
        paint.getTextBounds("1", 0, 1, rect);
        return rect.height();
    }

    private void initPaints(){
        tickBlackPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint =new Paint(Paint.ANTI_ALIAS_FLAG);/*钟的画笔*/
        primaryTextPaint =new Paint(Paint.ANTI_ALIAS_FLAG);/*文字主画笔*/
        secondaryTextPaint =new Paint(Paint.ANTI_ALIAS_FLAG);/*文字副画笔*/
        progressPaint =new Paint(Paint.ANTI_ALIAS_FLAG);/*进度画笔*/
        centerCirclePaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(tickWidth);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // With SRC_IN, the progress arc paints only over pixels already drawn in the layer, so the
        // gradient shows on the ticks rather than as a solid ring.
        progressPaint.setXfermode(srcInMode);
        centerCirclePaint.setColor(tickColor);
        tickBlackPaint.setColor(0xff000000);/*设置画笔黑色*/
        tickBlackPaint.setStrokeWidth(tickWidth);
        primaryTextPaint.setColor(primaryTextColor);/*字符的颜色*/
        primaryTextPaint.setTextSize(primaryTextSize);/*字号*/
        primaryTextPaint.setTextAlign(Paint.Align.CENTER);
        secondaryTextPaint.setColor(secondaryTextColor);
        secondaryTextPaint.setTextSize(secondaryTextSize);
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Passes the view's drawable state to a stateful centre drawable so it can change its
        // look, then redraws.
        if(drawable!=null&&drawable.isStateful()){
            drawable.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ticks and arc are drawn into an offscreen layer so SRC_IN composites against the ticks
        // alone, not against whatever lies under the view.
        int layers=canvas.saveLayer(layerBounds,null,Canvas.ALL_SAVE_FLAG);
        // Tick i sits at i*3+2 degrees, and progress is also in degrees; progress 180 makes ticks
        // 0 to 59 black.
        for(int i=0;i<120;i++){ /*画表盘120线格*/
            canvas.save();
            canvas.rotate(i*3+2,centerX,centerY);
            if(progress==0||i*3+2>progress){
                canvas.drawLine(centerX,0,centerX, ringWidth,tickPaint); /*没有进度的表盘格*/
            }else{
                // Opaque black gives every progress tick full alpha, so the gradient drawn next
                // with SRC_IN shows on them at full strength.
                canvas.drawLine(centerX,0,centerX, ringWidth, tickBlackPaint);/*有进度黑表盘*/
            }
            canvas.restore();
        }
        progressPaint.setShader(sweepGradient);
        // The sweep equals progress in degrees from the top; the stroke band reaches from the edge
        // to ringWidth, the same radial span as the tick lines.
        canvas.drawArc(progressBounds,-90,progress,false,progressPaint);
        canvas.restoreToCount(layers);
        if (showCenterCircle){ //需要时绘制中间圆
            canvas.drawCircle(centerX, centerY,centerRadius,centerCirclePaint);/*绘制圆*/
        }
        canvas.save();
        // The primary baseline is primaryTextY plus the digit height; the secondary baseline adds
        // the gap and the secondary digit height, so both lines hang below primaryTextY.
        canvas.drawText(primaryText, centerX, primaryTextY+measureTextHeight(primaryTextPaint), primaryTextPaint);/*主要文字*/
        canvas.restore();
        canvas.save();
        canvas.drawText(secondaryText,centerX, primaryTextY+ secondaryTextGap+measureTextHeight(primaryTextPaint)+measureTextHeight(secondaryTextPaint), secondaryTextPaint);/*次要文本*/
        canvas.restore();
        if(drawable!=null){
            // The bounds are reapplied each frame from the box computed in onMeasure.
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes directly, whatever the mode, so the view takes all the space
        // offered.
        int heightSize  = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        centerX = widthSize / 2;
        centerY = heightSize / 2;
        setMeasuredDimension(widthSize, heightSize);
        // The centre circle radius is half the width minus the ring width and 8 dp, which keeps it
        // inside the tick ring.
        centerRadius=(widthSize>>1)-ringWidth- DisplayUtil.dp2px(getContext(),8);
        // Inset by half the stroke so the thick arc stays within the view.
        progressBounds.set(0+ringWidth / 2, 0+ ringWidth / 2, widthSize - ringWidth / 2, heightSize - ringWidth / 2);

        int width= DisplayUtil.dp2px(getContext(),44);
        // A 44 dp square centred on the view.
        drawableBounds.set((int)centerX-width/2,(int)centerY-width/2,(int)centerX+width/2,(int)centerY+width/2);
        layerBounds.set(0, 0, widthSize, heightSize);
         // The gradient is rebuilt on each measure because it is anchored to the centre point.
         sweepGradient = new SweepGradient(centerX, centerY, new int[]{gradientColor,gradientMidColor,gradientColor}, new float[]{-0.25f,0.25f,0.75f} );
    }

    public void setDrawable(int res){
        this.drawable=getResources().getDrawable(res);
        invalidate();
    }

    public void setProgress(int progress){
        // Converts a percent into degrees with integer math, so 50 becomes 180 and 33 becomes 118.
        this.progress=progress*360/100;
        invalidate();
    }

}
