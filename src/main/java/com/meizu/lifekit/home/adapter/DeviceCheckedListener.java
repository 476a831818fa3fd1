/*
 * Records a row checkbox's new value in the adapter's checkedStates, under the row position
 * captured when getView created this listener.
 */
package com.meizu.lifekit.home.adapter;

import android.widget.CompoundButton;

class DeviceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DeviceFoundAdapter adapter;
    /**
     * Fixed at creation; a recycled view gets a new listener for its new row.
     */
    final int position;

    DeviceCheckedListener(DeviceFoundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.checkedStates.put(position, isChecked);
    }
}
