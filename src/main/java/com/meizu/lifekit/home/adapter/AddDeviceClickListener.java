/*
 * Opens PickDeviceActivity when the add-device button is clicked, starting it from the context of
 * the adapter given at construction.
 */
package com.meizu.lifekit.home.adapter;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.devices.PickDeviceActivity;

class AddDeviceClickListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    AddDeviceClickListener(HomeCardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PickDeviceActivity.class);
        adapter.context.startActivity(intent);
    }

}
