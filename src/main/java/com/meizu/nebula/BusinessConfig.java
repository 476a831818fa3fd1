/*
 * Holds the settings a BusinessManager is built from. The context, app id, secret and message
 * listener are required. Timing values and feature flags take fixed defaults. Apart from the
 * package-visible message listener, the state listener is the only value with a setter; every
 * other value is read through a getter.
 */
package com.meizu.nebula;

import android.content.Context;
import android.text.TextUtils;

public class BusinessConfig {
    private final Context context;
    private final String appId;
    private final String appSecret;
    private boolean retryEnabled;
    private boolean keepAliveEnabled;
    private int heartbeatInterval;
    private int requestTimeout;
    /**
     * The enable switches default to true, and nothing in this class turns them off.
     */
    private boolean persistent = true;
    /**
     * Package-visible so MessageDispatcher can read it directly; it receives every message that no
     * filter claims.
     */
    MessageListener messageListener;
    /**
     * Optional and may stay null; BusinessConnectionListener checks for null before calling it.
     */
    private ChannelStateListener stateListener;
    private boolean enabled = true;
    private boolean cryptoEnabled = true;
    private boolean nightModeEnabled = true;
    /**
     * Defaults of 60 and 300 give a heartbeat range of one to five minutes.
     */
    private int minInterval = 60;
    private int maxInterval = 300;

    /**
     * @param context 上下文信息
     * @param appId 客户端id
     * @param appSecret 客户端密码
     * @param messageListener 消息接收监听器
     */
    public BusinessConfig(Context context, String appId, String appSecret,
            MessageListener messageListener) {
        // Empty strings are rejected just like null. Every failure throws NullPointerException
        // with the same message, which does not say which argument was bad.
        if (context == null || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appSecret)
                || messageListener == null) {
            throw new NullPointerException("some one parameter is null");
        }
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.messageListener = messageListener;
        retryEnabled = true;
        keepAliveEnabled = true;

        // Fixed defaults with no setter, so every instance reports 180 and 890.
        heartbeatInterval = 180;
        requestTimeout = 890;

    }

    public Context getContext() {
        return context;
    }

    public void setStateListener(ChannelStateListener listener) {
        stateListener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * 是否重试机制
     */
    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * 是否long socket保活机制
     */
    public boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    /**
     * 心跳间隔时间
     */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * 创建的会话超时时间
     */
    public int getRequestTimeout() {
        return requestTimeout;
    }

    /** Frames are sent through the push crypto. */
    public boolean isCryptoEnabled() {
        return cryptoEnabled;
    }

    /** Heartbeats keep the longer night timing. */
    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    /** Shortest heartbeat interval, seconds. */
    public int getMinInterval() {
        return minInterval;
    }

    /** Longest heartbeat interval, seconds. */
    public int getMaxInterval() {
        return maxInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ChannelStateListener getStateListener() {
        return stateListener;
    }
}
