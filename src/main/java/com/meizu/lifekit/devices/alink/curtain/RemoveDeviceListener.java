/*
 * Handles the unbind response for the curtain.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.util.Log;

import com.aliyun.alink.business.alink.ALinkBusiness.IListener;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.ToastUtil;

class RemoveDeviceListener implements IListener {
	final DeviceMenu menu;
	
	RemoveDeviceListener(DeviceMenu menu) { this.menu = menu; }

	@Override
	public boolean needUISafety() {
		return true;
	}

	@Override
	public void onFailed(ALinkRequest request, ALinkResponse response) {
		Log.e(menu.activity.TAG, JsonUtils.INSTANCE.toJson(response));
		ToastUtil.showToast(menu.activity, R.string.operate_failed);
	}

	@Override
	public void onSuccess(ALinkRequest request, ALinkResponse response) {
		// On success the local device record is deleted before the screen finishes.
		menu.activity.device.delete();
	    menu.activity.finish();
	}
}
