/*
 * Validates a new TV name from the input dialog. Names over 20 bytes and empty or whitespace-only
 * names are refused with a toast. Otherwise the title and the konkeTv nickname are updated in
 * memory only.
 */
package com.meizu.lifekit.devices.konke;

import android.text.TextUtils;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class TvRemoteNameChangeListener implements InputDialogListener {
    final TvRemoteActivity activity;

    TvRemoteNameChangeListener(TvRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String newName) {
        // The length check runs first, so a whitespace-only name over 20 bytes gets the too-long
        // message.
        if (StringUtil.getByteLength(newName) > 20) {
            ToastUtil.show(activity, R.string.name_too_long);
        } else {
            if (!TextUtils.isEmpty(newName) && TextUtils.getTrimmedLength(newName) > 0) {
                activity.setTitleText(newName);
                activity.konkeTv.setNickName(newName);
                ToastUtil.show(activity, R.string.alter_device_name_success);
            } else {
                ToastUtil.show(activity, R.string.device_name_can_not_be_empty);
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
