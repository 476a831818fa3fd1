/*
 * Turns outgoing response messages into JSON packets and matches incoming packets back to the
 * request that waits for them. Each outgoing event packet gets a fresh sequence number, written
 * both into the JSON "sn" field and onto the packet, and is kept in a concurrent map until a reply
 * with that sn arrives. parsePacket hands push events straight back to its caller. Any other reply
 * is removed from the map and attached to its packet, and threads waiting on that packet's monitor
 * are notified. releaseAll wakes every pending packet and empties the map.
 */
package com.galdarix.uhome.usdk.log;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.galdarix.uhome.tcp.packet.ReceivedPacket;
import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.usdk.api.EventJsonConverter;
import com.galdarix.uhome.usdk.event.ResponseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** 该类对传入或者传出的数据包进行处理，并通知相应的发送方。
 *
 */
public class EventRouter {
	/**
	 * Eagerly created single instance, shared through getInstance.
	 */
	private static EventRouter eventBuilder = new EventRouter();
	/**
	 * Packets sent and awaiting a reply, keyed by sequence number; entries leave through
	 * parsePacket, removePacket or releaseAll.
	 */
	private ConcurrentHashMap<Integer, OutPacket> pendingPackets;
	private AtomicInteger snCounter = new AtomicInteger();
	private EventJsonConverter eventJsonBuilder;

	private EventRouter() {
		snCounter.set(0);
		pendingPackets = new ConcurrentHashMap<Integer, OutPacket>();
		eventJsonBuilder = new EventJsonConverter();
	}

	public static EventRouter getInstance() {
		return eventBuilder;
	}

	private int nextSn() {
		// When incrementing past Integer.MAX_VALUE has wrapped the counter to MIN_VALUE, the
		// following call resets it, so numbering continues from 1.
		if (snCounter.get() == Integer.MIN_VALUE) {
			snCounter.set(0);
		}
		return snCounter.incrementAndGet();
	}

	public OutPacket getPacket(int sn) {
		return pendingPackets.get(sn);
	}

	public OutPacket removePacket(int sn) {
		return pendingPackets.remove(sn);
	}

	/** 通过事件构建发送的数据包<br>
	 * 
	 * @param sendEvent 要发送的事件
	 * @return 构建的还未发送的数据包或空 */
	public OutPacket buildEventPacketDefault(ResponseMessage sendEvent) {
		// -1 marks the packet as having no command sequence, and it is not a group command.
		return buildEventPacket(sendEvent, -1, false);
	}

	public OutPacket buildEventPacket(ResponseMessage sendEvent, int cmdSn, boolean isGroupCmd) {
		OutPacket result = null;
		JSONObject jsonStr = eventJsonBuilder.buildEventJson(sendEvent);
		if (null == jsonStr) {
			SdkLogger.logWarn("build event json fail,the result is null!");
		} else {
			int sn = nextSn();
			OutPacket outPacket = new OutPacket();
			try {
				// parsePacket looks the pending packet up by the sn carried in the incoming reply,
				// so this value is the link between request and reply.
				jsonStr.put("sn", sn);
			

				outPacket.setSequenceNumber(sn);
				outPacket.setCommandSequence(cmdSn);
				outPacket.setGroupCmd(isGroupCmd);
				outPacket.setSendTime(System.currentTimeMillis());
				// Encoded with the platform default charset, the same one parsePacket decodes
				// incoming data with.
				outPacket.setData(jsonStr.toString().getBytes());

				// store packet
				storePacket(outPacket);
			} catch (JSONException e1) {
				SdkLogger.logError("packageEvent catch exception:" + SdkUtils.stackTraceToString(e1));
				// On a JSON error null is returned and the packet is not stored, because storing
				// is the last step of the try block.
				return result;
			}

			SdkLogger.logDebug("build even json done,json content is " + new String(outPacket.getData()));
			result = outPacket;
		}
		return result;
	}

	public Packet buildPushPacket(ResponseMessage pushEvent) {
		Packet result = null;
		JSONObject jsonObject = eventJsonBuilder.buildPushEventJson(pushEvent);
		if (null == jsonObject) {
			SdkLogger.logWarn("build push event json fail,the result is null!");
		} else {
			// Push packets get no sequence number and are not stored, so no reply can be matched
			// to them.
			OutPacket outPacket = new OutPacket();
			outPacket.setData(jsonObject.toString().getBytes());
			result = outPacket;
		}
		return result;
	}

	/** 解析返回的数据包，并返回其中的事件<br>
	 * 如果传入的是 {@code null}，直接返回 {@code null}<br>
	 * 如果事件中的 push 为 {@code true}, 直接返回该事件；如果没找到发送该事件的对象，则只记录日志，没有其他动作。<br>
	 * 如果找到发送事件的对象，则将接收到的事件存入该事件，并通知发送事件对象结束阻塞。
	 * 
	 * @param inPacket 接收到的数据包
	 * @return 只有事件是推送事件时，才可能返回该事件 */
	public ResponseMessage parsePacket(ReceivedPacket inPacket) {

		if (null == inPacket) {
			SdkLogger.logWarn("parseIn the packet is null");
			return null;
		}
		String jsonContent = new String(inPacket.getData(), Charset.defaultCharset());

		SdkLogger.logDebug("begin parse coming packet,this packet json content is " + jsonContent);

		ResponseMessage commingEvent = eventJsonBuilder.parseJson(jsonContent);
		SdkLogger.logDebug("parse coming packet and build event done,the event is " + commingEvent);
		if (null == commingEvent) {
			SdkLogger.logWarn("parseJson2Event the event is null,and the jsonContent is " + jsonContent);
			return null;
		}

		// 如果是推送事件，直接返回
		if (commingEvent.isPushEvent()) {
			return commingEvent;
		}

		// 如果事件不是推送事件，则找到事件源，将该事件设置到事件源并唤醒其上等待的工作线程
		OutPacket sourcePacket = removePacket(commingEvent.getSn());
		// 发送该事件的对象可能由于超时被移除，所以要检测
		if (null == sourcePacket) {
			SdkLogger.logDebug("because eventSource not find,so give up the event " + commingEvent);
		} else {
			// The result is set before the notify, so a woken waiter can read it; notifyAll needs
			// the packet's monitor, which is why it runs inside synchronized.
			sourcePacket.setResultEvent(commingEvent);
			SdkLogger.logDebug("packet sn is " + sourcePacket.getSequenceNumber() + "result is" + commingEvent);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (sourcePacket) {
				sourcePacket.notifyAll();
				SdkLogger.logDebug("notify source object!");
			}
		}
		return null;
	}

	public void releaseAll() {
		// Waiters are woken without a result set; then the map is cleared and the counter reset,
		// so the next sn is 1.
		if (null != pendingPackets && pendingPackets.size() > 0) {
			for (Map.Entry<Integer, OutPacket> iter : pendingPackets.entrySet()) {
				OutPacket packet = iter.getValue();
				if (null != packet) {
					synchronized (packet) {
						packet.notifyAll();
					}
				}
			}
		}
		pendingPackets.clear();
		snCounter.set(0);
	}

	protected void storePacket(OutPacket outPackeg) {

		// A later packet with the same sn replaces the earlier entry.
		if (null != outPackeg) {
			// put new packet
			pendingPackets.put(outPackeg.getSequenceNumber(), outPackeg);
		}
	}

}
