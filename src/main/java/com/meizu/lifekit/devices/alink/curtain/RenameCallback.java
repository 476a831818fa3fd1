/*
 * Applies a new curtain nickname entered in the rename dialog.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameCallback implements InputDialogListener {
	final DeviceMenu menu;
	
	RenameCallback(DeviceMenu menu) { this.menu = menu; }

    @Override
    public void onCancel() {
    }

	@Override
	public void onConfirm(String inputString) {
		// The StringByteUtils length must not exceed 20; too-long names are rejected before the
		// empty check, and an empty name gets its own toast. A valid name is set on the device and
		// shown as the title.
		int length = StringByteUtils.getLength(inputString);
	    
	    if (length > 20) {
	    	ToastUtil.showToast(menu.activity, R.string.name_too_long);
	    } else if (!TextUtils.isEmpty(inputString)) {
	        menu.activity.device.setNickname(inputString);
	        menu.activity.setTitleText(inputString);
	    } else {
	        Toast.makeText(menu.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
	    }
	}
}
