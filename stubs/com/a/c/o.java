/* Stand-in under an obfuscated library name used by the tree: ZXing's ResultPointCallback (a(point) = foundPossibleResultPoint). */
package com.a.c;

public interface o {
    void a(n point);
}
