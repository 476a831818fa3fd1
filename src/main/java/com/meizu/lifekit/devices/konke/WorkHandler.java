/*
 * Runs the pairing steps on the looper it was given, dispatching by message code to the activity:
 * 4097 starts Wi-Fi config, 4098 registers the device, 4101 queries the kid and 4100 checks device
 * status. Callbacks post these codes to move from one step to the next, or to repeat one. Unknown
 * codes are ignored.
 */
package com.meizu.lifekit.devices.konke;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;

class WorkHandler extends Handler
{
    final KonkeConfigProgressActivity activity;

    WorkHandler(KonkeConfigProgressActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 4097: 
            Logger2.log(KonkeConfigProgressActivity.TAG, "WORK_CONNECT_KONKE:\u5F00\u59CB\u8FDE\u63A5\u8BBE\u5907");
            activity.startWifiConfig();
            return;

        case 4098: 
            Logger2.log(KonkeConfigProgressActivity.TAG, "WORK_UPLOAD_DEVICE:\u4E0A\u4F20\u4FE1\u606F");
            activity.registerDevice();
            return;

        case 4101: 
            Logger2.log(KonkeConfigProgressActivity.TAG, "WORK_QUERY_ KID_BY_MAC:");
            activity.queryDevice();
            return;

        case 4100: 
            Logger2.log(KonkeConfigProgressActivity.TAG, "WORK_UPDATE _ DEVICE_PWD:");
            // 4100 breaks out of the switch instead of returning, so it is the only case that
            // reaches checkDeviceStatus.
            break;
        }
        activity.checkDeviceStatus();
    }
}
