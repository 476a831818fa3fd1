/*
 * Sends a string query for an appliance code and blocks the caller for up to five seconds waiting
 * for a reply on the returned packet. It returns the reply's source as a string, or null when the
 * packet could not be built or no reply came.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.log.SdkLogger;

public class AssistantManager {

	/**
	 * Timeout in milliseconds for the wait on the packet.
	 */
	private static final int WAIT_TIME = 5 * 1000;

	public static AssistantManager getInstance() {
		return AssistantManagerHolder.INSTANCE;
	}

	public String fetchDevDesc(String appliance_code) {
		String devDescString = null;
		OutPacket packet = null;
		// 发送并获取回复结果
		packet = SdkEventFirer.getInstance().fireReportLogEvent(appliance_code);
		if (packet == null) {
			SdkLogger.logWarn("fetchDevDesc build json fail");
		} else {
			// The wait ends on a notify of this packet object, on timeout, or on interrupt; in
			// every case the result is read afterwards.
			synchronized (packet) {
				try {
					packet.wait(WAIT_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			ResponseMessage rsp = packet.getResultEvent();
			SdkLogger.logInfo("fetchDevDesc done,result is " + rsp);
			// Null means no reply arrived before the wait ended; the sequence number is then
			// passed to getEventBySn and null is returned.
			if (rsp == null) {
				//失败
				SdkEventFirer.getInstance().deleteEventBySn(packet
						.getSequenceNumber());
			} else {
				//成功
				devDescString = (String) rsp.getSource();
			}
		}
		return devDescString;
	}

}

class AssistantManagerHolder {
	static final AssistantManager INSTANCE = new AssistantManager();
}
