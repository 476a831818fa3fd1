/*
 * ImageView that splits its circle into four 90-degree sectors and reports which one was touched
 * as a D-pad key code. A touch down works out the angle from the center and sets a pressed flag
 * and keyCode. setPressed turns that flag into a sector arc with a faint alpha, which onDraw fills
 * under the image, and then clears the flags. Color, start angle, sweep and whether the press
 * effect is on come from the FanButton styleable attributes.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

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

import com.meizu.lifekit.R;

public class FanButton extends ImageView {
    private int buttonColor = Color.WHITE;
    private Paint paint;

    private int width;
    private int height;
    private float centerX;
    private float centerY;


    /**
     * Arc drawn by onDraw, in degrees clockwise from the positive x axis; both start at 0 and are
     * reset to 0 on touch up, which draws nothing.
     */
    private int startAngle;
    private int sweepAngle;

    /**
     * When false, setPressed does nothing, so neither the highlight nor the base pressed state
     * changes.
     */
    private boolean pressEffect;

    private RectF arcBounds;

    /**
     * D-pad key chosen by the last touch down; it keeps its old value when a touch lands exactly
     * on a sector border.
     */
    private int keyCode;


    private boolean pressedLeft = false;
    private boolean pressedRight = false;
    private boolean pressedTop = false;
    private boolean pressedBottom = false;

    /**
     * Skips initAttributes, so paint stays null and setPressed leaves the highlight alone.
     */
    public FanButton(Context context) {
        super(context);
    }

    public FanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {

        paint = new Paint();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FanButton);
            // Attributes are read by index 0 to 3, so their order in the styleable declaration
            // must match.
            buttonColor = a.getColor(0, buttonColor);
            startAngle = a.getInt(1, 0);
            sweepAngle = a.getInt(2, 0);
            pressEffect = a.getBoolean(3, false);

            a.recycle();
        }
        setButtonColor(buttonColor);
    }


    private void setButtonColor(int color) {
        this.buttonColor = color;

        paint.setColor(buttonColor);
        // Alpha is set after setColor because setColor also replaces the alpha with the color's
        // own; 10 of 255 keeps the idle fill barely visible.
        paint.setAlpha(10);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        invalidate();
    }

    public int getKeyCode() {
        return keyCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // arcBounds comes from onSizeChanged; the arc is filled before super.onDraw so the image
        // paints over it.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);

        super.onDraw(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Integer division: a 101-pixel width gives centerX 50 and horizontal bounds 0 to 100.
        centerX = w / 2;
        centerY = h / 2;
        arcBounds = new RectF(centerX - width / 2, centerY - height / 2,
                centerX + width / 2, centerY + height / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // Angle of the touch point around the center, in degrees 0..360
            double d = Math.atan2(y - centerY, x - centerX) / Math.PI * 180.0d;

            // atan2 returns -180 to 180; adding 360 moves negatives up, e.g. -90 becomes 270, and
            // because screen y grows downward, 270 points straight up.
            if (d < 0) {

                d = d + 360.0d;
            }

            // Each sector spans 90 degrees; exact borders such as 45 or 315, and 0 itself, match
            // no branch and leave the flags and keyCode unchanged.
            if (d > 225.0d && d < 315.0d) {
                pressedTop = true;
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
            } else if ((d > 0.0d && d < 45.0d) || (d > 315.0d && d < 360.0d)) {
                pressedRight = true;
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            } else if (d > 45.0d && d < 135.0d) {
                pressedBottom = true;
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
            } else if (d > 135.0d && d < 225.0d) {
                pressedLeft = true;
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            }


        } else if (action == MotionEvent.ACTION_UP) {
            // Clears the highlight on release, since alpha 0 and a zero sweep draw nothing.
            paint.setAlpha(0);
            startAngle = 0;
            sweepAngle = 0;
            invalidate();
        }

        // The base handling updates the pressed state through setPressed, which reads the flag set
        // above.
        return super.onTouchEvent(event);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressEffect) {

            super.setPressed(pressed);

            if (paint != null) {
                // 15 while pressed and 10 otherwise, on the 0 to 255 scale.
                paint.setAlpha((pressed) ? 15 : 10);


                // Angles grow clockwise on screen, so 225 to 315 is the top sector and 45 to 135
                // the bottom; with no flag set, the previous arc is kept.
                if (pressedLeft) {
                    startAngle = 135;
                    sweepAngle = 90;
                } else if (pressedRight) {
                    startAngle = 315;
                    sweepAngle = 90;
                } else if (pressedTop) {
                    startAngle = 225;
                    sweepAngle = 90;
                } else if (pressedBottom) {
                    startAngle = 45;
                    sweepAngle = 90;
                }

                invalidate();

                // Flags are used once, so the next setPressed call, e.g. on release, keeps the
                // current sector and only changes the alpha.
                pressedLeft = false;
                pressedRight = false;
                pressedTop = false;
                pressedBottom = false;
            }
        }
    }

}
