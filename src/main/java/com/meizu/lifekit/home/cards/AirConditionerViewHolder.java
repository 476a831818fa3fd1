/*
 * Holds one air conditioner card's widgets, which AirConditionerLoader updates.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

public class AirConditionerViewHolder {
    ImageView iconView;
    TextView nameView;
    Switch powerSwitch;
    TextView temperatureView;
    TextView statusView;
}
