/*
 * Shows a vertical wheel of strings centred on selectedIndex. Neighbouring items are drawn above
 * and below, and their text size and alpha shrink with distance from the centre line. A drag
 * builds up in moveOffset; once it passes half a row step, one item moves from one end of the list
 * to the other and the offset is rebased. The list thus rotates circularly while selectedIndex
 * stays fixed. On release with a leftover offset, a NewPickerFlingTask is scheduled on the Timer
 * every 10 ms with handler passed to it. setData and updateData replace or rotate the list, and
 * drawing waits until onMeasure has recorded the size.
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

public class NewPickerView extends View {
    public static final String TAG = PickerView.class.getSimpleName();
    /**
     * The row step is textMargin × minTextSize. The field is static, so every NewPickerView shares
     * it.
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
    private NewPickerValueListener onSelectListener;
    private Timer timer;
    private Paint textPaint;
    /**
     * Its alpha byte has no effect, because drawItems and drawItem set the alpha on every draw.
     */
    private int textColor = 0xffffff;
    private String suffix = "";

    Handler handler = new NewPickerFlingHandler(this);

    public NewPickerView(Context context) {
        super(context);
        initView();
    }

    public NewPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attributes present, the fallbacks 20 and 10 replace the field initialisers; the
        // one-argument constructor keeps 40 and 20.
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
     * Drag distance in pixels since the last rotation, positive when content moves down.
     * handleMove keeps it near ±half a row step.
     */
    float moveOffset = 0.0f;

    /**
     * Returns 1 − (target/maxRange)², floored at 0, so the sign of target does not matter. With
     * maxRange 100, a target of 50 gives 0.75, and any target beyond ±100 gives 0.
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
        // Example: height 400 gives range 100, and moveOffset 50 gives scale 0.75. With the field
        // defaults, the size is 20 + 0.75 × 20 = 35 and the alpha is (int)(120 + 0.75 × 135) =
        // 221.
        float scale = computeScale(viewHeight / 4.0f, moveOffset);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        textPaint.setTextSize(textSize);
        textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float x = (float)(viewWidth / 2.0);
        float y = (float)(viewHeight / 2.0 + moveOffset);

        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Subtracting the midpoint of top and bottom centres the glyphs on y instead of resting
        // them on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        if (!data.isEmpty()) {
            canvas.drawText(data.get(selectedIndex) + suffix, x, baseline, textPaint);

            // Draws every item on each side, not only the visible ones; items far away scale to
            // the minimum and fall outside the canvas.
            for (int i = 1; (selectedIndex - i) >= 0; i++) {
                drawItem(canvas, i, -1);
            }

            for (int i = 1; (selectedIndex + i) < data.size(); i++) {
                drawItem(canvas, i, 1);
            }
        }
    }

    /**
     * offset is the row distance and index the direction (−1 above, +1 below). The item drawn is
     * selectedIndex + index × offset, at y = centre + index × step × offset + moveOffset, so all
     * rows move with the drag. Example: step 56, offset 2, index −1 and moveOffset 10 give y =
     * centre − 102.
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
        // A running fling is cancelled so the finger takes over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        moveOffset += event.getY() - lastTouchY;
        // With a step of 56, an offset of 30 passes 28, so the last item moves to the front and
        // the offset becomes −26, keeping the picture continuous. Only one rotation happens per
        // event. The rotations call get on the list, so it must not be empty.
        if (moveOffset > textMargin * minTextSize / 2) {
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
        // A near-zero offset is snapped to 0 and starts no fling. Otherwise a fresh task replaces
        // any earlier one, runs at once, and repeats every 10 ms.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new NewPickerFlingTask(this, handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    private float lastTouchY;

    /**
     * A rotation shifts every item by one index, so the item at selectedIndex changes while
     * selectedIndex does not.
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
     * Takes the first item equal to showValue, or index 0 if none matches. If showValue equals
     * prevValue or nextValue, the list rotates one step and selectedIndex moves the same way, so
     * it still points at showValue. Example: showValue at 3 equals prevValue, the first item moves
     * to the end, and showValue and selectedIndex are both 2.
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
     * Keeps the caller's list rather than a copy, so later rotations reorder that list. The
     * selection starts in the middle, so 7 items give index 3. An empty list gives index 0, and
     * drawItems then draws nothing.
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
        // Nothing is drawn before measurement, because the centre and the scale range come from
        // the measured size.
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
        // After the paint update, an empty message is posted to handler.
        handler.sendMessage(handler.obtainMessage());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            if (Math.abs(moveOffset) >= 0.0001) {
                scrollTask = new NewPickerFlingTask(this, handler);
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

    public void setOnSelectListener(NewPickerValueListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Does not call invalidate; the new index appears at the next draw.
     */
    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Writes the static field, so the row step changes for every NewPickerView.
     */
    public void setTextMargin(float textMargin) {
        this.textMargin = textMargin;
    }

    /**
     * The task currently on timer, or null; handleDown and handleUp cancel it before replacing it.
     */
    NewPickerFlingTask scrollTask;

    // Other names the screens use for setData/updateData.
    public void setItems(List<String> data, String suffix) { setData(data, suffix); }
    public void setValues(List<String> data, String suffix) { setData(data, suffix); }
    public void setRange(String showValue, String prevValue, String nextValue) { updateData(showValue, prevValue, nextValue); }
    public void setSelectedItem(String showValue, String prevValue, String nextValue) { updateData(showValue, prevValue, nextValue); }
    public void setSelectedValue(String showValue, String prevValue, String nextValue) { updateData(showValue, prevValue, nextValue); }
}
