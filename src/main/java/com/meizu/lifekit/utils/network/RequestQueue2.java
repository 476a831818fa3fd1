/*
 * The app's one Volley request queue (and image loader with a small memory cache), made on first use
 * from the application context.
 */
package com.meizu.lifekit.utils.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestQueue2 {

    private static RequestQueue2 instance;
    private final RequestQueue queue;
    private ImageLoader imageLoader;

    private RequestQueue2(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueue2 getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue2(context);
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public RequestQueue getRequestQueue() {
        return queue;
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
