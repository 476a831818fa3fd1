/* Stand-in under an obfuscated library name used by the tree: Universal-Image-Loader's StorageUtils (a(context) = getCacheDirectory). */
package com.e.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class h {

    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
