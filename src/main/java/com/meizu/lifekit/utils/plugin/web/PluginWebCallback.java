/*
 * Download callbacks plus a report for when the server lists no plugin for the module.
 */
package com.meizu.lifekit.utils.plugin.web;

import com.meizu.lifekit.utils.plugin.PluginDownloadCallback;

public interface PluginWebCallback extends PluginDownloadCallback{
    void onNotFound(PluginType type, String module);
}
