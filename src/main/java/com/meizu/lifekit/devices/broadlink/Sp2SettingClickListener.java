/*
 * Forwards clicks on Sp2Activity's task setting control to clickSp2TaskSetting. ButterKnife's
 * debouncing drops rapid repeat clicks.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Sp2SettingClickListener extends DebouncingOnClickListener {
    final Sp2Activity activity;
    final Sp2Activity$$ViewBinder binder;


    Sp2SettingClickListener(Sp2Activity$$ViewBinder binder, Sp2Activity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
          this.activity.clickSp2TaskSetting();
    }
}
