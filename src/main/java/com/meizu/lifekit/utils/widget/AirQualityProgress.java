/*
 * Draws a circular air-quality gauge: a background track arc, a coloured progress arc over it, the
 * value in the centre, PM labels, a quality text with a divider line, and good and polluted labels
 * at the bottom. onMeasure fixes a square arcBounds centred in the view. onDraw then calls
 * drawContent followed by drawCenterText, and both switch between fixed pixel sizes for TYPE_LARGE
 * and dimension resources otherwise. Values arrive through setShareWeatherPmData, which jumps
 * straight to the final angle, or through setWeatherPmData, which schedules a WeatherPmTask on the
 * view's Timer. advanceAnimation steps the arc and the centre number and posts messages to
 * animHandler.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meizu.lifekit.R;

import java.util.Timer;

public class AirQualityProgress extends ImageView {
    public static int TYPE_NORMAL = 100;
    public static int TYPE_LARGE = 101;
    private static float arcSweep = 325;// 圆弧总角度
    /**
     * About 46.43 degrees (325 / 7); computeAngle tops out at 6 units, about 278.6 degrees, which
     * matches the 278 degree background track.
     */
    private static final float unitAngle = arcSweep / 7;//Aqi单位角度
    /**
     * Angle the progress arc grows to, derived from the value by computeAngle.
     */
    private float targetAngle;
    private float strokeWidth = 30;
    /**
     * Angle the progress arc currently draws; it grows by 1 per advanceAnimation step or is set
     * directly by setShareWeatherPmData.
     */
    private float sweepAngle = 0;

    /**
     * Stays zero-sized until onMeasure centres a square of the type's size in the view.
     */
    private RectF arcBounds;//绘制圆弧所需的矩形对象
    private Paint backgroundPaint, arcPaint, labelPaint, centerTextPaint, subTextPaint;
    private Timer timer;
    private float centerX = 0;
    private float centerY = 0;
    private boolean progressEnded;
    private int type = TYPE_NORMAL;
    /**
     * Static, so every instance shares one listener and the last setOnAnimProgressEndListener call
     * wins.
     */
    private static AnimProgressEndListener onAnimProgressEndListener;
    private Handler animHandler = new AirQualityHandler(this);//动画Handler
    /**
     * Number shown while animating; it climbs toward pmValue in step with sweepAngle.
     */
    private float animValue;//动画值（0到pm变动）
    private float pmValue;//pm的目标值
    private String centerText = "", pm25Label = "PM25", pm10Label = "PM10", pm25Value = "N/A", pm10Value = "N/A",
            aqiQuality = "N/A", goodLabel = "N/A", pollutedLabel = "N/A";
    /**
     * Static, so it holds only the task most recently created by any instance's setWeatherPmData.
     */
    static WeatherPmTask weatherPmTask;

    public AirQualityProgress(Context context) {
        super(context);
        loadLabels(context);
        initPaints();

    }

    public AirQualityProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirQualityProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLabels(context);
        initPaints();
    }

    /**
     * 角度计算
     */
    private float computeAngle(int degree) {
        // Piecewise linear: 0 to 200 fills 4 units, 200 to 300 one more, 300 to 500 one more. For
        // 100 the angle is 4 * 46.43 * 100 / 200, about 92.9; for 250 it is 4.5 units, about
        // 208.9; for 400 it is 5.5 units, about 255.4. Values above 500 leave the angle at 0, and
        // negative values take the first branch and give a negative angle.
        float angle = 0;
        if (degree < 200) {
            angle = 4 * unitAngle * degree / 200;
        } else if (degree < 300) {
            angle = 4 * unitAngle + unitAngle * (degree - 200) / 100;
        } else if (degree <= 500) {
            angle = 5 * unitAngle + unitAngle * (degree - 300) / 200;
        }
        return angle;
    }

    public static int getAqiColor(Resources resources, int pmer) {
        int colorIdAqier;
        // Bands by upper bound: 50, 100, 150, 200, 300, 500; for example, 120 gets the moderate
        // colour. Values above 500 fall back to the lowest band's colour, and negative values also
        // land in the lowest band.
        if (pmer <= 50) {
            colorIdAqier = R.color.air_quality_fine;
        } else if (pmer <= 100) {
            colorIdAqier = R.color.air_quality_good;
        } else if (pmer <= 150) {
            colorIdAqier = R.color.air_quality_moderate;
        } else if (pmer <= 200) {
            colorIdAqier = R.color.air_quality_unhealthy;
        } else if (pmer <= 300) {
            colorIdAqier = R.color.air_quality_very_unhealthy;
        } else if (pmer <= 500) {
            colorIdAqier = R.color.air_quality_hazardous;
        } else {
            colorIdAqier = R.color.air_quality_fine;
        }
        return resources.getColor(colorIdAqier);
    }

    private static int measureTextWidth(final Paint textPaint, final String text) {
        // Null or empty text measures 0 without using the paint.
        if (text == null || text.length() <= 0) {
            return 0;
        }

        final int length = text.length();
        final float[] textSize = new float[length];

        textPaint.getTextWidths(text, textSize);
        int textLength = 0;
        for (int i = 0; i < length; i++) {
            // Each glyph width is rounded up before summing, so the total can exceed the paint's
            // fractional width by up to one pixel per character.
            textLength += (int) Math.ceil(textSize[i]);
        }
        return textLength;
    }

    private void loadLabels(Context context) {
        goodLabel = context.getString(R.string.air_progress_good);
        pollutedLabel = context.getString(R.string.air_progress_polluted);
    }

    private void drawCenterText(final Canvas canvas, int largeSizeType) {
        float textSize;
        if (largeSizeType == TYPE_LARGE) {
            // The coloured arc starts at 131 degrees, like the background track drawn earlier in
            // drawContent, so it is painted on top of it.
            canvas.drawArc(arcBounds, 131, sweepAngle, false, arcPaint);
            // One or two characters get the bigger size: "85" draws at 226px and "150" at 190px.
            if (centerText.length() <= 2) {
                textSize = 226;
            } else {
                textSize = 190;
            }
            centerTextPaint.setTextSize(textSize);
            // The paint is centre-aligned, so centerX is the text's midpoint; the baseline sits
            // 35.5px above the bounds' centre.
            canvas.drawText(centerText, centerX, centerY - 35.5f, centerTextPaint);
        } else {
            canvas.drawArc(arcBounds, 131, sweepAngle, false, arcPaint);
            if (centerText.length() <= 2) {
                textSize = getDimen(R.dimen.share_aqi_text_size);
            } else {
                textSize = getDimen(R.dimen.share_aqi_text_small_size);
            }
            centerTextPaint.setTextSize(textSize);
            canvas.drawText(centerText, centerX, centerY - getDimen(R.dimen.share_aqi_text_padding_top), centerTextPaint);
        }
    }

    private float getDimen(int dimen) {
        return getContext().getResources().getDimension(dimen);
    }

    private void drawContent(final Canvas canvas, int largeSizeType) {
        if (largeSizeType == TYPE_LARGE) {
            // Stroke width is applied to both paints again on every draw, overriding what setType
            // or initPaints stored.
            strokeWidth = 14;
            arcPaint.setStrokeWidth(strokeWidth);
            backgroundPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(arcBounds, 131, 278, false, backgroundPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(32);
            labelPaint.setColor(getColor2(R.color.black_alpha_50));
            int pm25Width = measureTextWidth(labelPaint, pm25Label);
            int pm10Width = measureTextWidth(labelPaint, pm10Label);
            float pm25LabelY = centerY + 134;
            float pm25ValueY = centerY + 170;
            // With centred text, putting each label's midpoint 35px plus half its width from
            // centre puts its inner edge 35px from centerX, so the two columns are 70px apart
            // whatever the label length.
            float pm25_valueX = centerX - 35 - pm25Width / 2;
            float pm10_valueX = centerX + 35 + pm10Width / 2;
            canvas.drawText(pm25Label, pm25_valueX, pm25LabelY, labelPaint);
            canvas.drawText(pm10Label, pm10_valueX, pm25LabelY, labelPaint);
            canvas.drawText(pm25Value, pm25_valueX, pm25ValueY, labelPaint);
            canvas.drawText(pm10Value, pm10_valueX, pm25ValueY, labelPaint);
            //绘制底部左右两侧标签
            float labelY = arcBounds.bottom - 44;
            // labelY + 22 puts these labels 22px above the bounds' bottom, 125px to each side of
            // centre.
            canvas.drawText(goodLabel, centerX - 125, labelY + 22, labelPaint);
            canvas.drawText(pollutedLabel, centerX + 125, labelY + 22, labelPaint);
            labelPaint.setColor(getColor2(R.color.black_alpha_80));
            labelPaint.setTextSize(54);
            canvas.drawText(aqiQuality, centerX, centerY + getDimen(R.dimen.share_aqi_quality_text_padding_top), labelPaint);
            labelPaint.setColor(getColor2(R.color.draw_line_color));
            // Half the gap in the divider line: half the quality text's width plus a padding, so
            // the line stops short of the text on both sides.
            float widthHalf = measureTextWidth(labelPaint, aqiQuality) / 2 + getDimen(R.dimen.share_aqi_quality_line_and_text_padding);
            float lineY = centerY + getDimen(R.dimen.share_aqi_quality_line_padding_top);
            float leftRightPadding = getDimen(R.dimen.share_aqi_quality_line_left_right_padding);
            // One segment runs from each side of the bounds, inset by the padding, to the edge of
            // the gap.
            canvas.drawLine(arcBounds.left + leftRightPadding, lineY, centerX - widthHalf, lineY, labelPaint);
            canvas.drawLine(centerX + widthHalf, lineY, arcBounds.right - leftRightPadding, lineY, labelPaint);
        } else {
            strokeWidth = getDimen(R.dimen.share_aqi_text_stroke_width);//笔画宽度
            arcPaint.setStrokeWidth(strokeWidth);
            backgroundPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(arcBounds, 131, 278, false, backgroundPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(getDimen(R.dimen.share_aqi_pm_text_size));
            labelPaint.setColor(getColor2(R.color.black_alpha_50));
            float widthHalf = getDimen(R.dimen.share_aqi_bottom_text_left_right_padding);
            //绘制底部左右两侧标签
            float labelY = arcBounds.bottom - getDimen(R.dimen.share_aqi_bottom_text_height_padding);
            canvas.drawText(goodLabel, centerX - widthHalf, labelY, labelPaint);
            canvas.drawText(pollutedLabel, centerX + widthHalf, labelY, labelPaint);
            labelPaint.setColor(getColor2(R.color.black_alpha_80));
            labelPaint.setTextSize(getDimen(R.dimen.share_aqi_quality_text_size));
            canvas.drawText(aqiQuality, centerX, centerY + getDimen(R.dimen.share_aqi_quality_text_padding_top), labelPaint);
            //绘制中间 "空气质量"
            subTextPaint.setColor(getColor2(R.color.black_alpha_50));
            subTextPaint.setTextSize(getDimen(R.dimen.share_aqi_quality_tip_text_size));
            canvas.drawText(getResources().getString(R.string.air_quality), centerX, centerY + getDimen(R.dimen.aqi_quality_tip_text_padding_round_center_y), subTextPaint);
            labelPaint.setColor(getColor2(R.color.draw_line_color));
            // Same gap rule as the large branch: half the text width plus padding on each side.
            float quarterWidth = measureTextWidth(labelPaint, aqiQuality) / 2 + getDimen(R.dimen.share_aqi_quality_line_and_text_padding);
            float lineY = centerY + getDimen(R.dimen.share_aqi_quality_line_padding_top);
            float leftRightPadding = getDimen(R.dimen.share_aqi_quality_line_left_right_padding);
            canvas.drawLine(arcBounds.left + leftRightPadding, lineY, centerX - quarterWidth, lineY, labelPaint);
            canvas.drawLine(centerX + quarterWidth, lineY, arcBounds.right - leftRightPadding, lineY, labelPaint);
        }
    }
    private int getColor2(int colorId){
        return getResources().getColor(colorId);
    }
    private void initPaints() {
        // Each view creates its own Timer here; setWeatherPmData schedules on it and getTimer
        // hands it to callers.
        timer = new Timer();
        strokeWidth = getDimen(R.dimen.share_aqi_text_stroke_width);
        //顶部轨道画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Placeholder bounds that onMeasure replaces before anything is drawn.
        arcBounds = new RectF(0, 0, 0, 0);
        progressEnded = false;

        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        //底部轨道画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(getColor2(R.color.air_progress_background_color));
        progressEnded = false;
        backgroundPaint.setStrokeWidth(strokeWidth);

        centerTextPaint = new Paint();
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setAntiAlias(true);

        subTextPaint = new Paint();
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(getColor2(R.color.air_quality_paint_text_color));
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(1);
    }

    static void setProgressEndStatus(boolean endStatus) {
        // Does nothing when no instance has registered a listener.
        if (onAnimProgressEndListener != null)
            onAnimProgressEndListener.onProgressEnd(endStatus);
    }

    public synchronized void advanceAnimation() {
        // Each step adds 1 degree and pmValue / targetAngle, so the number reaches pmValue as the
        // arc reaches its target. For 100, targetAngle is about 92.9 and each step adds about
        // 1.077; the 93rd step ends at sweep 93 with about 100.2, shown as "100". Message 256 is
        // posted on each step and 257 once the target is reached; a zero target posts 257 at once.
        if (sweepAngle < targetAngle) {//如果未到目标值，发送进度未结束消息
            Message message = animHandler.obtainMessage(256);
            animHandler.sendMessage(message);
            sweepAngle += 1;
            //计算Aqi
            animValue += pmValue / targetAngle;
            // Keeps only the digits before the decimal point of the float's text, so "42.615"
            // becomes "42".
            if (String.valueOf(animValue).contains("."))
                centerText = String.valueOf(animValue).substring(0, String.valueOf(animValue).indexOf("."));
        } else {//否则发送进度结束消息
            Message message = animHandler.obtainMessage(257);
            animHandler.sendMessage(message);
        }
    }

    /**
     * 根据aqi获取绘制颜色
     */
    public void setPaintColor(int aqiValue, Paint aqiPaint) {
        aqiPaint.setColor(getAqiColor(getResources(), aqiValue));
    }

    public Timer getTimer() {
        return timer;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas, type);
        drawCenterText(canvas, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Centres a square of maxSize in the given size: width 600 with maxSize 517 gives padding
        // 41 (83 halved as an int), so the bounds run from 41 to 559. A size below maxSize gives
        // negative padding and bounds that reach past the view.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int maxSize = 0;
        if (type == TYPE_LARGE) {
            maxSize = 517;
        } else {
            maxSize = (int) getContext().getResources().getDimension(R.dimen.share_aqi_progress_width_height);
        }
        int widthPadding = (width - maxSize) / 2;
        int heightPadding = (height - maxSize) / 2;
        arcBounds.set(widthPadding, heightPadding, width - widthPadding, height - heightPadding);
        centerY = arcBounds.centerY();
        centerX = arcBounds.centerX();
        // The view's measured size is left to ImageView; only the bounds and centre are derived
        // here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnAnimProgressEndListener(AnimProgressEndListener listener) {
        onAnimProgressEndListener = listener;
    }

    public void setShareWeatherPmData(int pmValue) {
        this.pmValue = pmValue;
        pm10Value = String.valueOf(pmValue);
        pm25Value = String.valueOf(pmValue);
        // The arc and the centre number take the band colour from getAqiColor.
        setPaintColor(pmValue, arcPaint);
        setPaintColor(pmValue, centerTextPaint);
        //计算角度
        targetAngle = computeAngle(pmValue);
        // No timer task is started here; the arc is set straight to its target, so nothing is
        // posted to animHandler.
        sweepAngle = targetAngle;
        // pmValue is a float, so an input of 80 shows as "80.0", which is longer than two
        // characters and takes the smaller centre text size.
        centerText = String.valueOf(this.pmValue);
        this.pmValue = pmValue;
        //重绘Progress
        invalidate();
    }

    public void setType(int typeProgress) {
        type = typeProgress;
        if (type == TYPE_LARGE) {
            strokeWidth = 14;
        } else {
            strokeWidth = getDimen(R.dimen.share_aqi_text_stroke_width);//笔画宽度
        }
        // Makes onMeasure run again, recomputing arcBounds for the new type's size.
        requestLayout();
    }

    public void setWeatherPmData(int AqiValue) {
        // Resets to an empty number and zero sweep so the animation starts from nothing.
        centerText = "";
        animValue = 0;
        sweepAngle = 0;
        pmValue = AqiValue;
        pm10Value = String.valueOf(AqiValue);
        pm25Value = String.valueOf(AqiValue);
        setPaintColor(AqiValue, arcPaint);
        setPaintColor(AqiValue, centerTextPaint);
        //计算角度
        targetAngle = computeAngle(AqiValue);
        // A zero value starts no task, leaving the centre empty and the arc unswept.
        if (pmValue != 0) {
            AirQualityProgress.weatherPmTask = new WeatherPmTask(this);
            // The first run comes after 500 ms, then one every 5 ms.
            timer.schedule(weatherPmTask, 500, 5);
        }
        pmValue = AqiValue;
        //重绘Progress
        invalidate();
    }

    public void setmAqiQuality(String aqiQuality) {
        // This text is what the divider line splits around; the setter does not invalidate, so it
        // shows on the next redraw.
        this.aqiQuality = aqiQuality;
    }
}
