/*
 * Keeps one lazily created manager with its own Volley request queue and fetches URLs as GET
 * string requests, trimming each response before it reaches the callback.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class HttpRequestManager
{
  static final String TAG = HttpClient2.class.getSimpleName();
  private static HttpRequestManager instance = null;
  private RequestQueue queue;

  public HttpRequestManager(Context context)
  {
    this.queue = Volley.newRequestQueue(context);
  }

  /**
   * Double-checked creation: only the first caller's context builds the queue, and the contexts of
   * later callers are ignored.
   */
  public static HttpRequestManager getInstance(Context context)
  {
    if (instance == null)
    {
      synchronized (HttpRequestManager.class)
      {
        if (instance == null)
          instance = new HttpRequestManager(context);
      }
    }
    return instance;
  }

  public void fetch(String url, ResponseCallback callback)
  {
    // The three-argument StringRequest constructor uses GET, and the request is queued at once.
    StringRequest request = new StringRequest(url, new TrimmedSuccessListener(this, callback), new LoggingErrorListener(this, callback));
    this.queue.add(request);
  }
}
