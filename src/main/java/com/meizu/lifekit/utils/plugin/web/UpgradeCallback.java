/*
 * Handles the reply to PluginWebManager.checkUpgrade: the module's entry in the JSON root is
 * parsed and installed with the caller's callback, or else reported as not found. Request failures
 * reach onFailure with an empty URL.
 */
package com.meizu.lifekit.utils.plugin.web;

import android.text.TextUtils;

import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UpgradeCallback implements ResponseCallback {
    final PluginWebManager manager;
    final PluginWebCallback callback;
    final String module;
    final PluginType type;

    UpgradeCallback(PluginWebManager manager, String module, PluginType type, PluginWebCallback callback) {
        this.manager = manager;
        this.module = module;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // An empty reply reports nothing at all, neither not-found nor failure.
        if (!TextUtils.isEmpty(response)) {
            List<PluginData> toSave = new ArrayList<PluginData>();
            try {
                JSONObject root = new JSONObject(response);
                PluginData pluginData = manager.parsePluginData(root.optJSONObject(module), module);
                if(pluginData != null) {
                    toSave.add(pluginData);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (toSave.size() > 0) {
                manager.installPlugins(type, toSave, callback);
            } else if(callback != null) {
                callback.onNotFound(type, module);
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if(callback != null) {
            callback.onFailure("", errorMsg);
        }
    }
}
