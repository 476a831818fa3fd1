/* Stand-in under an obfuscated library name used by the tree: Universal-Image-Loader's ImageLoader (a() getInstance, a(uri, view[, listener]) displayImage);
   hands on to the served universal-image-loader 1.9.5, set up with its defaults on first use. */
package com.e.a.b;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {

    private static final g_2 INSTANCE = new g_2();

    public static g_2 a() {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (g_2.class) {
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(ActivityThread.currentApplication()));
            }
        }
        return INSTANCE;
    }

    public void a(String uri, ImageView view) {
        ImageLoader.getInstance().displayImage(uri, view);
    }

    public void a(String uri, ImageView view, final com.e.a.b.f.a_2 listener) {
        ImageLoader.getInstance().displayImage(uri, view, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.a(imageUri, v);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                listener.a(imageUri, v, new com.e.a.b.a.b_2(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                listener.a(imageUri, v, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.b(imageUri, v);
            }
        });
    }
}
