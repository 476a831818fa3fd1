/* Stand-in under an obfuscated library name used by the tree: ZXing's BarcodeFormat (wraps the served zxing core 3.3.3 value). */
package com.a.c;

import com.google.zxing.BarcodeFormat;

public class a_2 {

    public final BarcodeFormat format;

    public a_2(BarcodeFormat format) {
        this.format = format;
    }

    @Override
    public String toString() {
        return format.toString();
    }
}
