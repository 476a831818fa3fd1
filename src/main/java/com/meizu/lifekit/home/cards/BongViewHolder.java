/*
 * Holds the widgets of one Bong card; BongCard shows or hides the heart-rate layout, divider and
 * their texts according to heart-rate support.
 */
package com.meizu.lifekit.home.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BongViewHolder {
    ImageView icon;
    TextView name;
    TextView stepNumber;
    TextView stepUnit;
    TextView step;
    TextView heartRateNumber;
    TextView heartRateUnit;
    TextView heartRate;
    RelativeLayout stepLayout;
    RelativeLayout heartRateLayout;
    View divider;
}
