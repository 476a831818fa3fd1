/*
 * Draws a faint filled circle or rounded rectangle behind an ImageView's image as a touch
 * highlight. Color and shape come from layout attributes, and onSizeChanged computes the center,
 * radius and rectangle that onDraw uses. setPressed changes the paint's alpha or color to show the
 * pressed state, then redraws.
 */
package com.meizu.lifekit.devices.magicBox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.Styleables;

public class CircularButton extends ImageView {

    private int buttonColor = Color.WHITE;
    // shape: 1 circle, 2 rounded rectangle, 3 circle with its own press colors
    private int buttonShape;
    /**
     * Derived in onSizeChanged; onDraw depends on them being set before the first draw.
     */
    private float centerX;
    private float centerY;

    private Paint paint;
    private RectF buttonRect;

    private int viewWidth;
    private int viewHeight;
    /**
     * Half the smaller side; circles are drawn at 85% of it, so a 200x120 view gives radius 60 and
     * a circle of radius 51.
     */
    private int radius;

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initFromAttributes(context, attrs);
        applyPressedColor();
    }

    private void applyPressedColor() {
        switch (buttonShape) {
            case 3: {
                paint.setAlpha(10);
                paint.setColor(getResources().getColor(R.color.dpad_center_press));
                invalidate();
                break;
            }
        }
    }


    private void initFromAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CircularButton);
            buttonColor = a.getColor(0, buttonColor);
            // Attribute index 0 is the color and index 1 the shape, which defaults to the circle
            // (1) when unset.
            buttonShape = a.getInt(1, 1);
            a.recycle();
        }
        setButtonColor(buttonColor);
    }

    private void setButtonColor(int color) {
        this.buttonColor = color;
        paint.setColor(this.buttonColor);
        // Alpha 10 out of 255 keeps the fill nearly transparent, so the image on top stays
        // visible.
        paint.setAlpha(10);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        invalidate();
    }


    /**
     * With this constructor paint stays null and buttonShape is 0, so onDraw matches no shape and
     * setPressed skips its paint update.
     */
    public CircularButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        switch (buttonShape) {
            case 1: {
                canvas.drawCircle(centerX, centerY, radius - radius * 0.15f, paint);
                break;
            }
            case 2: {
                // Corner radii are 75 pixels on both axes.
                canvas.drawRoundRect(buttonRect, 75, 75, paint);
                break;
            }
            case 3: {
                canvas.drawCircle(centerX, centerY, radius - radius * 0.15f, paint);
                break;
            }

        }

        // The shape is drawn first so the ImageView's content is painted over it.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(w, h) / 2;

        // Only shape 2 builds buttonRect, and only onDraw's case 2 reads it. For w=201, integer
        // division makes centerX 100, so the rect spans 0 to 200.
        if (buttonShape == 2) {

            buttonRect = new RectF(
                    centerX - viewWidth / 2,
                    centerY - viewHeight / 2,
                    centerX + viewWidth / 2,
                    centerY + viewHeight / 2);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (paint != null) {

            // Shape 3 switches between the press and normal color resources; other shapes keep
            // their color and go from alpha 10 to 15 while pressed.
            switch (buttonShape) {
                case 3: {
                    paint.setAlpha(10);
                    paint.setColor(pressed ? getResources().getColor(R.color.dpad_center_press) : getResources().getColor(R.color.dpad_center_normal));
                    break;
                }
                default: {
                    int alpha = pressed ? 15 : 10;
                    paint.setAlpha(alpha);
                }
            }
            invalidate();
        }
    }
}
