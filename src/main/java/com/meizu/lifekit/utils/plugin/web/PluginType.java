/*
 * Plugin kinds; getValue gives the URL segment for upgrade requests, and JNILIB selects the lib
 * directory.
 */
package com.meizu.lifekit.utils.plugin.web;

public enum PluginType {
    HTML("html"), PLUGIN("plugin"), JNILIB("jnilib");
    private String value;

    private PluginType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
