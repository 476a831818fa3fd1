/*
 * Receives download events for one plugin package from PluginInstallTask. Success hands unzipping
 * and saving to TaskExecutor through PluginSaveTask. Progress and failure go straight to the
 * task's callback, which may be null, as it is for HTML upgrades.
 */
package com.meizu.lifekit.utils.plugin.web;

import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.plugin.PluginDownloadCallback;

import java.io.File;

class PluginInstallCallback implements PluginDownloadCallback {
    final File file;
    final PluginData data;
    final PluginInstallTask task;

    PluginInstallCallback(PluginInstallTask task, File file, PluginData data) {
        this.task = task;
        this.file = file;
        this.data = data;
    }

    @Override
    public void onSuccess(String url) {
        TaskExecutor.getInstance().execute(new PluginSaveTask(this, url));
    }

    @Override
    public void onProgress(String url, long downloadedBytes, int progress) {
        if(task.callback != null) {
            task.callback.onProgress(url, downloadedBytes, progress);
        }
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        if(task.callback != null) {
            task.callback.onFailure(url, errorMsg);
        }
    }
}
