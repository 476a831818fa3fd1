/*
 * Pushes new step totals to a StepCounterCard held weakly. On each step change it rewrites the
 * count text if the card is still reachable; the progress bar waits for the next bindView.
 */
package com.meizu.lifekit.home.cards;

import com.meizu.lifekit.utils.step.WeakStepListener;

/**
 * StepListener
 */
class StepListener extends WeakStepListener<StepCounterCard> {

    public StepListener(StepCounterCard target) {
        super(target);
    }

    @Override
    public void onStepChanged() {
        StepCounterCard card = reference.get();
        if(card != null && card.view != null){
            card.getViewHolder().stepNumView.setText(String.valueOf(card.stepSource.getTotalSteps()));
        }
    }

    @Override
    public void onStepDataUpdated() {

    }
}
