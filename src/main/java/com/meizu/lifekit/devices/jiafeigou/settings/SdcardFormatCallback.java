/*
 * Handles the result of an SD card format: it reads a status and an error code from the reply,
 * stores the error on the device, on the activity and in a saved KjwSdcardData record, and only
 * when status is 1 and error is 0 shows a success toast and the normal-use label on the UI thread.
 * Failure replies are ignored.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.jiafeigou.KjwSdcardData;
import com.meizu.lifekit.utils.common.ToastUtil;

class SdcardFormatCallback implements CallBack {

    final SdcardFormatClickListener formatClick;

    SdcardFormatCallback(SdcardFormatClickListener clickListener) {
        this.formatClick = clickListener;
    }

    public void onFailure(Object... fail) {
    }

    public void onSucceed(Object... result) {
        // Expects at least two Integer arguments, status first and error second; anything else
        // throws here.
        int status = ((Integer) result[0]).intValue();
        int err = ((Integer) result[1]).intValue();
        this.formatClick.activity.device.sdcardErr = err;
        this.formatClick.activity.sdcardErr = err;
        // An existing record is updated; otherwise a new one is built for this cid with the
        // current hasSdcard flag and saved.
        if (this.formatClick.activity.sdcardData != null) {
            this.formatClick.activity.sdcardData.setSdcardErr(err);
            this.formatClick.activity.sdcardData.saveThrows();
        } else {
            this.formatClick.activity.sdcardData = new KjwSdcardData();
            this.formatClick.activity.sdcardData.setDeviceCid(this.formatClick.activity.deviceCid);
            this.formatClick.activity.sdcardData.setHasSdcard(this.formatClick.activity.hasSdcard);
            this.formatClick.activity.sdcardData.setSdcardErr(err);
            this.formatClick.activity.sdcardData.save();
        }
        if (status == 1 && err == 0) {
            this.formatClick.activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.show(formatClick.activity, R.string.kanjiawang_format_success);
                    formatClick.activity.sdcardStatusText.setText(R.string.kanjiawang_sdcard_normal_use);
                }
            });
        }
    }
}
