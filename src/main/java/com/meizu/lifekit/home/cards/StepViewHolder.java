/*
 * Count text and progress bar that StepCounterCard caches in its view's tag.
 */
package com.meizu.lifekit.home.cards;

import android.widget.TextView;

import com.meizu.lifekit.utils.widget.BarProgressView;

/**
 * StepViewHolder
 */
public class StepViewHolder {
    TextView stepNumView;
    BarProgressView progressView;
}
