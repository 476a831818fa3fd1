/*
 * Carries plugin check and download events from PluginWebManager back to PluginLoadActivity's
 * views and state. Not-found and failure both replace the content with the reconnect view.
 * Progress updates the bar and texts and records the URL for cancellation. Success fills the bar
 * and, when the screen is started, launches the installed plugin.
 */
package com.meizu.lifekit.utils.plugin;

import android.text.TextUtils;
import android.view.View;

import com.meizu.lifekit.utils.plugin.web.PluginType;
import com.meizu.lifekit.utils.plugin.web.PluginWebCallback;

class PluginWebStatusListener implements PluginWebCallback {
        final PluginLoadActivity activity;
        PluginWebStatusListener(PluginLoadActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onNotFound(PluginType type, String module) {
            activity.connectFailureView.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String file) {
            activity.progressView.setCurrentPercent(100.0F);
            if(activity.started) {
                activity.tryLoadCachedPlugin();
            }
        }

        @Override
        public void onProgress(String url, long total, int percent) {
            if(TextUtils.isEmpty(activity.downloadUrl)) {
                activity.downloadUrl = url;
            }
            activity.progressView.setCurrentPercent(percent);
            activity.progressText.setText(percent + "%");
            // The value shown is the second onProgress argument, which PluginDownloadListener
            // fills with the bytes downloaded so far.
            activity.totalSizeText.setText(String.valueOf(activity.formatSize(total)));
        }

        @Override
        public void onFailure(String url, String message) {
            activity.connectFailureView.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
