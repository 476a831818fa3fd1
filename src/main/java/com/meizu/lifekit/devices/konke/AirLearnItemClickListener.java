/*
 * Records the tapped row as the chosen match in two places, the adapter's highlight and the
 * activity's selectedIndex, which have to stay in step.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;
import android.widget.AdapterView;

class AirLearnItemClickListener implements AdapterView.OnItemClickListener {
    final AirLearnSelectActivity activity;

    AirLearnItemClickListener(AirLearnSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.setSelectedPosition(position);
        activity.selectedIndex = position;
    }
}
