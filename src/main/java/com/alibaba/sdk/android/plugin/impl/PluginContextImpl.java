/*
 * Holds one plugin's info and a configuration object built against the plugin-system
 * configurations. The configuration object is created in the constructor but only initialized when
 * initConfigurations runs, so getPluginConfigurations returns it uninitialized if called first.
 */
package com.alibaba.sdk.android.plugin.impl;

import com.alibaba.sdk.android.core.CoreContext;
import com.alibaba.sdk.android.plugin.PluginContext;
import com.alibaba.sdk.android.plugin.PluginInfo;
import com.alibaba.sdk.android.plugin.config.PluginConfigurations;
import com.alibaba.sdk.android.plugin.config.PluginSystemConfigurations;
import com.alibaba.sdk.android.plugin.config.impl.PluginConfigurationsImpl;

/**
 * The implementation of {@link PluginContext}.
 */
public final class PluginContextImpl implements PluginContext {

    private PluginInfo pluginInfo;

    private PluginConfigurationsImpl pluginConfigs;

    public PluginContextImpl(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        // Fetched once at construction from the core configuration service, with null as the
        // second argument.
        PluginSystemConfigurations systemConfigurations = CoreContext.configurationService.getConfigurations(
                PluginSystemConfigurations.class, null);
        this.pluginConfigs = new PluginConfigurationsImpl(pluginInfo, systemConfigurations);
    }

    public final void initConfigurations() {
        pluginConfigs.initialize();
    }

    @Override
    public final PluginConfigurations getPluginConfigurations() {
        return pluginConfigs;
    }

    @Override
    public final PluginInfo getPluginInfo() {
        return pluginInfo;
    }
}
