/*
 * Holds one air cube card's widgets, found by AirCubeCard.createViewHolder, where switchArea is
 * the view that receives the card's click listener.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

public class AirCubeViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView qualityValueView;
    TextView qualityTitleView;
    TextView pm25ValueView;
    TextView pm25TitleView;
    Switch powerSwitch;
    LinearLayout switchArea;
}
