/*
 * Callback interface for channel state changes and for online or offline connection transitions.
 */
package com.meizu.nebula;

import com.meizu.nebula.transport.Channel;

/**
 * channel状态监听器
 */

public interface ChannelStateListener {
    void onStateChanged(Channel.State state);

    void onConnectionChanged(boolean isOnline);
}
