/*
 * Draws a thin baseline under three equal columns, plus a short thick bar marking one column. The
 * column centres are computed once, from the first drawn width. setIndex clamps the requested
 * column, records start and target x positions, switches from static mode 1 to mode 2, and starts
 * a 400 ms decelerating 0-to-1 animator whose update listener is IndicatorAnimatorListener. In
 * mode 2, onDraw centres the bar on currentPosition.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meizu.lifekit.utils.common.DisplayUtil;

public class IndicatorView extends View {
    public static final String TAG = IndicatorView.class.getSimpleName();

    /**
     * Filled in on the first onDraw; before that, all three entries are 0.
     */
    private int [] columnCenters = new int[3];
    /**
     * These defaults are dp counts; init overwrites every one of them with pixel values from
     * DisplayUtil.
     */
    private int sideMargin = 14;
    private int leftMargin = 28;
    private int bottomMargin = 2;
    private boolean centersComputed = false;
    private Paint paint = new Paint();
    private int indicatorWidth = 62;
    private int indicatorHeight = 3;
    private int strokeWidth = 1;
    private int index = 0;


    /**
     * Mode 1 draws the bar at columnCenters[index], mode 2 draws it at currentPosition, and any
     * other value draws only the baseline.
     */
    int mode = 1;
    /**
     * Package-visible x positions used by the slide.
     */
    float startPosition;
    float targetPosition;
    float currentPosition;
    private ValueAnimator animator;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        sideMargin = DisplayUtil.dp2px(getContext(), 14);
        leftMargin = DisplayUtil.dp2px(getContext(), 28);
        bottomMargin = DisplayUtil.dp2px(getContext(), 2);
        indicatorWidth = DisplayUtil.dp2px(getContext(), 62);
        indicatorHeight = DisplayUtil.dp2px(getContext(), 3);
        strokeWidth = DisplayUtil.dp2px(getContext(), 1);
        paint.setAntiAlias(true);
        paint.setColor(0x4DFFFFFF);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new IndicatorAnimatorListener(this));
        animator.setDuration(400);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Computed only once, so a later change in width keeps the old centres.
        if(!centersComputed){
            centersComputed = true;
            // Example: width 1080 and leftMargin 84 give divide = (1080 − 168) / 3 = 304, so the
            // centres are 84 + 152 = 236, 540 and 844.
            int divide = (width - 2 * leftMargin) / 3;
            for(int i = 0; i < 3; i++){
                columnCenters[i] = leftMargin + i * divide + (divide/2);
            }
        }
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(sideMargin, height - bottomMargin, width - sideMargin, height - bottomMargin, paint);
        paint.setStrokeWidth(indicatorHeight);
        if(mode == 1){
            canvas.drawLine(
                    columnCenters[index] - (indicatorWidth >> 1),
                    height - bottomMargin - ((indicatorHeight + strokeWidth) >> 1),
                    columnCenters[index] + (indicatorWidth >> 1),
                    height - bottomMargin - ((indicatorHeight + strokeWidth) >> 1),
                    paint);
        }else if(mode == 2){
            canvas.drawLine(
                    currentPosition - (indicatorWidth >> 1),
                    height - bottomMargin - ((indicatorHeight + strokeWidth) >> 1),
                    currentPosition + (indicatorWidth >> 1),
                    height - bottomMargin - ((indicatorHeight + strokeWidth) >> 1),
                    paint);
        }
    }

    public void setIndex(int index) {
        // Clamping keeps index a valid columnCenters slot: 5 becomes 2 and −1 becomes 0.
        index = Math.max(index, 0);
        index = Math.min(index, 2);
        if(this.index != index){
            // If the bar is already sliding, the new slide starts from its current position
            // instead of jumping. If this is called before the first draw, every centre is still
            // 0.
            startPosition = (mode == 2)? currentPosition : columnCenters[this.index];
            targetPosition = columnCenters[index];
            currentPosition = startPosition;
            this.index = index;
            mode = 2;
            animator.start();
        }
    }
}
