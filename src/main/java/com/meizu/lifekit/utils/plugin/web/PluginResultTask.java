/*
 * Posted to the main thread by PluginSaveTask; reports the finished download URL as a success to
 * the install callback, if there is one.
 */
package com.meizu.lifekit.utils.plugin.web;

class PluginResultTask implements Runnable {
    final PluginSaveTask saveTask;

    PluginResultTask(PluginSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        if(saveTask.owner.task.callback != null) {
            saveTask.owner.task.callback.onSuccess(saveTask.path);
        }
    }
}
