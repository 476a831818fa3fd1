/*
 * A TextView that draws a number plus a unit text itself, right-aligned, and counts the number up
 * by one step per stepProgress call. While currentValue is below targetValue, each call raises it
 * by 1 in integer mode or 0.1 otherwise, refreshes valueText and posts message 256 to its
 * ProgressHandler; once the target is reached it posts 257 instead. The view owns a Timer: it is
 * created in the three-argument constructor or on attach, and cancelled and dropped on detach.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

/**
 * 动态进度的TextView
 */
public class ValueProgressView extends TextView {

    private float currentValue = 0;//当前值
    private float targetValue = 0;//目标值

    private boolean integerMode=true;
    private String valueText = "";//当前值的文本
    private String unitText="";
    ProgressListener progressListener = null;
    private float textX = 0;
    private float textY = 0;

    private Handler handler=new ProgressHandler(this);
    private Timer timer;
    private Paint paint;

    public ValueProgressView(Context context) {
        super(context);
        paint=new Paint();
    }

    public ValueProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ValueProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timer=new Timer();
        paint=new Paint();
    }

    public synchronized void stepProgress() {
            if(currentValue<targetValue) {

                if(integerMode){
                    currentValue=currentValue+1;
                    // Integer mode cuts the float text at the point, so 5.0 shows as "5"; the
                    // other branch keeps one decimal, so 0.70000005 shows as "0.7".
                    valueText=String.valueOf(currentValue).substring(0, String.valueOf(currentValue).indexOf("."));

                }else{
                    currentValue= (float) (currentValue + 0.1);
                    valueText = String.valueOf(currentValue).substring(0, String.valueOf(currentValue).indexOf(".")+2);
                }
                Message message=handler.obtainMessage(256);
                handler.sendMessage(message);
            }else{
                Message message = handler.obtainMessage(257);
                handler.sendMessage(message);
            }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(timer==null) {
            // Recreates the timer after a detach cancelled it, and covers the one-argument
            // constructor, which creates none.
            timer=new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(timer!=null) {
            timer.cancel();
            timer=null;
        }
        super.onDetachedFromWindow();
    }

    public void computeTextPosition(String unit){
        // Right-aligns value plus unit against the view width; the baseline sits three quarters
        // down, so a height of 100 gives 75.
        textX=getWidth()-paint.measureText(valueText+unit);
        textY=getHeight()*3/4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeTextPosition(unitText);
        if(!valueText.equals("")) {
            // Clears the TextView's own text so only the value and unit drawn on the canvas
            // appear.
            this.setText("");
            canvas.drawText(valueText + unitText, textX, textY, paint);
        }else{
            canvas.drawText(valueText,textX,textY,paint);
        }

    }

}
