/*
 * Forwards taps on the power view to SpMiniActivity.clickSpMiniSwitch. The ButterKnife debouncing
 * base filters rapid repeat clicks before doClick runs, and the binder reference is only stored.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpMiniSwitchClickListener extends DebouncingOnClickListener {

    final SpMiniActivity$$ViewBinder binder;
    final SpMiniActivity activity;

    SpMiniSwitchClickListener(SpMiniActivity$$ViewBinder binder, SpMiniActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickSpMiniSwitch();
   
    }
}
