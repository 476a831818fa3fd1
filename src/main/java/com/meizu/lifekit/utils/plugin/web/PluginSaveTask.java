/*
 * Runs on TaskExecutor after a package has downloaded: unzips it into the lib or web directory
 * according to the plugin type, upserts the PluginData record, then posts PluginResultTask to the
 * main thread.
 */
package com.meizu.lifekit.utils.plugin.web;

import com.meizu.lifekit.utils.device2.ZipUtils;
import com.meizu.lifekit.utils.plugin.PluginPaths;

import java.io.File;

class PluginSaveTask implements Runnable {
    final PluginInstallCallback owner;
    /**
     * Holds the download URL passed to onSuccess, not a file path.
     */
    final String path;

    PluginSaveTask(PluginInstallCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        File targetDir = null;
        if(owner.task.type == PluginType.JNILIB) {
            targetDir = PluginPaths.getLibDir();
        } else {
            targetDir = PluginPaths.getWebDir();
        }
        ZipUtils.unzipWithDirs(owner.file, targetDir.getAbsolutePath());
        PluginData.save(owner.data);
        owner.task.manager.mainHandler.post(new PluginResultTask(this));
    }
}
