package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.utils.common.Logger2;

import org.volley.Response;
import org.volley.VolleyError;

 class LoggingErrorListener
  implements Response.ErrorListener
{
  final HttpRequestManager manager;
  final ResponseCallback callback;

  LoggingErrorListener(HttpRequestManager manager, ResponseCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  public void onErrorResponse(VolleyError error)
  {
    Logger2.error(HttpRequestManager.TAG, "Error:" + error.getMessage());
    if (this.callback != null)
      this.callback.onError("Error:" + error.getMessage());
  }
}
