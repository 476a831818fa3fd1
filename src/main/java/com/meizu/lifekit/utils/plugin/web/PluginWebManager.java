/*
 * Singleton that asks the plugin server for a module's latest package and starts its install. The
 * check methods send a request whose reply goes to UpgradeCallback or HtmlUpgradeCallback. Those
 * parse the entry with parsePluginData and call installPlugins, which runs PluginInstallTask on
 * TaskExecutor. mainHandler is shared with PluginSaveTask so that results reach callers on the
 * main thread.
 */
package com.meizu.lifekit.utils.plugin.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.plugin.PluginDownloadCallback;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.timing.UploadRequest;

import java.util.List;

import org.json.JSONObject;

public class PluginWebManager {
    private static final String TAG = PluginWebManager.class.getSimpleName();
    private static volatile PluginWebManager instance;
    /**
     * Bound to the main looper; install results are posted here from the worker thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private PluginWebManager() {
    }


    /**
     * Returns null when object is null; missing keys get optString's empty default, and the JSON
     * key main becomes relativePath.
     */
    PluginData parsePluginData(JSONObject object, String module) {
        PluginData data = null;
        if(object != null) {
            data = new PluginData();
            data.setModule(module);
            data.setVersion(object.optString("version"));
            data.setPath(object.optString("path"));
            data.setUpdatedAt(object.optString("updatedAt"));
            data.setRelativePath(object.optString("main"));
        }
        return data;
    }

    public static PluginWebManager getInstance() {
        if (instance == null) {
            synchronized (PluginWebManager.class) {
                if (instance == null) {
                    instance = new PluginWebManager();
                }
            }
        }
        return instance;
    }

    public void checkUpgrade(Context context, PluginType pluginType, String module, PluginWebCallback callback) {
        UploadRequest req = new UploadRequest();
        // For type JNILIB and module demo, this appends /api/jnilib/upgrade/demo to the server
        // address.
        req.url = context.getString(R.string.plugin_server_address) + String.format("/api/%1$s/upgrade/%2$s", pluginType.getValue(), module);
        req.method = 0;
        HttpClient2.getInstance(context).sendPutEntityRequest(req, new UpgradeCallback(this, module, pluginType, callback));
    }

    /**
     * Builds the same URL as checkUpgrade with HTML, but installs without reporting to any caller.
     */
    public void checkHtmlUpgrade(Context context, String module) {
        UploadRequest req = new UploadRequest();
        req.url = context.getString(R.string.plugin_server_address) + "/api/html/upgrade/" + module;
        req.method = 0;
        HttpClient2.getInstance(context).sendPutEntityRequest(req, new HtmlUpgradeCallback(this, module));
    }

    public void installPlugins(PluginType pluginType, List<PluginData> pluginData, PluginDownloadCallback callback) {
        TaskExecutor.getInstance().execute(new PluginInstallTask(this, pluginData, pluginType, callback));
    }
}
