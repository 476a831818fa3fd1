/*
 * Logs the BroadLink device picked in AddSceneCommandActivity's list.
 */
package com.meizu.lifekit.scenes;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.entity.broadlink.BlDevice;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddSceneCommandActivity activity;

    ItemSelectedListener(AddSceneCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BlDevice device = (BlDevice) parent.getItemAtPosition(position);
        Log.d(AddSceneCommandActivity.class.getSimpleName(), "selected device " + device.getMac());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
