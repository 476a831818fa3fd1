/*
 * Passes download events for one URL on to a PluginDownloadCallback. It also keeps
 * PluginDownloader's pending map current by removing the URL once the download ends, whether it
 * succeeds or fails. The callback may be null, in which case the events only serve that
 * bookkeeping.
 */
package com.meizu.lifekit.utils.plugin;

import com.f.a.l;

import java.io.File;

class PluginDownloadListener implements l {
    final String url;
    final PluginDownloadCallback listener;
    final File targetFile;
    final PluginDownloader owner;

    PluginDownloadListener(PluginDownloader owner, String url, PluginDownloadCallback listener, File targetFile) {
        this.owner = owner;
        this.url = url;
        this.listener = listener;
        this.targetFile = targetFile;
    }

    @Override
    public void a(int id) {
        owner.pendingDownloads.remove(url);
        if(listener != null) {
            listener.onSuccess(url);
        }
    }

    /**
     * On this outcome the partly written target file is deleted, so a later download call, which
     * skips files that already exist, will try again.
     */
    @Override
    public void a(int id, int errorCode, String errorMessage) {
        owner.pendingDownloads.remove(url);
        if(targetFile.exists()) {
            targetFile.delete();
        }
        if(listener != null) {
            listener.onFailure(url, errorMessage);
        }
    }

    /**
     * Progress is only forwarded: totalBytes is dropped and the URL stays pending.
     */
    @Override
    public void a(int id, long downloadedBytes, long totalBytes, int progress) {
        if(listener != null) {
            listener.onProgress(url, downloadedBytes, progress);
        }
    }

}
