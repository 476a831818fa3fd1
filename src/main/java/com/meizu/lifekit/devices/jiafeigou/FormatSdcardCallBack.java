/*
 * Handles the result of an SD card format request by storing the returned error code on the device
 * and in a persisted KjwSdcardData record, then announcing success. The activity's existing record
 * is updated in place. When there is none, a new one is created for the activity's device cid and
 * saved.
 */
package com.meizu.lifekit.devices.jiafeigou;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.jiafeigou.KjwSdcardData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

class FormatSdcardCallBack implements CallBack {
    final FormatSdcardClickListener clickListener;

    FormatSdcardCallBack(FormatSdcardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSucceed(Object... args) {
        // Expects args[0] as the result and args[1] as the error code, both Integer; other types
        // throw ClassCastException.
        int result = ((Integer) args[0]).intValue();
        int errorCode = ((Integer) args[1]).intValue();
        this.clickListener.activity.jfgDevice.sdcardErr = errorCode;
        if (this.clickListener.activity.sdcardData != null) {
            this.clickListener.activity.sdcardData.setSdcardErr(errorCode);
            this.clickListener.activity.sdcardData.saveThrows();
        } else {
            this.clickListener.activity.sdcardData = new KjwSdcardData();
            this.clickListener.activity.sdcardData.setDeviceCid(this.clickListener.activity.deviceCid);
            this.clickListener.activity.sdcardData.setHasSdcard(this.clickListener.activity.hasSdcard);
            this.clickListener.activity.sdcardData.setSdcardErr(errorCode);
            this.clickListener.activity.sdcardData.save();
        }
        // Success is announced only for result 1 together with error code 0; any other pair is
        // stored silently.
        if (result == 1 && errorCode == 0) {
            ToastUtil.show(this.clickListener.activity.context, R.string.kanjiawang_format_success);
        }
    }

    @Override
    public void onFailure(Object... args) {
        // Failures are only logged; no record is written.
        Logger2.info(KanJiaWangActivity.TAG, "格式化失败");
    }
}
