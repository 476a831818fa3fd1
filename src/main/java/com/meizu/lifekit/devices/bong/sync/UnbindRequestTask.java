package com.meizu.lifekit.devices.bong.sync;

import android.util.Log;

import com.google.gson.JsonObject;
import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.meizu.lifekit.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Posts a signed unbind request carrying the stored user id to the open API and blocks the running
 * thread until it finishes. A non-successful status closes the body and reports the code through
 * onFailure. On success the body text goes to onSuccess, and then the device is disconnected and
 * disabled. An IOException is logged and reported as a failure, and the device stays connected.
 */
class UnbindRequestTask implements Runnable {

	final BongManager2 device;
	final ResponseCallback callback;

	UnbindRequestTask(BongManager2 device, ResponseCallback callback) {
		this.device = device;
		this.callback = callback;
	}

	@Override
	public void run() {
		JsonObject params = new JsonObject();
		params.addProperty("uid", device.bongUid);
		String sign = device.signUid(device.bongUid, device.bongToken);
		params.addProperty("sign", sign);
		String body = params.toString();
		Log.i(BongManager2.TAG, "unbind body: " + body);
		Request.Builder builder = new Request.Builder();
		RequestBody requestBody = RequestBody.create(BongManager2.JSON_MEDIA_TYPE, body);
		builder.url(device.context.getString(R.string.bong_open_api_address) + "/connect/lifekit/unbind").post(requestBody);
		try {
			Response response = device.httpClient.newCall(builder.build()).execute();
			if (!response.isSuccessful()) {
				// The unread body is closed so the response's resources are released before
				// returning.
				response.body().close();
				callback.onFailure("unbind bong failed: " + response.code());
				return;
			}
			callback.onSuccess(response.body().string());
			// Disconnect and disable run only on the success path, after the callback has been
			// given the body.
			device.disconnect();
			device.disable();
		} catch (IOException e) {
			Log.e(BongManager2.TAG, "IOException on unbind bong", e);
			callback.onFailure("IOException on unbind bong");
		}
	}
}
