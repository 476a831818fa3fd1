/*
 * Checks the JSON "code" field of an upload reply and routes it: 200 goes to onSuccess, any other
 * code or unparseable text goes to onError.
 */
package com.meizu.lifekit.utils.timing;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

class UploadResponseListener implements Response.Listener<String> {

	final HttpClient2 client;
	final ResponseCallback callback;

	UploadResponseListener(HttpClient2 client, ResponseCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

	public void handleResponse(String response)
	{
		Log.d(HttpClient2.TAG, "Upload Data:Response:" + response);
		try
		{

			String jsonStr=response;
			if(!TextUtils.isEmpty(response)){
				jsonStr=response.trim();
			}

			// The reply must be a JSON object with a numeric "code"; e.g. '  {"code":200}\n' is
			// passed on as trimmed text, while '{"code":401}' gives onError("Error:401").
			int code = ((JsonObject) JsonParser.parseString(jsonStr)).get("code").getAsInt();
			if (200 == code)
			{
				if (this.callback != null)
					this.callback.onSuccess(jsonStr);
			}
			else
			{
				if (this.callback != null)
					this.callback.onError("Error:" + code);
			}
		}
		catch (JsonParseException e)
		{
			// Reached when Gson cannot parse the text; it is reported as "Error:" plus the
			// parser's message.
			Log.e(HttpClient2.TAG, "Error:" + e.getMessage());
			if (this.callback != null)
				this.callback.onError("Error:" + e.getMessage());
		}
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
}
