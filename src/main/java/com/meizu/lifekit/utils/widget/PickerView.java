/*
 * Shows a vertical wheel of strings centred on selectedIndex. Neighbours are drawn above and below
 * with text size and alpha shrinking away from the centre line. Dragging adds to moveOffset, and
 * each time it passes half a row step one item is moved between the list's ends and the offset is
 * rebased. The list rotates circularly while selectedIndex stays fixed. Releasing with a leftover
 * offset schedules a PickerFlingTask on the Timer every 10 ms with handler passed to it. setData,
 * updateData and clearData change the list; drawing starts only after onMeasure has stored the
 * size.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meizu.lifekit.Styleables;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View {
    public static final String TAG = PickerView.class.getSimpleName();
    /**
     * Static, so one value of the row step (textMargin × minTextSize) is shared by all PickerView
     * instances.
     */
    public static float textMargin = 2.8f;
    private float maxTextSize = 40;
    private float minTextSize = 20;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int viewWidth;
    private int viewHeight;
    private int selectedIndex;
    private List<String> data;
    private PickerValueListener onSelectListener;
    private Timer timer;
    private Paint textPaint;
    /**
     * No alpha byte is needed, since alpha is set again on each draw.
     */
    private int textColor = 0xffffff;
    private String suffix = "";

    Handler handler = new PickerFlingHandler(this);

    public PickerView(Context context) {
        super(context);
        initView();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute fallbacks of 20 and 10 replace the field defaults 40 and 20; a view built in
        // code keeps 40 and 20.
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, Styleables.PickerView);
            textColor = array.getColor(0, 0xffffff);
            maxTextSize = array.getDimension(1, 20);
            minTextSize = array.getDimension(2, 10);
            array.recycle();
        }
        initView();
    }

    /**
     * Pixels dragged since the last rotation, positive downward, kept near ±half a row step.
     */
    float moveOffset = 0.0f;

    /**
     * Computes 1 − (target/maxRange)², never below 0. A target of 50 in a range of 100 gives 0.75,
     * and a target at ±100 or beyond gives 0.
     */
    private float computeScale(float maxRange, float target) {
        float ret = (float)(1.0f - Math.pow(target / maxRange, 2));
        return ret < 0 ? 0 : ret;
    }

    final void notifySelected() {
        if (onSelectListener != null)
            onSelectListener.onValueChanged(data.get(selectedIndex));
    }

    private void drawItems(Canvas canvas) {
        // The range is a quarter of the view height. At height 400 and moveOffset 50, the scale is
        // 0.75, giving size 35 and alpha 221 with the field defaults.
        float scale = computeScale(viewHeight / 4.0f, moveOffset);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        textPaint.setTextSize(textSize);
        textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float x = (float)(viewWidth / 2.0);
        float y = (float)(viewHeight / 2.0 + moveOffset);

        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Moves the baseline by the centre of the font box so the text is vertically centred on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        if (!data.isEmpty()) {
            canvas.drawText(data.get(selectedIndex) + suffix, x, baseline, textPaint);

            // Walks outward to both list ends; rows past the view edges still get drawn, at
            // minimum size.
            for (int i = 1; (selectedIndex - i) >= 0; i++) {
                drawItem(canvas, i, -1);
            }

            for (int i = 1; (selectedIndex + i) < data.size(); i++) {
                drawItem(canvas, i, 1);
            }
        }
    }

    /**
     * offset counts rows from the selection and index gives the side (−1 above, +1 below). The
     * data index is selectedIndex + index × offset, and y works out to centre + index × step ×
     * offset + moveOffset. Example: step 56, offset 1, index 1 and moveOffset −20 give y = centre
     * + 36.
     */
    private void drawItem(Canvas canvas, int offset, int index) {
        float moveStep = textMargin * minTextSize * offset;
        float moveLen = moveStep + index * moveOffset;
        float scale = computeScale(viewHeight / 4.0f, moveLen);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        textPaint.setTextSize(textSize);
        textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float y = (float)(viewHeight / 2.0 + index * moveLen);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(data.get(selectedIndex + index * offset) + suffix,
                (float) (viewWidth / 2.0), baseline, textPaint);
    }

    private void handleDown(MotionEvent event) {
        // Stops any fling so a new touch starts from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        moveOffset += event.getY() - lastTouchY;
        // Example with a step of 56: dragging up to −30 passes −28, so the first item moves to the
        // end and the offset becomes 26. A single event rotates at most once, and the rotation
        // needs a non-empty list.
        if (data.isEmpty()) {
            // Nothing to rotate.
        } else if (moveOffset > textMargin * minTextSize / 2) {
            moveLastToFront();
            moveOffset -= textMargin * minTextSize;
        } else if (moveOffset < -textMargin * minTextSize / 2) {
            moveFirstToEnd();
            moveOffset += textMargin * minTextSize;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void handleUp(MotionEvent event) {
        // Near-zero offsets are zeroed without a fling. Otherwise any old task is replaced by a
        // new one that runs now and then every 10 ms.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new PickerFlingTask(this, handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    private float lastTouchY;

    /**
     * Each rotation renumbers every item by one, which changes what selectedIndex shows.
     */
    private void moveFirstToEnd() {
        final String string = data.get(0);
        data.remove(0);
        data.add(string);
    }

    private void moveLastToFront() {
        final String string = data.get(data.size() - 1);
        data.remove(data.size() - 1);
        data.add(0, string);
    }

    private void initView() {
        timer = new Timer();
        data = new ArrayList<>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    /**
     * Clears the list in place, which after setData is the caller's list. selectedIndex is not
     * reset, so getCurrentData has nothing to return until new data arrives.
     */
    public void clearData() {
        data.clear();
    }

    /**
     * Picks the first match for showValue, or 0 if none matches. When showValue also equals
     * nextValue, the last item moves to the front and selectedIndex goes up by one. Example:
     * showValue at 2 moves to 3, and selectedIndex becomes 3, still on showValue. prevValue works
     * the same way in the other direction.
     */
    public void updateData(String showValue, String prevValue, String nextValue) {
        if (showValue == null) return;
        int showIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            if (showValue.equals(data.get(i))) {
                showIndex = i;
                break;
            }
        }

        selectedIndex = showIndex;
        if (showValue.equals(prevValue)) {
            moveFirstToEnd();
            selectedIndex = (showIndex - 1 + data.size()) % data.size();
        } else if (showValue.equals(nextValue)) {
            moveLastToFront();
            selectedIndex = (showIndex + 1) % data.size();
        }

        invalidate();
    }

    /**
     * Stores the given list itself, so rotations reorder it; the selection starts at size / 2, for
     * example 3 of 6.
     */
    public void setData(List<String> data, String suffix) {
        this.data = data;
        this.suffix = suffix;
        this.selectedIndex = data.size() / 2;
        invalidate();
    }

    public String getCurrentData() {
        return data.get(selectedIndex);
    }

    public String getData() {
        return data.get(selectedIndex);
    }

    private boolean measured = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Waits for onMeasure, since both the centre and the scale range need the view's size.
        if (measured)
            drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        measured = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            if (Math.abs(moveOffset) >= 0.0001) {
                scrollTask = new PickerFlingTask(this, handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
        }
        return true;
    }

    public void setColor(int color) {
        textColor = color;
        textPaint.setColor(textColor);
        // Sends an empty message through handler once the paint has the new colour.
        handler.sendMessage(handler.obtainMessage());
    }

    public void setOnSelectListener(PickerValueListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Sets the index only; it shows at the next draw.
     */
    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Assigns the static field, so every PickerView gets the new row step.
     */
    public void setTextMargin(float textMargin) {
        this.textMargin = textMargin;
    }

    /**
     * Set by handleUp and cancelled by handleDown or by a newer handleUp.
     */
    PickerFlingTask scrollTask;

    // Other names the screens use for setData/updateData/clearData.
    public void setItems(List<String> data, String suffix) { setData(data, suffix); }
    public void setValues(List<String> data, String suffix) { setData(data, suffix); }
    public void setRange(String showValue, String prevValue, String nextValue) { updateData(showValue, prevValue, nextValue); }
    public void setSelectedItem(String showValue, String prevValue, String nextValue) { updateData(showValue, prevValue, nextValue); }
    public void setSelectedValue(String showValue, String prevValue, String nextValue) { updateData(showValue, prevValue, nextValue); }
    public void clear() { clearData(); }
}
