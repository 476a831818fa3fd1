/*
 * Removes the local records of the unbound band. The step source is reset to 0 both in AppConfig
 * and in CompositeStepSource. Then the home cards and device rows whose MAC equals BongManager2's
 * device MAC are deleted through LitePal.
 */
package com.meizu.lifekit.devices.bong;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.step.CompositeStepSource;

import org.litepal.crud.DataSupport;

class ClearBongDataTask implements Runnable {
    final BongSettingHandler handler;
    final BongSettingActivity activity;

    ClearBongDataTask(BongSettingHandler bongSettingHandler, BongSettingActivity settingActivity) {
        handler = bongSettingHandler;
        activity = settingActivity;
    }

    @Override
    public void run() {
        AppConfig.saveStepSource(activity, 0);
        CompositeStepSource.getInstance().selectSource(0);
        // The MAC is read when the task runs, so which rows match depends on what BongManager2
        // reports at that moment.
        DataSupport.deleteAll(NewHomeCard.class,
                "devicemac=?", BongManager2.getInstance().getDeviceMac());
        DataSupport.deleteAll(Device.class,
                "mac=?", BongManager2.getInstance().getDeviceMac());
    }
}
