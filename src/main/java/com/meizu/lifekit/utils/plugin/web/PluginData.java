/*
 * LitePal-backed record of one installed plugin per module: its version, its download URL in path,
 * updatedAt, and relativePath to the entry file inside the unzipped package. PluginSaveTask stores
 * the record after unzipping, PluginInstallTask compares its version with the server's, and
 * PluginLoadActivity resolves relativePath to open the plugin.
 */
package com.meizu.lifekit.utils.plugin.web;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PluginData extends DataSupport {
    private String module;
    private String version;
    private String path;
    private String updatedAt;
    private String relativePath;

    public static PluginData query(String module) {
        List<PluginData> queries = DataSupport.where(MODULE_CONDITION, module).find(PluginData.class);
        PluginData pluginData = null;
        // If several rows share the module, the first one returned is used; when there are none
        // the result is null.
        if (queries.size() > 0) {
            pluginData = queries.get(0);
        }
        return pluginData;
    }

    public static List<PluginData> queryAll() {
        return DataSupport.findAll(PluginData.class);
    }

    public static void save(PluginData pluginData) {
        if (pluginData != null) {
            // Updates every row for this module and inserts a new one only when none was updated,
            // so repeated saves for a module do not add rows.
            int result = pluginData.updateAll(MODULE_CONDITION, pluginData.getModule());
            if (result < 1) {
                pluginData.save();
            }
        }

    }

    public static final String MODULE_CONDITION = "module=?";

    public String getModule() {
        return module;
    }

    public String getPath() {
        return path;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
