/*
 * The screen a CaptureHandler scans for: CaptureActivity and the device-bind scan screens.
 */
package com.meizu.lifekit.utils.zxing.decode;

import android.graphics.Bitmap;

import com.a.c.l;

public interface DecodeHost {
    void handleDecode(l rawResult, Bitmap barcode);

    void drawViewfinder();
}
