/*
 * Draws a horizontal progress bar: a background line across the full width, a progress line whose
 * length is the current percent of that width, and evenly spaced vertical tick lines over it. The
 * drawing size is not read in onDraw; a pre-draw listener registered in initPaints caches it.
 * setCurrentPercent clamps the value and requests a redraw.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.DisplayUtil;

/**
 * 条形进度条，带刻度竖线
 */
public class BarProgressView extends View {
    Paint progressPaint;
    Paint backgroundPaint;

    int barWidth;
    int barHeight;

    int startColorRes = R.color.bar_progress_start_color;/*渐变*/
    int endColorRes = R.color.bar_progress_end_color;

    LinearGradient progressGradient;/*渐变*/

    private float percent;/*当前进度百分比*/

    private int tickStart;/*起始竖线位置*/
    private int tickSpacing;/*竖线间距距离*/
    private int tickStrokeWidth;/*竖线的宽度*/
    private Paint tickPaint;/*竖线的笔墨*/
    public BarProgressView(Context context) {
        super(context);
        initPaints();
    }

    public BarProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * All three constructors call this; it registers the size listener and builds the background
     * and tick paints from resources and dp sizes.
     */
    private void initPaints(){
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Width and height follow the current measurement, and the progress gradient and
                // thickness are rebuilt when they change; returning true lets the current draw proceed.
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                if(progressGradient == null || w != barWidth || h != barHeight){
                    barWidth = w;
                    barHeight = h;
                    progressGradient = new LinearGradient(0, 0, barWidth, 0,
                            getResources().getColor(startColorRes), getResources().getColor(endColorRes),
                            Shader.TileMode.CLAMP);
                    progressPaint.setShader(progressGradient);
                    progressPaint.setStrokeWidth(barHeight);
                }
                return true;
            }
        });

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.white_alpha_10));

        tickStrokeWidth = DisplayUtil.dp2px(getContext(), 1.33f);
        tickPaint = new Paint();
        tickPaint.setColor(getResources().getColor(R.color.card_bg_color));
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickStart = DisplayUtil.dp2px(getContext(), 3.33f);
        // The step between ticks is the start offset plus half the stroke; a 10px start and 4px
        // stroke give ticks at x = 10, 22, 34 and so on.
        tickSpacing = tickStart + tickStrokeWidth/2;
    }

    /**
     * 设定渐变的颜色
     * @param startColor 开始的颜色
     * @param endColor 结束的颜色
     */
    public void setGradientColors(int startColor, int endColor) {
        startColorRes = startColor;
        endColorRes = endColor;
        progressGradient = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // percent lies in 0..100, so 40 on a 300px bar gives a 120px progress line.
        float progressWidth = percent/100*barWidth;

        canvas.drawLine(0,0,barWidth,0,backgroundPaint);
        canvas.drawLine(0,barHeight/2f,progressWidth,barHeight/2f,progressPaint);
        // Until the pre-draw listener has run, barWidth is 0 and no tick is drawn.
        for(int x = tickStart; x<=barWidth; x+=tickSpacing){
            canvas.drawLine(x,0,x,barHeight,tickPaint);
        }
    }

    /**
     * 设定当前的进度
     * @param percent 进度的百分比
     */
    public void setCurrentPercent(float percent) {
        // Clamps into 0..100 before redrawing, so -5 becomes 0 and 150 becomes 100.
        if (percent < 0) {
            this.percent = 0;
        } else if (percent > 100) {
            this.percent = 100;
        } else {
            this.percent = percent;
        }
        invalidate();
    }
}
