/*
 * The screen a CaptureHandler scans for: CaptureActivity and the device-bind scan screens.
 */
package com.meizu.lifekit.utils.zxing.decode;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface DecodeHost {
    void handleDecode(Result rawResult, Bitmap barcode);

    void drawViewfinder();
}
