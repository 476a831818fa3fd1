/*
 * Forwards taps on the task-setting row to SpMiniActivity.clickTaskSetting. ButterKnife's
 * debouncing base drops rapid repeat clicks first, and the binder reference is only stored.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpMiniTaskSettingClickListener extends DebouncingOnClickListener {

    final SpMiniActivity$$ViewBinder binder;
    final SpMiniActivity activity;

    SpMiniTaskSettingClickListener(SpMiniActivity$$ViewBinder binder, SpMiniActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickTaskSetting();
   
    }
}
