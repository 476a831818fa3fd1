/*
 * Builds a signed bind request for the wristband, posts it to the open API and reports the result
 * through the callback. It reads the account id and access token from app config and strips colons
 * from the MAC. It signs the fields through the shared manager and sends the JSON body with the
 * manager's HTTP client. The call blocks the running thread. The response text goes to onSuccess,
 * and only an IOException reaches onFailure.
 */
package com.meizu.lifekit.devices.bong.sync;

import android.util.Log;

import com.google.gson.JsonObject;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.meizu.lifekit.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

class BindRequestTask implements Runnable {

	final String mac, mobile;
	final int productId;
	final BongManager2 device;
	final ResponseCallback callback;

	BindRequestTask(BongManager2 device, String mac, String mobile, int productId, ResponseCallback callback) {
		this.device = device;
		this.mac = mac;
		this.mobile = mobile;
		this.productId = productId;
		this.callback = callback;
	}

	@Override
	public void run() {
		String quizId = AppConfig.getFlymeId(device.context);
		String token = AppConfig.getAccessToken(device.context);
		// Colons are removed, so "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF". The signature
		// below is computed over this same stripped form.
		String macAddr = mac.replaceAll(":", "");
		JsonObject params = new JsonObject();
		params.addProperty("mobile", mobile);
		params.addProperty("flymeId", quizId);
		params.addProperty("accessToken", token);
		params.addProperty("mac", macAddr);
		params.addProperty("pid", device.productIdOf(productId));
		//sign parameters
		String sign = device.signParams(token, quizId, macAddr, mobile, device.productIdOf(productId));
		params.addProperty("sign", sign);
		String body = params.toString();
		Request.Builder builder = new Request.Builder();
		RequestBody requestBody = RequestBody.create(BongManager2.JSON_MEDIA_TYPE, body);
		builder.url(device.context.getString(R.string.bong_open_api_address) + "/connect/lifekit/bind").post(requestBody);
		try {
			// execute() is synchronous, so run() blocks its thread until the response or an
			// IOException arrives.
			Response response = device.httpClient.newCall(builder.build()).execute();
			// The status code is not checked here: any HTTP response hands its body text to
			// onSuccess.
			callback.onSuccess(response.body().string());

		} catch (IOException e) {
			Log.e(BongManager2.TAG, "IOException", e);
			callback.onFailure("IOException");
		}
	}
}
