/*
 * Callbacks that report one download's completion, progress or failure, each keyed by its URL.
 */
package com.meizu.lifekit.utils.plugin;

public interface PluginDownloadCallback {
    void onSuccess(String url);
    void onProgress(String url, long downloadedBytes, int progress);
    void onFailure(String url, String errorMsg);
}
