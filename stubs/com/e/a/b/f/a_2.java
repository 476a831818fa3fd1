/* Stand-in under an obfuscated library name used by the tree: Universal-Image-Loader's ImageLoadingListener
   (a(uri, view) started, a(uri, view, reason) failed, a(uri, view, bitmap) complete, b(uri, view) cancelled). */
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.e.a.b.a.b_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
