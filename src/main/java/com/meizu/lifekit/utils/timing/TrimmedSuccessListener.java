/*
 * Success listener used by HttpRequestManager.fetch that strips leading and trailing whitespace
 * from the response before passing it to the callback.
 */
package com.meizu.lifekit.utils.timing;

import android.text.TextUtils;

import com.android.volley.Response;

class TrimmedSuccessListener implements Response.Listener<String>
{

  final HttpRequestManager manager;
  final ResponseCallback callback;

  TrimmedSuccessListener(HttpRequestManager manager, ResponseCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  public void deliver(String response)
  {
	String trimedStr=response;
	// Null or empty text skips the trim and is passed on as it is, so a null response reaches the
	// callback as null.
	if(!TextUtils.isEmpty(trimedStr)){
		trimedStr=trimedStr.trim();
	}
    if (this.callback != null)
      this.callback.onSuccess(trimedStr);
  }

    @Override
    public void onResponse(String response) {

        deliver(response);
    }
}
