package com.galdarix.uhome.usdk.transport;

import com.galdarix.uhome.tcp.callback.EventListener;
import com.galdarix.uhome.tcp.packet.Packet;

public interface PacketSender {

	void disconnect();

	void send(Packet packet);

	void send(String text);

	boolean connect(EventListener listener);
}
