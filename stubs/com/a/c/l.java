/* Stand-in under an obfuscated library name used by the tree: ZXing's Result (a() text, c() format). */
package com.a.c;

import com.google.zxing.Result;

public class l {

    private final Result result;

    public l(Result result) {
        this.result = result;
    }

    public String a() {
        return result.getText();
    }

    public a_2 c() {
        return new a_2(result.getBarcodeFormat());
    }
}
