/*
 * Holds the four text views of one blood-pressure card, filled by
 * BloodPressureCard.createViewHolder.
 */
package com.meizu.lifekit.home.cards;

import android.widget.TextView;

public class BloodPressureViewHolder {
    TextView name;
    TextView pulseRate;
    TextView highPressure;
    TextView lowPressure;

}
