/*
 * Holds the eight text views of one driving-track row, so DrivingTrackAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.widget.TextView;

class DrivingTrackViewHolder {
    TextView dateView, timeView, chargeView, mileageView,
            consumptionView, accelerationView, brakeView, idleView;
    final DrivingTrackAdapter adapter;

    DrivingTrackViewHolder(DrivingTrackAdapter adapter) {
        this.adapter = adapter;
    }
}
