package com.galdarix.uhome.tcp.callback;

import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.tcp.packet.ReceivedPacket;

/**
 * TCP会话事件的回调接口
 */
public interface EventListener {

	void onPacketReceived(ReceivedPacket packet);

	void onPacketSent(Packet packet);

	void onConnectError(String msg);

	void onPacketFailed(Packet packet);
}
