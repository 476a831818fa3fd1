/* Stand-in under an obfuscated library name used by the tree: ZXing's ResultPoint (a() x, b() y). */
package com.a.c;

import com.google.zxing.ResultPoint;

public class n {

    private final ResultPoint point;

    public n(ResultPoint point) {
        this.point = point;
    }

    public float a() {
        return point.getX();
    }

    public float b() {
        return point.getY();
    }
}
