/*
 * Exposes two methods to JavaScript in RyfitHistoryDataActivity's WebView: one returns the
 * activity's jsonData string as the history, and the other shows the given text as a toast.
 */
package com.meizu.lifekit.devices.ryfit;

import android.webkit.JavascriptInterface;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class HistoryJsInterface {
	final RyfitHistoryDataActivity activity;

	public HistoryJsInterface(RyfitHistoryDataActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public String getHistoryByString() {

		JSONObject testJsonObj = new JSONObject();
		try {
			testJsonObj.put("goalWeight", 65);
		} catch (JSONException e) {
			Logger2.log(activity.simpleName, e.getMessage());
		}

		return activity.jsonData;
	}

	@JavascriptInterface
	public void test(String text) {
		ToastUtil.show(activity, text);
	}
}
