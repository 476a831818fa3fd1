/*
 * Compound circular indicator that inflates its layout into itself and switches between three
 * displays. The measuring display shows the trace animation, the result display shows the number,
 * unit and tip text, and the syncing display shows only the syncing label. Each show method sets
 * every child's visibility itself, so they may be called in any order. The animation controls pass
 * straight through to the embedded HeartRateAnimationView.
 */
package com.meizu.lifekit.devices.bong.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.CircleProgress2View;

public class HeartRateCircleView extends FrameLayout
{
    private TextView heartRateText;
    private TextView heartRateUnitText;
    private TextView tipsText;
    private TextView syncingText;
    private CircleProgress2View progressView;
    private View dividerLine;
    private HeartRateAnimationView animationView;

    public HeartRateCircleView(Context context)
    {
        super(context);
        init(context);
    }

    public HeartRateCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public HeartRateCircleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can find them. The layout must contain every id used there, or
        // the casts and later calls fail.
        inflater.inflate(R.layout.view_bong_heart_rate_indicator, this, true);

        // The font is loaded from assets on each construction and applied only to the heart-rate
        // number.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
        progressView = (CircleProgress2View) findViewById(R.id.view_circle_progress);
        animationView = (HeartRateAnimationView) findViewById(R.id.view_heart_rate_animation);
        dividerLine = findViewById(R.id.view_divider_line);
        heartRateText = (TextView) findViewById(R.id.tv_heart_rate);
        heartRateUnitText = (TextView) findViewById(R.id.tv_heart_rate_unit);
        tipsText = (TextView) findViewById(R.id.tv_heart_rate_tips);
        syncingText = (TextView) findViewById(R.id.tv_syncing);
        heartRateText.setTypeface(typeFace);
    }


    public void showMeasuring()
    {
        // Progress returns to 0 and all result views are hidden before the animation is shown and
        // restarted from an empty trace.
        progressView.setProgress(0);
        dividerLine.setVisibility(View.GONE);
        heartRateText.setVisibility(View.GONE);
        heartRateUnitText.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        syncingText.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.start();
    }

    public void setHeartRate(int heartRate, boolean isLast ,int progress)
    {
        // The animation is stopped before it is hidden; progress is shown as given, and isLast
        // picks which tip string appears.
        animationView.stop();
        animationView.setVisibility(View.GONE);
        syncingText.setVisibility(View.GONE);

        dividerLine.setVisibility(View.VISIBLE);
        heartRateText.setVisibility(View.VISIBLE);
        heartRateUnitText.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        progressView.setProgress(progress);

        heartRateText.setText(String.valueOf(heartRate));
        if(isLast)
            tipsText.setText(R.string.last_heart_rate);
        else
            tipsText.setText(R.string.the_heart_rate);
    }

    public void showPreparing()
    {
        progressView.setProgress(0);
        dividerLine.setVisibility(View.GONE);
        heartRateText.setVisibility(View.GONE);
        heartRateUnitText.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        // syncingText is hidden along with the rest and then made visible, so it ends up as the
        // only label shown.
        syncingText.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        syncingText.setVisibility(View.VISIBLE);
    }

    public void resumeAnimation()
    {
        animationView.resume();
    }

    public void pauseAnimation()
    {
        animationView.pause();
    }

    public void release()
    {
        animationView.stop();
    }

    public void setProgress(int progress)
    {
        progressView.setProgress(progress);
    }
}
