/*
 * Draws one text label whose x position follows a progress value, and pulls it back when it would
 * pass the right edge. setProgressText stores the value and text, then redraws. The constructors
 * only register a PrograssTextViewPreDrawListener; nothing in this class calls initPaint or
 * computeSpacing, which drawText depends on.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PrograssTextView extends View {

    private int progress = 0;
    private String text = "0";
    private double spacing;
    private Paint textPaint;
    private int maxValue = 100;
    int viewWidth;
    int baseline;

    public PrograssTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerDrawListener();
    }

    public PrograssTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerDrawListener();
    }

    private void registerDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(new PrograssTextViewPreDrawListener(this));
    }

    private void drawText(Canvas canvas) {
        // spacing is viewWidth / (maxValue + 8), so a width of 540 gives 5.0 and progress 50 lands
        // at x = 51 × 5 = 255. At progress 99 with text 60 px wide, x = 500 would overflow and is
        // clamped to 480.
        int px = (int) ((progress + 1) * spacing);
        int textWidth = (int) textPaint.measureText(text);
        if (px + textWidth > viewWidth) px = viewWidth - textWidth;
        canvas.drawText(text, px, baseline, textPaint);
    }

    final void initPaint() {
        textPaint = new Paint();
        textPaint.setTextSize(36);
        textPaint.setColor(0xffffffff);
    }

    final void computeSpacing() {
        spacing = (double)viewWidth / (maxValue + 8);
    }

    public void setProgressText(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
        super.onDraw(canvas);
    }
}
