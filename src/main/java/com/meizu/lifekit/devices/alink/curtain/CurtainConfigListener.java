/*
 * Handles the aLink response to the curtain binding request and decides whether setup succeeded.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.util.Log;

import com.aliyun.alink.business.alink.ALinkBusiness.IListener;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.ToastUtil;

class CurtainConfigListener implements IListener {
	final CurtainConfigActivity activity;
	
	CurtainConfigListener(CurtainConfigActivity activity) {
	    this.activity = activity;
	}

	@Override
	public boolean needUISafety() {
		return true;
	}

	@Override
	public void onFailed(ALinkRequest request, ALinkResponse response) {
		Log.e(activity.TAG, "onFailed curtain Config  " + JsonUtils.INSTANCE.toJson(response));
        activity.progressView.stopProgress();
        // An existing bind relation counts as success, so the curtain is still saved. This happens
        // only while configuring is set, and the progress timeout clears that flag.
        if ("bind relation exists".equals(response.getResult().msg)) {
	        if (activity.configuring) activity.saveCurtain();
        } else if ("device exist manager account already".equals(response.getResult().msg)) {
			// When another account already manages the device, the manager's name is read from
			// result.data.mgrName and shown in the already-bound toast before setup fails.
			String userName = ALinkResponse.getJSONObject(response).getJSONObject("result").
					getJSONObject("data").getString("mgrName");
			String tipStr = String.format(activity.getString(R.string.alink_device_has_been_bound), userName);
			ToastUtil.showToastText(activity, tipStr);
        	activity.onConfigFailed();
        } else {
            activity.onConfigFailed();
        }
        // configuring is cleared on every path, so a later callback cannot save again.
        activity.configuring = false;
	}

	@Override
	public void onSuccess(ALinkRequest request, ALinkResponse response) {
		Log.e(activity.TAG, "onSuccess curtain Config  " + JsonUtils.INSTANCE.toJson(response));
        activity.progressView.stopProgress();
        // The same configuring guard stops a success that arrives after the timeout from saving
        // the curtain.
        if (activity.configuring) activity.saveCurtain();
        activity.configuring = false;
	}
}
