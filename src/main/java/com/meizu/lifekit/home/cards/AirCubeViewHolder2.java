/*
 * Plain holder for the widgets of one AirCube card, filled by AirCubeCard2.createViewHolder and
 * read by the listener and load task in this package.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

public class AirCubeViewHolder2 {
    TextView name;
    TextView qualityIndex;
    TextView qualityTitle;
    TextView pm25;
    TextView pm25Title;
    ImageView icon;
    Switch powerSwitch;
    LinearLayout switchArea;
}
