/*
 * Validates a new air conditioner name from the input dialog. Names longer than 20 bytes by
 * StringUtil.getByteLength are refused with a toast, and empty or whitespace-only names are
 * refused as well. Otherwise the title and the airEntity nickname are updated in memory, and no
 * save call is made here.
 */
package com.meizu.lifekit.devices.konke;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class AirConditionerNameChangeListener implements InputDialogListener {
    final AirConditionerRemoteActivity activity;

    AirConditionerNameChangeListener(AirConditionerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String newName) {
        // The length check runs first, so a whitespace-only name over 20 bytes gets the too-long
        // toast instead of the empty-name one.
        if (StringUtil.getByteLength(newName) > 20) {
            ToastUtil.show(activity, R.string.name_too_long);
        } else {
            if (!TextUtils.isEmpty(newName) && TextUtils.getTrimmedLength(newName) > 0) {
                activity.setTitleText(newName);
                activity.airEntity.setNickName(newName);
                Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
