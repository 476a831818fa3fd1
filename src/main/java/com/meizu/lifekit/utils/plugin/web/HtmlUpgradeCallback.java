/*
 * Handles the reply to PluginWebManager.checkHtmlUpgrade by reading the module's entry from the
 * JSON root and, if it is present, installing it as an HTML plugin with no progress callback.
 * Empty replies, missing entries, unparsable JSON and request failures all end silently.
 */
package com.meizu.lifekit.utils.plugin.web;

import android.text.TextUtils;

import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HtmlUpgradeCallback implements ResponseCallback{
    final String module;
    final PluginWebManager manager;

    HtmlUpgradeCallback(PluginWebManager manager, String module) {
        this.manager = manager;
        this.module = module;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            List<PluginData> toSave = new ArrayList<PluginData>();
            try {
                JSONObject root = new JSONObject(response);
                // optJSONObject gives null for a missing key, so parsePluginData returns null and
                // nothing is installed.
                PluginData data = manager.parsePluginData(root.optJSONObject(module), module);
                if(data != null) {
                    toSave.add(data);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (toSave.size() > 0) {
                manager.installPlugins(PluginType.HTML, toSave, null);
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
