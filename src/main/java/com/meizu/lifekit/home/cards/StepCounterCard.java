/*
 * Shows a step total and its progress toward a target. The constructor inflates the layout, loads
 * a font from assets and registers a StepListener with the shared CompositeStepSource, which
 * rewrites the count on each step change. getViewHolder caches the holder in the view's tag, so
 * repeated calls return the same views. bindView sets both the number and the progress bar.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.step.CompositeStepSource;
import com.meizu.lifekit.utils.step.StepSource;
import com.meizu.lifekit.utils.widget.BarProgressView;

/**
 * StepCounterCard
 */
public class StepCounterCard {
    View view;
    StepSource stepSource;

    private final SharedPreferences preferences;
    private final Typeface typeface;
    private StepListener listener;

    public StepCounterCard(Context context)
    {
        view = LayoutInflater.from(context).inflate(R.layout.card_step_counter_new, null);

        preferences = context.getSharedPreferences("step_target_setting", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
        stepSource = CompositeStepSource.getInstance();
        // The listener holds this card through WeakStepListener's reference.
        listener = new StepListener(this);
        stepSource.addListener(listener);
    }

    public StepViewHolder getViewHolder()
    {
        StepViewHolder holder = (StepViewHolder) view.getTag();
        if(holder == null){
            holder = new StepViewHolder();
            holder.stepNumView = (TextView) view.findViewById(R.id.tv_step_num);
            holder.progressView = (BarProgressView) view.findViewById(R.id.step_bar_progress);
            holder.stepNumView.setTypeface(typeface);
            view.setTag(holder);
        }

        return holder;
    }

    public void bindView(StepViewHolder holder)
    {
        int currentStepNum = stepSource.getTotalSteps();
        holder.stepNumView.setText(String.valueOf(currentStepNum));
        // Percent is steps times 100 over the stored target, default 8000; e.g. 2000 steps give
        // 25.0 and 12000 give 150.0, since nothing caps the value.
        float currentPercent = (float) (currentStepNum * 100) / preferences.getInt("set_step_target_number", 8000);
        holder.progressView.setCurrentPercent(currentPercent);
    }

    public View getView(){
        return this.view;
    }
}
