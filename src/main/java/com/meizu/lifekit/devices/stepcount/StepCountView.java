/*
 * One day's step page: the step count (counted up by CountAnimationRunnable), the day's target and
 * a rank line. A tap on the page goes to StepCountListener.onTap; a tap on the rank line goes to
 * onSelectionChanged(selected), selected being true once the user is logged in (open the ranking)
 * and false before (log in first).
 */
package com.meizu.lifekit.devices.stepcount;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.StepCount;

public class StepCountView extends LinearLayout {
    StepCountListener listener;
    TextView contentView;
    boolean selected;
    TextView valueText;
    int currentValue;
    int targetValue;
    int step;
    boolean finished = true;
    private TextView targetText;
    private int type;
    private int rankType;
    private int sportTarget;
    private StepCount stepCount;
    private final CountAnimationRunnable countRunnable = new CountAnimationRunnable(this);

    public StepCountView(Context context, int type) {
        super(context);
        this.type = type;
        init(context);
    }

    public StepCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueText = new TextView(context);
        valueText.setTextSize(48);
        valueText.setTextColor(Color.WHITE);
        valueText.setGravity(Gravity.CENTER);
        valueText.setText("0");
        targetText = new TextView(context);
        targetText.setTextColor(Color.WHITE);
        targetText.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);
        addView(valueText);
        addView(targetText);
        addView(contentView);
        setOnClickListener(new StepCountClickListener(this));
        contentView.setOnClickListener(new StepCountSelectListener(this));
        refreshLoginState();
    }

    public void setOnStepListener(StepCountListener listener) {
        this.listener = listener;
    }

    /** Shows the day's count at once. */
    public void setData(int steps, StepCount count) {
        removeCallbacks(countRunnable);
        stepCount = count;
        currentValue = targetValue = steps;
        finished = true;
        refresh();
    }

    /** Counts up (or down) from the shown value to the new one. */
    public void setSteps(int steps, StepCount count) {
        stepCount = count;
        targetValue = steps;
        refresh();
        startAnimation();
    }

    public void showTodaySteps(int steps, StepCount count) {
        setSteps(steps, count);
    }

    public void setSportTarget(int target) {
        sportTarget = target;
        refresh();
    }

    public void setLogged(boolean logged) {
        selected = logged;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void refreshLoginState() {
        if (!selected) {
            contentView.setText(R.string.step_login_to_see_rank);
        } else if (stepCount != null && stepCount.getRank() > 0) {
            contentView.setText(getContext().getString(R.string.step_rank_format, stepCount.getRank()));
        } else {
            contentView.setText(R.string.step_view_rank);
        }
    }

    public void refresh() {
        valueText.setText(String.valueOf(currentValue));
        targetText.setText(getContext().getString(R.string.step_target_format, sportTarget));
        refreshLoginState();
    }

    public void startAnimation() {
        removeCallbacks(countRunnable);
        int diff = targetValue - currentValue;
        if (diff == 0) {
            finished = true;
            valueText.setText(String.valueOf(currentValue));
            return;
        }
        step = diff / 20;
        if (step == 0) step = diff > 0 ? 1 : -1;
        finished = false;
        post(countRunnable);
    }

    public void stopAnimation() {
        removeCallbacks(countRunnable);
        currentValue = targetValue;
        finished = true;
        valueText.setText(String.valueOf(currentValue));
    }
}
