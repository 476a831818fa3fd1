/*
 * Rename dialog callback for the oven. It trims the input, removes newlines and stores the result
 * in cachedName. Empty names and names longer than 20 by StringUtils.getLength get a toast; any
 * other name posts 9029 to workHandler.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringUtils;
import com.meizu.lifekit.utils.common.ToastUtils;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class OvenRenameInputListener implements InputDialogListener {
    final OvenMenuItemClickListener menuListener;

    OvenRenameInputListener(OvenMenuItemClickListener host) {
        menuListener = host;
    }

    @Override
    public void onConfirm(String value) {
        // cachedName is written before validation, so a rejected name stays stored there.
        menuListener.ovenActivity.cachedName = value.trim().replace("\n", "");
        if (!TextUtils.isEmpty(menuListener.ovenActivity.cachedName)) {
            if (StringUtils.getLength(menuListener.ovenActivity.cachedName) > 20) {
                ToastUtils.show(menuListener.ovenActivity, R.string.name_too_long);
            } else {
                menuListener.ovenActivity.workHandler.sendEmptyMessage(9029);
            }

        } else {
           Toast.makeText(menuListener.ovenActivity,
                    R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Cancel leaves cachedName and the title as they are.
     */
    @Override
    public void onCancel() {

    }
}
