/*
 * Converts between density-independent pixels and screen pixels using the display density: at
 * density 2.0, 10 dp is 20 px and 20 px is 10 dp.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;

public class MetricsUtil {
  public static float dpToPixel(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    float pixels = (dp * scale);
    
    return pixels;
  }

  public static float pixelToDp(Context context, float pixel) {
    final float scale = context.getResources().getDisplayMetrics().density;
    float dps = (pixel / scale);

    return dps;
  }
}
