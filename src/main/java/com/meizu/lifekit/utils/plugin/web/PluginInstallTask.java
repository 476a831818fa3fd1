/*
 * Runs on TaskExecutor and starts a download for each listed plugin that needs one, choosing the
 * lib or web directory by type and naming the file from the download URL. Each download carries a
 * PluginInstallCallback that unzips and records the plugin once it finishes, so this run returns
 * before any install completes.
 */
package com.meizu.lifekit.utils.plugin.web;

import com.meizu.lifekit.utils.plugin.PluginDownloadCallback;
import com.meizu.lifekit.utils.plugin.PluginDownloader;
import com.meizu.lifekit.utils.plugin.PluginPaths;

import java.io.File;
import java.util.List;

class PluginInstallTask implements Runnable {
    final List plugins;
    final PluginType type;
    final PluginWebManager manager;
    final PluginDownloadCallback callback;

    PluginInstallTask(PluginWebManager manager, List plugins, PluginType type, PluginDownloadCallback callback) {
        this.manager = manager;
        this.plugins = plugins;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (plugins.size() > 0) {
            for (int i = 0; i < plugins.size(); i++) {
                PluginData data = (PluginData) plugins.get(i);
                // old is null when the module was never saved; the condition below tests for that
                // before reading its version.
                PluginData old = PluginData.query(data.getModule());
                File file = null;
                if(type == PluginType.JNILIB) {
                    file = PluginPaths.getLibFile(data.getPath());
                } else {
                    file = PluginPaths.getWebFile(data.getPath());
                }
                // Download when not installed yet, missing on disk, or a newer version is offered
                if (old == null || !file.exists() || VersionComparator.compareVersions(data.getVersion(), old.getVersion()) > 0) {
                    // PluginDownloader skips targets that already exist, so a stale package must
                    // be removed first.
                    if(file.exists()) {
                        file.delete();
                    }
                    PluginDownloader.getInstance().download(data.getPath(), file, new PluginInstallCallback(this, file, data));
                }
            }
        }
    }

}
