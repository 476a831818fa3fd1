/*
 * Follows the remote-control connection state, keeps the activity's status text in step and stores
 * each state in rcStatus for KeyClickListener's checks. When the reported box is not the one with
 * the activity's deviceMac, it steps through discovered TVs by index with scanCounter and calls
 * connectTV on the next one. Only a connection to the right box shows connected and restores the
 * power icon.
 */
package com.meizu.lifekit.devices.magicBox;

import com.meizu.lifekit.R;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DevMgrStatusObserver;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DeviceMgrStatus;
import com.yunos.lib.tvhelperengine.devmgr.DeviceItem;

class RemoteStatusObserver implements DevMgrStatusObserver {
    final MagicBoxActivity activity;

    RemoteStatusObserver(MagicBoxActivity magicBoxActivity) {
        this.activity = magicBoxActivity;
    }

    @Override
    public void notify(DeviceMgrStatus deviceMgrStatus, Object obj) {
        int stringID = R.string.ryfit_connecting;
        this.activity.rcStatus = deviceMgrStatus;
        DeviceItem mDeviceItem = DevMgr.getAdvancedDevMgrInterface().getRemoteControlDevice();
        switch (deviceMgrStatus) {
            case STATUS_RC_CONNECTED:
                if (mDeviceItem.getDevInfo() == null || !mDeviceItem.getDevInfo().mDevUUID.equals(this.activity.deviceMac)) {
                    // scanCounter wraps to 0 when it reaches deviceCount. With deviceCount 2, the
                    // indices tried run 0, 1, 0, 1 and so on. A counter already above deviceCount
                    // stops the retries and leaves the connecting text.
                    if (this.activity.scanCounter <= this.activity.deviceCount) {
                        if (this.activity.scanCounter == this.activity.deviceCount) {
                            this.activity.scanCounter = 0;
                        }
                        this.activity.devMgrInterface.connectTV(this.activity.scanCounter++);
                    }
                    break;
                }
                stringID = R.string.ryfit_connected;
                this.activity.powerIcon.setAlpha(1.0f);
                break;
            case STATUS_RC_CONNECTING:
                // Keeps the default connecting text.
                break;
            case STATUS_RC_DISCONNECTED:
                // A disconnect of some other box resumes the cycle and keeps the connecting text.
                // A disconnect of the right box, missing device info, or a counter above
                // deviceCount shows disconnected.
                if (!(mDeviceItem.getDevInfo() == null || mDeviceItem.getDevInfo().mDevUUID.equals(this.activity.deviceMac) || this.activity.scanCounter > this.activity.deviceCount)) {
                    if (this.activity.scanCounter == this.activity.deviceCount) {
                        this.activity.scanCounter = 0;
                    }
                    this.activity.devMgrInterface.connectTV(this.activity.scanCounter++);
                } else {
                    stringID = R.string.ryfit_disconnect;
                }
                break;
            default:
                // Any other state is shown as disconnected.
                stringID = R.string.ryfit_disconnect;
                break;
        }
        this.activity.statusText.setText(this.activity.getResources().getString(stringID));
    }
}
