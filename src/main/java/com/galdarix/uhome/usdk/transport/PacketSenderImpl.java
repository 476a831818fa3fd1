/*
 * Sends packets and text through the shared TcpService instance, which connect attaches to a fixed
 * endpoint on the same device.
 */
package com.galdarix.uhome.usdk.transport;

import com.galdarix.uhome.tcp.TcpService;
import com.galdarix.uhome.tcp.callback.EventListener;
import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.usdk.log.SdkLogger;

public class PacketSenderImpl implements PacketSender{

	private TcpService client;
	
	public PacketSenderImpl(){
		client = TcpService.getInstance();
	}
		
	@Override
	public void disconnect() {
		client.disconnect();
	}
	
	@Override
	public void send(Packet packet) {
		if (null == packet) {
			SdkLogger.logWarn("packet is null, so give up send!");
			return;
		}
		client.sendPacket(packet);
	}

	@Override
	public void send(String xml) {
		client.sendText(xml);
	}

	@Override
	public boolean connect(EventListener listener) {
		// Port 56907 on the loopback address, so the peer must run on this device.
		return client.connect("127.0.0.1", 56907, listener);
	}

}
