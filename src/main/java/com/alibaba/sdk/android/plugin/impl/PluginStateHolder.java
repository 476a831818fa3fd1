/*
 * Mutable record of a plugin's info, state and extra data, with a volatile state for cross-thread
 * reads.
 */
package com.alibaba.sdk.android.plugin.impl;

import com.alibaba.sdk.android.plugin.PluginInfo;
import com.alibaba.sdk.android.plugin.PluginState;

final class PluginStateHolder {

    public PluginInfo info;

    public volatile PluginState state;

    public Object extra;
}
