/*
 * Draws a column chart of blood pressure readings. Each entry becomes a vertical rounded bar
 * between its topY and labelY values, with a value bubble above and below, over a row of week,
 * month-day or month labels. setData keeps the supplied bars as targets and fills displayData with
 * bars collapsed at each target's midpoint, then starts a 0-to-1 animator whose update listener is
 * ChartAnimationUpdater. onDraw renders only displayData. Column x positions and the gradient
 * shader are computed once, on the first draw, and after release the lists are null, so setData
 * must not be called again.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BloodColumnChartView extends View {
    private float scale;
    List<ColumnBarData> previewHighData;
    List<ColumnBarData> previewLowData;
    ValueAnimator animator;
    private String[] weekDays;
    private String[] monthDays;
    private String[] yearMonths;
    private String[] currentLabels;
    /**
     * 1 selects week labels and 2 month-day labels, both on the seven weekX positions; any other
     * value selects the twelve yearMonths labels on monthX.
     */
    private int mode = 2;
    private boolean deferInit = false;
    private boolean released = false;
    int previewStep = 0;
    /**
     * Set on the first onDraw and never cleared, so the x positions and the gradient keep the
     * width seen on that draw.
     */
    private boolean layoutReady = false;
    /**
     * Only the first setData defers the animation through a posted task; later calls start the
     * animator directly.
     */
    boolean firstLoad = true;
    private Paint barPaint = new Paint();
    private Paint gridPaint = new Paint();
    private Paint labelPaint = new Paint();
    private Paint valuePaint = new Paint();
    private Paint bubblePaint = new Paint();
    private Paint gradientPaint = new Paint();
    private PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * These defaults are in pixels and are replaced by dp or sp conversions in initParas.
     */
    private int barWidth = 10;
    private int chartHeight = 200;
    private int sidePadding = 14;
    private int bottomPadding = 38;
    private int headerSpacing = 112;
    private int gap = 8;
    private int labelOffset = 8;
    private int inset = 6;
    private int valueTextSize = 14;
    private int labelTextSize = 10;
    /**
     * Centre x of each of the 7 columns, used for modes 1 and 2.
     */
    private int[] weekX = new int[7];
    /**
     * Centre x of each of the 12 columns, used in year mode.
     */
    private int[] monthX = new int[12];
    private RectF bubbleRect = new RectF();
    private RectF clipRect = new RectF();
    private float cornerRadius = 8.0F;
    private float bubbleHalfWidth = 14.0F;
    private float bubbleHeight = 16.0F;
    private List<ColumnBarData> previousData = new ArrayList<>(17);
    /**
     * What onDraw paints; it holds fresh bars created in setData rather than the caller's objects.
     */
    List<ColumnBarData> displayData = new ArrayList<>(17);
    /**
     * The caller's bars, each given a bottomY midpoint in setData.
     */
    List<ColumnBarData> targetData = new ArrayList<>(17);

    public BloodColumnChartView(Context context) {
        super(context);
        initParas();
        if (deferInit) {
            loadPreviewData();
        }
    }

    public BloodColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParas();
        if (deferInit) {
            loadPreviewData();
        }
    }

    public BloodColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParas();
        if (deferInit) {
            loadPreviewData();
        }
    }

    /**
     * Builds 12 sample high/low pairs and posts ChartAutoSwitchTask to run after 2000 ms. High
     * bars get topY 170..181 with labelY 60 down to 49, and low bars get topY 130..141 with labelY
     * 60..71.
     */
    private void loadPreviewData() {
        previewHighData = new ArrayList();
        previewLowData = new ArrayList();
        for (int i = 0; i < 12; i++) {
            ColumnBarData highBar = new ColumnBarData();
            highBar.topY = (float) (i + 170);
            highBar.labelY = (float) (60 - i);
            previewHighData.add(highBar);
            ColumnBarData lowBar = new ColumnBarData();
            lowBar.topY = (float) (i + 130);
            lowBar.labelY = (float) (i + 60);
            previewLowData.add(lowBar);
        }
        postDelayed(new ChartAutoSwitchTask(this), 2000);
    }

    /**
     * Converts the sizes from dp or sp for this display, configures the paints, builds the 400 ms
     * decelerating 0-to-1 animator and loads the three label arrays. Every constructor calls it
     * first.
     */
    private void initParas() {
        barWidth = DisplayUtil.dpToPx(getContext(), 10.0f);
        barPaint.setAntiAlias(true);
        // -1 is opaque white; where the bar is drawn, the gradient replaces this colour.
        barPaint.setColor(-1);
        barPaint.setStrokeWidth((float) barWidth);
        // Round caps reach half the stroke width beyond each end point, so onDraw insets the ends
        // by barWidth/2.
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(0x33ffffff);
        gridPaint.setStrokeWidth((float) DisplayUtil.dpToPx(getContext(), 1.0f));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so text follows the user's font scale.
        // valueTextSize sizes the axis labels on labelPaint, and labelTextSize sizes the bubble
        // numbers on valuePaint.
        valueTextSize = (int) TypedValue.applyDimension(2, 12.0f, dm);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Integer.MAX_VALUE);
        labelPaint.setTextSize((float) valueTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelTextSize = (int) TypedValue.applyDimension(2, 10.0f, dm);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(-1);
        valuePaint.setTextSize((float) labelTextSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(0x19FFFFFF);
        bubblePaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        // SRC_IN keeps the gradient only where the layer already holds bar pixels.
        gradientPaint.setXfermode(this.srcInMode);
        sidePadding = DisplayUtil.dpToPx(getContext(), 14.0f);
        bottomPadding = DisplayUtil.dpToPx(getContext(), 57.0f);
        headerSpacing = DisplayUtil.dpToPx(getContext(), 112.0f);
        gap = DisplayUtil.dpToPx(getContext(), 8.0f);
        labelOffset = DisplayUtil.dpToPx(getContext(), 22.0f);
        inset = DisplayUtil.dpToPx(getContext(), 6.0f);
        chartHeight = DisplayUtil.dpToPx(getContext(), 200.0f);
        // Values from 40 to 180 map onto the chart height.
        scale = ((float) chartHeight) / 140.0f;
        cornerRadius = (float) DisplayUtil.dpToPx(getContext(), 8.0f);
        bubbleHalfWidth = (float) DisplayUtil.dpToPx(getContext(), 13.0f);
        bubbleHeight = (float) DisplayUtil.dpToPx(getContext(), 16.0f);
        this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addUpdateListener(new ChartAnimationUpdater(this));
        this.animator.setDuration(400);
        this.weekDays = getResources().getStringArray(R.array.week_days);
        this.monthDays = getResources().getStringArray(R.array.month_days);
        this.yearMonths = getResources().getStringArray(R.array.year_months);
    }

    /**
     * Stops the animator and nulls the three lists. Setting released first makes onDraw return
     * without drawing, which it must because displayData is null afterwards.
     */
    public void release() {
        this.released = true;
        if (this.animator != null) {
            this.animator.cancel();
        }
        if (this.previousData != null) {
            this.previousData.clear();
            this.previousData = null;
        }
        if (this.displayData != null) {
            this.displayData.clear();
            this.displayData = null;
        }
        if (this.targetData != null) {
            this.targetData.clear();
            this.targetData = null;
        }
    }

    /**
     * Takes the caller's bars as the new targets, resets displayData to collapsed bars, then
     * animates. For a bar with topY 140 and labelY 90, bottomY becomes 115 and its display copy
     * starts with both values at 115. The caller's objects are changed in place through bottomY
     * and kept. data must not be null.
     */
    public void setData(List<ColumnBarData> data, int mode) {
        int i;
        this.mode = mode;
        for (i = 0; i < this.targetData.size(); i++) {
            this.previousData.clear();
            this.previousData.add(this.targetData.get(i));
        }
        this.targetData.clear();
        this.displayData.clear();
        for (i = 0; i < data.size(); i++) {
            ColumnBarData bar = data.get(i);
            bar.bottomY = (bar.topY + bar.labelY) / 2.0f;
            this.targetData.add(bar);
            ColumnBarData displayBar = new ColumnBarData();
            displayBar.topY = bar.bottomY;
            displayBar.labelY = bar.bottomY;
            this.displayData.add(displayBar);
        }
        // The first load posts ChartStartAnimationTask with no delay, so the start runs on a later
        // pass of the message loop rather than inside this call.
        if (this.firstLoad) {
            this.firstLoad = false;
            postDelayed(new ChartStartAnimationTask(this), 0);
        } else {
            this.animator.start();
        }
        // Requests a redraw at once with the collapsed bars.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.released) {
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();
            int columnWidth;
            // Positions depend on the measured width, so they are computed here rather than in a
            // constructor. With a 1080 px width and a 42 px sidePadding, columnWidth is
            // (1080-84)/7 = 142 after integer division, so weekX[0] = 42+71 = 113.
            if (!this.layoutReady) {
                this.layoutReady = true;
                columnWidth = (canvasWidth - (this.sidePadding * 2)) / 7;
                for (int i = 0; i < 7; i++) {
                    this.weekX[i] = (this.sidePadding + (i * columnWidth)) + (columnWidth / 2);
                }
                int monthSpacing = (canvasWidth - (this.sidePadding * 2)) / 12;
                for (int i = 0; i < 12; i++) {
                    this.monthX[i] = (this.sidePadding + (i * monthSpacing)) + (monthSpacing / 2);
                }
                // The horizontal gradient spans the whole width, so a bar's colour depends on its
                // x position.
                LinearGradient lg = new LinearGradient(0.0f, 0.0f, (float) canvasWidth, 0.0f, -14005596, -14878279, Shader.TileMode.CLAMP);
                this.gradientPaint.setShader(lg);
                this.gradientPaint.setXfermode(this.srcInMode);
            }
            // Resets the baseline colour on every draw, overriding the colour set in initParas.
            this.gridPaint.setColor(1728053247);
            // The baseline sits at canvasHeight - bottomPadding, with labels below it and bars
            // above it.
            canvas.drawLine((float) this.sidePadding, (float) (canvasHeight - this.bottomPadding), (float) (canvasWidth - this.sidePadding), (float) (canvasHeight - this.bottomPadding), this.gridPaint);
            int[] xCoords;
            if (this.mode == 1 || this.mode == 2) {
                String[] strArr;
                xCoords = this.weekX;
                if (this.mode == 1) {
                    strArr = this.weekDays;
                } else {
                    strArr = this.monthDays;
                }
                this.currentLabels = strArr;
                // Mode 2 shows month-day labels on the same seven positions as the week, capped at
                // 7 labels.
                for (columnWidth = 0; columnWidth < this.currentLabels.length && columnWidth < 7; columnWidth++) {
                    this.labelPaint.setColor(-1);
                    canvas.drawText(this.currentLabels[columnWidth], (float) xCoords[columnWidth], (float) ((canvasHeight - this.bottomPadding) + this.labelOffset + this.valueTextSize), this.labelPaint);
                }
            } else {
                this.currentLabels = this.yearMonths;
                xCoords = this.monthX;
                for (columnWidth = 0; columnWidth < this.currentLabels.length && columnWidth < 12; columnWidth++) {
                    this.labelPaint.setColor(-1);
                    canvas.drawText(this.currentLabels[columnWidth], (float) this.monthX[columnWidth], (float) ((canvasHeight - this.bottomPadding) + this.labelOffset + this.valueTextSize), this.labelPaint);
                }
            }
            // Bars beyond the number of positions for the mode are not drawn, and entries with
            // topY <= 0 count as empty and are skipped.
            for (int i = 0; i < this.displayData.size() && i < xCoords.length; i++) {
                if (this.displayData.get(i).topY > 0.0f) {
                    float topVal = this.displayData.get(i).topY;
                    float bottomVal = this.displayData.get(i).labelY;
                    // Clamping to 40..180 keeps both ends inside the chart; the bubbles still
                    // print the unclamped values.
                    topVal = Math.max(Math.min(topVal, 180.0f), 40.0f);
                    bottomVal = Math.max(Math.min(bottomVal, 180.0f), 40.0f);
                    // With chartHeight 600 px, scale is 600/140 ≈ 4.29, so a reading of 120 sits
                    // (120-40)*4.29 ≈ 343 px above the bars' base.
                    float topPixelY = (topVal - 40.0f) * this.scale;
                    if (topPixelY > ((float) this.chartHeight)) {
                        topPixelY = (float) this.chartHeight;
                    }
                    float bottomPixelY = (bottomVal - 40.0f) * this.scale;
                    if (bottomPixelY > ((float) this.chartHeight)) {
                        bottomPixelY = (float) this.chartHeight;
                    }
                    // The bar is drawn into its own layer and then tinted by the gradient through SRC_IN.
                    this.clipRect.set((float) this.sidePadding, 0.0f, (float) (canvasWidth - this.sidePadding), (float) (canvasHeight - this.bottomPadding));
                    // 31 is Canvas.ALL_SAVE_FLAG. The layer confines the SRC_IN tint to the bar;
                    // drawing the gradient straight onto the canvas would tint everything already
                    // drawn.
                    int saveCount = canvas.saveLayer(this.clipRect, null, 31);
                    // The bars' base sits three gaps above the baseline. Subtracting the pixel
                    // height turns it into screen y, which grows downward.
                    float adjustedTopY = ((float) ((canvasHeight - this.bottomPadding) - (this.gap * 3))) - topPixelY;
                    float adjustedBottomY = ((float) ((canvasHeight - this.bottomPadding) - (this.gap * 3))) - bottomPixelY;
                    // Runs from the topY end to the labelY end, each inset by half the bar width
                    // so the round caps finish at the value positions.
                    canvas.drawLine((float) xCoords[i], ((float) (this.barWidth / 2)) + adjustedTopY, (float) xCoords[i], adjustedBottomY - ((float) (this.barWidth / 2)), this.barPaint);
                    canvas.drawRect(this.clipRect, this.gradientPaint);
                    // Restoring composites the tinted bar back onto the canvas.
                    canvas.restoreToCount(saveCount);
                    // The top bubble is a rounded box 2*bubbleHalfWidth wide whose bottom edge
                    // sits one gap above the topY end.
                    this.bubbleRect.set(((float) xCoords[i]) - this.bubbleHalfWidth, (adjustedTopY - ((float) this.gap)) - this.bubbleHeight, ((float) xCoords[i]) + this.bubbleHalfWidth, adjustedTopY - ((float) this.gap));
                    canvas.drawRoundRect(this.bubbleRect, this.cornerRadius, this.cornerRadius, this.bubblePaint);
                    // The (int) cast truncates, so 128.7 shows as 128.
                    canvas.drawText(String.valueOf((int) this.displayData.get(i).topY), (float) xCoords[i], (adjustedTopY - ((float) this.gap)) - ((float) (this.labelTextSize / 2)), this.valuePaint);
                    // The bottom bubble mirrors the top one, starting one gap below the labelY
                    // end.
                    this.bubbleRect.set(((float) xCoords[i]) - this.bubbleHalfWidth, ((float) this.gap) + adjustedBottomY, ((float) xCoords[i]) + this.bubbleHalfWidth, (((float) this.gap) + adjustedBottomY) + this.bubbleHeight);
                    canvas.drawRoundRect(this.bubbleRect, this.cornerRadius, this.cornerRadius, this.bubblePaint);
                    // Putting the baseline 5/4 of the text size below the bubble's top places the
                    // number inside the box.
                    canvas.drawText(String.valueOf((int) this.displayData.get(i).labelY), (float) xCoords[i], (((float) this.gap) + adjustedBottomY) + ((float) ((this.labelTextSize * 5) / 4)), this.valuePaint);
                }
            }
        }
    }
}
