/*
 * Shared string constants: the default charset name and three protocol name strings.
 */
package com.alibaba.wsf.client.android;

/**
 * 常量类
 */
public interface Constants {
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String HTTP            = "http";
    public static final String SIMPLE_HTTP     = "simple";
    public static final String SIMPLE_TCP      = "simpletcp";
}
