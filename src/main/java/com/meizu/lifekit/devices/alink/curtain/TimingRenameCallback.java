/*
 * Renames the timing case being edited using the rename dialog's input.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class TimingRenameCallback implements InputDialogListener {
	
	final CurtainTimingCaseEditActivity activity;
	
	TimingRenameCallback(CurtainTimingCaseEditActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm(String inputString) {
		// Names whose StringByteUtils length exceeds 20 are rejected first, and an empty name gets
		// a separate toast. Otherwise the case name is set and the screen redrawn.
		int length = StringByteUtils.getLength(inputString);
        if (length > 20) {
        	ToastUtil.showToast(activity, R.string.rename_too_long);
        } else if (!TextUtils.isEmpty(inputString)) {
            activity.timingCase.setName(inputString);
            activity.refreshView();
        } else {
            Toast.makeText(activity, R.string.rename_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
	}

}
