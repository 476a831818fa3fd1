/*
 * Process-wide entry point for file downloads. download builds a request for a URL and a local
 * file and hands it to the shared downloader with a PluginDownloadListener, then records the
 * returned id under the URL. The listener removes that entry when the download ends, so cancel can
 * only reach downloads still in flight. The downloader and retryPolicy are built once and shared
 * by every request.
 */
package com.meizu.lifekit.utils.plugin;

import android.net.Uri;

import com.f.a.d;
import com.f.a.e;
import com.f.a.o;

import java.io.File;
import java.util.LinkedHashMap;

public class PluginDownloader {

    private static PluginDownloader instance;
    private o downloader;
    private com.f.a.a_2 retryPolicy;
    /**
     * Maps each URL to the request id of its running download; starting the same URL again
     * overwrites the earlier id.
     */
    LinkedHashMap<String, Integer> pendingDownloads = new LinkedHashMap<>();

    private PluginDownloader() {
        downloader = new o(4);
        retryPolicy = new com.f.a.a_2(5000, 3, 2.0f);
    }

    public static PluginDownloader getInstance() {
        if (instance == null) {
            synchronized (PluginDownloader.class) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance.
                if (instance == null) {
                    instance = new PluginDownloader();
                }
            }
        }
        return instance;
    }

    public void cancel(String url) {
        Integer requestId = pendingDownloads.get(url);
        if(requestId != null) {
            downloader.a(requestId.intValue());
        }
    }

    /**
     * Returns without calling the callback at all when dst is null or already exists, so callers
     * must delete stale files first.
     */
    public synchronized void download(String url, File dst, PluginDownloadCallback listener) {
        if(dst ==  null || dst.exists()) {
            return;
        }
        Uri downloadUri = Uri.parse(url);
        Uri localUri = Uri.parse(dst.getAbsolutePath());
        d request = new d(downloadUri)
                .a(retryPolicy)
                .a(localUri)
                .a(e.NORMAL)
                .a(new PluginDownloadListener(this, url, listener, dst));
        int requestId = downloader.a(request);
        pendingDownloads.put(url, requestId);
    }
}
