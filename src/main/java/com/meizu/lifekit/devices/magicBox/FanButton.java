/*
 * Turns an ImageView into a four-way direction pad that lights the quarter the user touches.
 * onTouchEvent turns the touch-down point into an angle around the center and sets one direction
 * flag and the matching DPAD key code. setPressed then turns that flag into a 90-degree wedge,
 * which onDraw paints over the view. On release the wedge is cleared, and getKeyCode lets a click
 * handler read the last direction chosen.
 */
package com.meizu.lifekit.devices.magicBox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meizu.lifekit.Styleables;

public class FanButton extends ImageView {

    private int buttonColor = Color.WHITE;
    /**
     * Drawn by onDraw; both stay 0, so nothing is drawn, until a press chooses a quarter.
     */
    private int startAngle;
    private int sweepAngle;
    private float centerX;
    private float centerY;
    private Paint paint;
    private RectF arcRect;

    private int viewWidth;
    private int viewHeight;

    /**
     * Read from attribute index 3; when false, setPressed does nothing at all, not even the
     * superclass call, so no wedge is ever drawn.
     */
    private boolean animateOnPress;
    /**
     * One-shot flags, set on touch-down and cleared by setPressed once the wedge has been chosen.
     */
    private boolean pressedUp;
    private boolean pressedDown;
    private boolean pressedLeft;
    private boolean pressedRight;
    /**
     * Keeps its last value: a touch landing exactly on a boundary angle leaves the previous
     * direction in place, and it is 0 before any touch.
     */
    private int keyCode;


    public FanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressedLeft = pressedRight = pressedUp = pressedDown = false;
        this.initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FanButton);
            buttonColor = a.getColor(0, buttonColor);
            startAngle = a.getInt(1, 0);
            sweepAngle = a.getInt(2, 0);
            animateOnPress = a.getBoolean(3, false);
            a.recycle();
        }

        setButtonColor(buttonColor);
    }

    private void setButtonColor(int color) {
        this.buttonColor = color;
        paint.setColor(this.buttonColor);
        paint.setAlpha(10);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        invalidate();
    }

    public FanButton(Context context) {
        super(context);
        this.initFromAttributes(context, null);
    }

    public int getKeyCode() {
        return keyCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // useCenter true draws a pie slice from the center rather than a bare arc.
        canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;

        arcRect = new RectF(
                centerX - viewWidth / 2,
                centerY - viewHeight / 2,
                centerX + viewWidth / 2,
                centerY + viewHeight / 2);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Offsets from the center. Screen y grows downward, so straight up yields 270 after
            // normalizing: on a 200x200 view, a touch at (100, 20) gives x=0, y=-80, atan2 of -90
            // degrees, normalized to 270, which is up.
            float x = event.getX() - centerX;
            float y = event.getY() - centerY;

            double angle = Math.atan2(y, x) / Math.PI * 180;
            if (angle < 0) {
                angle += 360;
            }

            // The intervals are open, so exactly 45, 135, 225 and 315 match no branch and set
            // no flag.
            if (angle > 225 && angle < 315) {
                pressedUp = true;
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
            } else if ((angle >= 0 && angle < 45) || (angle > 315 && angle < 360)) {
                pressedRight = true;
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            } else if (angle > 45 && angle < 135) {
                pressedDown = true;
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
            } else if (angle > 135 && angle < 225) {
                pressedLeft = true;
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // Release hides the wedge by zeroing the alpha and both angles.
            paint.setAlpha(0);
            startAngle = 0;
            sweepAngle = 0;
            invalidate();
        }

        // The flags are set before this call because the View's own touch handling is what calls
        // setPressed on a clickable view.
        return super.onTouchEvent(event);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (animateOnPress) {
            super.setPressed(pressed);
            if (paint != null) {
                int alpha = pressed ? 15 : 10;
                paint.setAlpha(alpha);

                // Android arc angles run clockwise from 3 o'clock, so each wedge covers the same
                // range the touch test used: left 135 to 225, right 315 to 45, up 225 to 315, down
                // 45 to 135. With no flag set, the previous angles are kept.
                if (pressedLeft) {
                    startAngle = 135;
                    sweepAngle = 90;
                } else if (pressedRight) {
                    startAngle = 315;
                    sweepAngle = 90;
                } else if (pressedUp) {
                    startAngle = 225;
                    sweepAngle = 90;
                } else if (pressedDown) {
                    startAngle = 45;
                    sweepAngle = 90;
                }

                invalidate();

                // Clearing here means a later setPressed with no new touch-down leaves the angles
                // unchanged and only changes the alpha.
                pressedLeft = false;
                pressedRight = false;
                pressedUp = false;
                pressedDown = false;
            }
        }
    }
}
