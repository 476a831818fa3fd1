/*
 * Copies MagicBoxActivity.deviceName into the first Device row matching the activity's deviceMac
 * and writes it to every matching row. It then posts 2 to uiHandler; with no matching row it posts
 * 1 and changes nothing.
 */
package com.meizu.lifekit.devices.magicBox;

import android.util.Log;

import com.meizu.lifekit.entity.Device;

import java.util.List;

import org.litepal.crud.DataSupport;

class NicknameTask implements Runnable {
    final MagicBoxActivity activity;

    NicknameTask(MagicBoxActivity magicBoxActivity) {
        this.activity = magicBoxActivity;
    }

    @Override
    public void run() {
        List tmpResults = DataSupport.where(new String[]{"mac=?", this.activity.deviceMac}).find(Device.class);
        if (tmpResults.isEmpty()) {
            this.activity.uiHandler.sendEmptyMessage(1);
            return;
        }
        Device tmp = (Device) tmpResults.get(0);
        tmp.setNickname(MagicBoxActivity.deviceName);
        tmp.updateAll(new String[]{"mac=?", this.activity.deviceMac});
        Log.d(MagicBoxActivity.TAG, "query device table tmp.setNickname " + MagicBoxActivity.deviceName);
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
