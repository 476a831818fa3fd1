/*
 * Translates between JSON text and ResponseMessage events, in both directions. parseJson reads the
 * integer "cmd" field of an incoming string and hands the object to one private parser. That
 * parser builds a ResponseMessage with an event code, plus either the request's "sn" for acks or a
 * push flag for unsolicited messages. Several parsers also change device state held by the device
 * manager singleton or fire listener notifications through SdkEventFirer before they return.
 * buildEventJson and buildPushEventJson go the other way: they switch on a ResponseMessage's event
 * code to build outgoing request JSON with its own "cmd" value, and a JSONException there is
 * logged and turned into a null result.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.log.EventRouter;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;
import com.galdarix.uhome.usdk.model.BindSession;
import com.galdarix.uhome.usdk.model.DevCmdInfo;
import com.galdarix.uhome.usdk.model.DeviceGroupInfo;
import com.galdarix.uhome.usdk.model.DeviceInfo;
import com.galdarix.uhome.usdk.model.ErrorConst;
import com.galdarix.uhome.usdk.model.LogLevelInfo;
import com.galdarix.uhome.usdk.model.ModelEvent;
import com.galdarix.uhome.usdk.model.ServerStartInfo;
import com.galdarix.uhome.usdk.model.SubDeviceInfo;
import com.galdarix.uhome.usdk.msg.DeviceOnlineMessage;
import com.galdarix.uhome.usdk.msg.SDKMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so the converter keeps no state of its own; every piece of shared state it
 * touches lives in the singletons it calls.
 */
public class EventJsonConverter {

	/**
	 * Returns null for blank input, for text that is not a JSON object, for an unknown cmd, and
	 * for cmds 212 and 115, which produce no event. Otherwise it returns whatever the chosen
	 * parser built, which can itself be null. For example, {"cmd":119,"sn":5,"errno":0} goes to
	 * parseStatusAck and yields an event with sn 5 and event code 55.
	 */
	public ResponseMessage parseJson(final String jsonStr) {
		ResponseMessage event = null;
		if (SdkUtils.isBlank(jsonStr)) {
			SdkLogger.warn("parseJson2Event json is empty,the jsonString is "
					+ jsonStr);
		} else {
			SdkLogger.info("parseJson2Event begin!");
			try {
				JSONObject json = new JSONObject(jsonStr);
				// optInt gives 0 when "cmd" is missing or not numeric, and no case matches 0, so
				// such input ends in the default warning.
				int cmd = json.optInt("cmd");
				SdkLogger.info("parseJson2Event cmd is " + cmd);

				switch (cmd) {
				case 117:
					event = parseCheckingResult(json);
					break;
				case 102:
					event = parseCmdAck(json);
					break;
				case 209:
					event = parseBindEvent(json);
					break;
				case 202:
					event = parseBusinessMessage(json);
					break;
				case 201:
					event = parsePushDevStatus(json);
					break;
				case 111:
					event = parseApListAck(json);
					break;
				case 121:
					event = parseDeviceStatusAck(json);
					break;
				case 107:
					event = parseVersionAck(json);
					break;
				case 204:
					event = parsePushDevList(json);
					break;
				case 901:
					event = parseReportError(json);
					break;
				case 113:
					event = parseErrnoResult(json);
					break;
				case 210:
					event = parseSessionPush(json);
					break;
				case 119:
					event = parseStatusAck(json);
					break;
				case 124:
					event = parseErrorAck(json);
					break;
				case 136:
					event = parseDeviceMacAck(json);
					break;

				case 203:
					event = parseInfraredData(json);
					break;
				case 208:
					event = parseBigData(json);
					break;
				case 140:
					event = parseSmartLinkError(json);
					break;
				case 130:
					event = parseSendResult(json);
					break;
				case 212:
					// The remote cache is handed over as the raw string rather than a parsed
					// event, so event stays null and the caller gets nothing back for this cmd.
					SdkLogger.debug("receive remote cache,cotent is " + jsonStr);
					SdkEventFirer.getInstance().setRemoteInfo(jsonStr);
					break;
				case 138:
					event = parseSmtcfgError(json);
					break;
				case 213:
					event = parsePushSubDevOnline(json);
					break;
				case 115:
					// Cmd 115 is only logged at debug level and yields no event.
					SdkLogger.debug("\u629b\u5f03\u65e5\u5fd7\u7684ack");
					break;
				default:
					SdkLogger
							.warn("parseJson2Event method can't parse2event the json is "
									+ jsonStr);
				}
			} catch (JSONException e) {
				// Only JSONException is caught here; event is assigned only after a parser
				// returns, so an exception inside any parser also leaves the result null.
				SdkLogger.error("parseJson2Event catch exception:"
						+ SdkUtils.stackTraceToString(e));
			}
		}
		return event;
	}

	/**
	 * Looks up the composite device and, if it exists, records it as offline and returns a push
	 * event with code 73 that carries a DeviceOnlineMessage. The status written is offline in
	 * every case, since the JSON carries no status field that is read. An unknown device yields
	 * null after a warning.
	 */
	private ResponseMessage parsePushSubDevOnline(final JSONObject json) {
		ResponseMessage event = null;
		String mac = json.optString("mac");
	
		JSONObject subDevJson = json
				.optJSONObject("sub_device");
		String ids = subDevJson.optString("ids");
		int subDevType = subDevJson.optInt("type");
	
		// The lookup key is the sub-device type and ids joined as text; for example, type 3 and
		// ids "12" give "312".
		uSDKComplexDevice dev = uSDKDeviceManager.getSingleInstance().getComplexDevice(mac, subDevType
				+ ids);
		if (dev == null) {
			SdkLogger.warn("parsePushSubDevOnlineChangeJson find error,the subDevice(id="
					+ ids
					+ "subDevType="
					+ subDevType
					+ ",mac="
					+ mac
					+ ")is null,so give up this work.");
			return event;

		}
	
		uSDKDeviceManager.getSingleInstance().changeComplexDeviceStatus(mac, ids, uSDKDeviceStatusConst.STATUS_OFFLINE);
	
		DeviceOnlineMessage msg = new DeviceOnlineMessage(dev,
				2, uSDKDeviceStatusConst.STATUS_OFFLINE);
		event = new ResponseMessage(msg);
		event.setPush(true);
		event.setEventCode(73);
		return event;
	}

	/**
	 * Shared builder for pushes whose payload is the raw "data" string tagged with the given
	 * message type. No event code is set here, so each caller sets its own afterwards.
	 */
	private ResponseMessage parseTransparentMessage(JSONObject json, uSDKMessageTypeConst type) {
		uSDKTransparentMessage retMsg = new uSDKTransparentMessage();
		retMsg.setMac(json.optString("mac"));
		retMsg.setContent(json.optString("data"));
		retMsg.setType(type);
		ResponseMessage event = new ResponseMessage(retMsg);
		event.setPush(true);
		return event;
	}

	/**
	 * 上报服务器端故障
	 */
	private ResponseMessage parseReportError(final JSONObject json) {
		ResponseMessage event = null;
		// 获取错误类型
		int reportErr = json
				.optInt("report_error");
		// The report code becomes the message tag before the switch below decides whether the
		// message is used at all.
		SDKMessage msg = new SDKMessage();
		msg.setMessageTag(reportErr);
	
		// 获取错误全文
		JSONObject descJson = json
				.optJSONObject("description");
	
		// 准备数据
		JSONObject pushContentJson = new JSONObject();
		// Every report, including those the switch drops, is passed to writeInsideErrorAsync as a
		// JSON string holding both fields. If "description" was absent, descJson is null and
		// JSONObject.put leaves that key out.
		try {
			pushContentJson.put("description", descJson);
			pushContentJson.put("report_error",
					reportErr);
		} catch (JSONException e) {
			// A failure here only prints the stack trace; the possibly partial object is still
			// written.
			e.printStackTrace();
		}
		SdkEventFirer.getInstance().writeInsideErrorAsync(pushContentJson.toString());

		// 对上报进行分类
		switch (reportErr) {
		// Only these eight codes become a push event with code 85 whose JSON is the description;
		// every other code returns null after the warning.
		case 90101101:
		case 90101103:

		case 90103101:
		case 90104101:
		case 90105101:
		case 90105102:
		case 90105103:
		case 90105107:
			msg.setMessageJson(descJson);
			event = new ResponseMessage(msg);
			event.setPush(true);
			event.setEventCode(85);
			break;
		default:
			SdkLogger.warn("receive inside server error,so give up it. the cmd is "
					+ reportErr);
			break;
		}
		return event;
	}

	/**
	 * On errno 0 the event carries the whole response re-serialized as text; on any other errno it
	 * carries an empty string, so the payload is the only success signal. Either way sn and code
	 * 71 are set.
	 */
	private ResponseMessage parseSendResult(final JSONObject json) {
		ResponseMessage event;
		if (json.optInt("errno") == 0) {
			event = new ResponseMessage(json.toString());
		} else {
			event = new ResponseMessage("");
		}
		event.setSn(json.optInt("sn"));
		event.setEventCode(71);
		return event;
	}

	/**
	 * Maps errno to the error enum through ErrorConst and tags the ack with its sn and code 144.
	 */
	private ResponseMessage parseSmartLinkError(final JSONObject json) {
		ResponseMessage event;
		int errNo = json.optInt("errno");
		event = new ResponseMessage(ErrorConst.parseError2Enum(errNo));
		event.setSn(json.optInt("sn"));
		event.setEventCode(144);
		return event;
	}

	/**
	 * Unlike the plain error acks, this keeps both the mapped errno and the raw "smtcfg_err_cause"
	 * number, which is stored without mapping, and reports them under code 86.
	 */
	private ResponseMessage parseSmtcfgError(final JSONObject json) {
		ResponseMessage event;
		SmartConfigError scErr = new SmartConfigError();
		int errNo = json.optInt("errno");
		scErr.errorConst = ErrorConst.parseError2Enum(errNo);
		scErr.errorNo = json.optInt("smtcfg_err_cause");
		event = new ResponseMessage(scErr);
		event.setSn(json.optInt("sn"));
		event.setEventCode(86);
		return event;
	}

	/**
	 * Same shape as parseSmartLinkError but reported under code 38.
	 */
	private ResponseMessage parseErrorAck(final JSONObject json) {
		ResponseMessage event;
		int errNo = json.optInt("errno");
		event = new ResponseMessage(ErrorConst.parseError2Enum(errNo));
		event.setSn(json.optInt("sn"));
		event.setEventCode(38);
		return event;
	}

	/**
	 * Has two effects. The "data" text is attached to the known device as a checking-result
	 * transparent message, and an ack carrying the mapped errno is returned under code 34. When
	 * the mac is unknown the data is dropped, but the ack is still returned.
	 */
	private ResponseMessage parseCheckingResult(final JSONObject json) {
		ResponseMessage event;
		String mac = json.optString("mac");
		int errNo = json.optInt("errno");
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
		uSDKTransparentMessage msg = new uSDKTransparentMessage();
		msg.setType(uSDKMessageTypeConst.MESSAGE_CHECKING_RESULT);
		msg.setContent(json.optString("data"));
		if (device != null) {
			device.setTransparentMessage(msg);
		}
		uSDKErrorInfo errInfo = new uSDKErrorInfo();
		errInfo.errorConst = ErrorConst.parseError2Enum(errNo);
		event = new ResponseMessage(errInfo);
		event.setSn(json.optInt("sn"));
		event.setEventCode(34);
		return event;
	}

	/**
	 * Status attributes are read only when errno is 0 and "status" exists, and they are keyed by
	 * attribute name, so a later entry with the same name replaces an earlier one. The returned
	 * event, code 34 with the mapped errno, is built whether or not attributes were read.
	 */
	private ResponseMessage parseDeviceStatusAck(final JSONObject json) {
		ResponseMessage event;
		int sn = json.optInt("sn");
		int errNo = json.optInt("errno");
		if (errNo == 0 && json.has("status")) {
			JSONArray attrJsons = json.optJSONArray("status");
			int attrSize = attrJsons.length();
			Map<String, uSDKDeviceAttribute> attrMap = new HashMap<String, uSDKDeviceAttribute>();
			if (attrJsons != null && attrSize > 0) {
				for (int i = 0; i < attrSize; i++) {
					JSONObject attrJson = attrJsons.optJSONObject(i);
					uSDKDeviceAttribute attr = new uSDKDeviceAttribute(
							attrJson.optString("name"),
							attrJson.optString("value"));

					// 装载设备属性
					attrMap.put(attr.getAttrname(), attr);
				}
			}
			// The sn ties this reply to the packet that was sent. The attributes are delivered as
			// a command ack under that packet's mac, not a mac from the reply, and without a
			// matching packet they are discarded.
			OutPacket packet = EventRouter.getInstance().getPacket(sn);
			if (packet != null) {
				Map<String, Map<String, uSDKDeviceAttribute>> uSDKDeviceMap = new HashMap<String, Map<String, uSDKDeviceAttribute>>();
				uSDKDeviceMap.put(packet.getDeviceMac(), attrMap);
				SdkEventFirer.getInstance().notifyDeviceCmdAck(
						uSDKDeviceMap);
			}
		}
		uSDKErrorInfo errInfo = new uSDKErrorInfo();
		errInfo.errorConst = ErrorConst.parseError2Enum(errNo);
		event = new ResponseMessage(errInfo);
		event.setSn(sn);
		event.setEventCode(34);
		return event;
	}

	/**
	 * bind_type 0 gives code 68 and 1 gives 66. Any other value leaves the event code at whatever
	 * ResponseMessage holds by default, while the push flag and the BindSession payload are still
	 * set.
	 */
	private ResponseMessage parseBindEvent(final JSONObject json) {
		ResponseMessage event;
		String session = json.optString("session");
		int bindType = json.optInt("bind_type");
	
		BindSession bindSession = new BindSession(json.optString("mac"),
				session);
		event = new ResponseMessage(bindSession);
		event.setPush(true);
		switch (bindType) {
		case 0:
			event.setEventCode(68);
			break;
		case 1:
			event.setEventCode(66);
			break;
		default:break;
		}
		return event;
	}

	/**
	 * The "data" field is hex text decoded to bytes by SdkUtils.hexToBytes. The debug line turns
	 * those bytes back into a String with the platform default charset, only for logging.
	 */
	private ResponseMessage parseBusinessMessage(final JSONObject json) {
		ResponseMessage event;
		uSDKBusinessMessage msg = new uSDKBusinessMessage();
		msg.setDeviceMac(json.optString("mac"));
		msg.setMessageContent(SdkUtils.hexToBytes(json.optString("data")));
		SdkLogger.debug("bussiness msg content is "
				+ new String(msg.getMessageContent()));
		event = new ResponseMessage(msg);
		event.setPush(true);
		event.setEventCode(50);
		return event;
	}

	/**
	 * Infrared data and big data differ only in message type and event code, 51 here and 52 below;
	 * both go through parseTransparentMessage.
	 */
	private ResponseMessage parseInfraredData(final JSONObject json) {
		ResponseMessage event = this.parseTransparentMessage(json, uSDKMessageTypeConst.MESSAGE_INFRARED_DATA);
		event.setEventCode(51);
		return event;
	}

	private ResponseMessage parseBigData(final JSONObject json) {
		ResponseMessage event = this.parseTransparentMessage(json, uSDKMessageTypeConst.MESSAGE_BIGDATA);
		event.setEventCode(52);
		return event;
	}

	/**
	 * Builds a DeviceInfo for a pushed status change with code 49. Each "sub_device" entry is a
	 * group with one type and an array of ids, flattened into one SubDeviceInfo per id; for
	 * example, [{"type":2,"ids":["a","b"]}] yields two entries, both of type 2. Groups without
	 * "ids" are skipped.
	 */
	private ResponseMessage parsePushDevStatus(final JSONObject json) {
		ResponseMessage event;
		String mac = json.optString("mac");
		boolean alarm = json.optBoolean("isalarm");
		JSONArray jsonSubArray;
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setAlarm(alarm);
		deviceInfo.setMac(mac);
	
		if (json.has("sub_device")) {
			jsonSubArray = json.optJSONArray("sub_device");
			// The flag is set whenever the key exists, even when the array is empty and
			// setSubDevices is never called.
			deviceInfo.setHasSubDevice(true);
			SdkLogger
					.info("parsePushDevStatusJson: receivce subDevice status. child size is "
							+ jsonSubArray.length());
			if (jsonSubArray.length() > 0) {
				ArrayList<SubDeviceInfo> subDevices = new ArrayList<SubDeviceInfo>();
				for (int i = 0; i < jsonSubArray.length(); i++) {
					JSONObject subOneGrp = jsonSubArray.optJSONObject(i);
					if (subOneGrp.has("ids")) {
						JSONArray subIds = subOneGrp
								.optJSONArray("ids");
						int subType = subOneGrp
								.optInt("type");
						if (subIds.length() > 0) {
							for (int j = 0; j < subIds.length(); j++) {
								SubDeviceInfo subDev = new SubDeviceInfo();
								subDev.ids = subIds.optString(j);
								subDev.type = subType;
								subDevices.add(subDev);
							}
						}
					}
				}
				deviceInfo.setSubDevices(subDevices);
			}
		}
	
		// Stays null, not an empty list, when "status" is absent or its array is empty, so
		// receivers must treat null as no attributes.
		List<uSDKDeviceAttribute> uSDKDeviceAttributeList = null;
		if (json.has("status")) {
			JSONArray deviceAttrs = json
					.optJSONArray("status");
			int attrSize = deviceAttrs.length();
			if (attrSize > 0) {
				uSDKDeviceAttributeList = new ArrayList<uSDKDeviceAttribute>();
				for (int i = 0; i < attrSize; i++) {
					JSONObject attrJson = deviceAttrs.optJSONObject(i);
					uSDKDeviceAttributeList.add(new uSDKDeviceAttribute(attrJson
							.optString("name"), attrJson
							.optString("value")));
	
				}
			}
		} else {
			SdkLogger.warn("parsePushDevStatusJson: the json not has status!");
		}
		deviceInfo.setAttributeList(uSDKDeviceAttributeList);
		event = new ResponseMessage(deviceInfo);
		event.setPush(true);
		event.setEventCode(49);
		return event;
	}

	/**
	 * Builds a fresh list with one device per array element and returns it as a push with code 39;
	 * the device manager is neither read nor updated here. An absent or empty "devices" array
	 * still yields an event holding an empty list.
	 */
	private ResponseMessage parsePushDevList(final JSONObject json) {
		ResponseMessage event;
		List<uSDKDevice> uSDKDeviceList = new ArrayList<uSDKDevice>();
		if (json.has("devices")) {
			JSONArray jsonArray = json.optJSONArray("devices");
			int sizeofArray = jsonArray.length();
			if (sizeofArray > 0) {
				for (int i = 0; i < sizeofArray; i++) {
					JSONObject itemJson = jsonArray.optJSONObject(i);
					uSDKDevice uSDKDevice = new uSDKDevice();
					uSDKDevice.setIp(itemJson.optString("ip"));
					uSDKDevice.setDeviceMac(itemJson.optString("mac"));
					int connStatus = itemJson.optInt("connect_status");
					int netType = itemJson.optInt("local_or_remote");
					// local_or_remote 1 means local and 2 remote; any other value leaves the net
					// type unset on the new device.
					if (1 == netType) {
						uSDKDevice.setNetType(uSDKDeviceNetTypeConst.NET_LOCAL);
					} else if (2 == netType) {
						uSDKDevice.setNetType(uSDKDeviceNetTypeConst.NET_REMOTE);
					}
					// Type and status come from getInstance lookups on the raw integers. Fields
					// missing from the JSON arrive as 0 or as empty strings from optInt and
					// optString.
					uSDKDevice.setType(uSDKDeviceTypeConst.getInstance(itemJson.optInt("type")));
					uSDKDevice.setStatus(uSDKDeviceStatusConst.getInstance(connStatus));
					uSDKDevice.setTypeIdentifier(itemJson.optString("typeid"));
					uSDKDevice.setRoomname(itemJson.optString("room_name"));
					uSDKDevice.setEProtocolVer(itemJson.optString("eProtocolVer"));
	
					uSDKDevice.setSmartLinkDevfileVersion(itemJson.optString("smartlink_device_file_version"));
					uSDKDevice.setSmartLinkHardwareVersion(itemJson.optString("smartlink_hard_version"));
					uSDKDevice.setSmartLinkPlatform(itemJson.optString("smartlink_platform"));
					uSDKDevice.setSmartLinkSoftwareVersion(itemJson.optString("smartlink_soft_version"));
					uSDKDevice.setSpecial_id(itemJson.optString("special_id"));
					uSDKDevice.setMiddle_type(itemJson.optInt("middle_type"));
					uSDKDeviceList.add(uSDKDevice);
				}
			}
		} else {
			SdkLogger.warn("parsePushDevListJson: the json don't has device!");
		}
	
		event = new ResponseMessage(uSDKDeviceList);
		event.setPush(true);
		event.setEventCode(39);
		return event;
	}

	/**
	 * The session string itself is the payload, and an absent field gives an empty string; the
	 * push uses code 53.
	 */
	private ResponseMessage parseSessionPush(final JSONObject json) {
		ResponseMessage event;
		String session = json.optString("session");
		event = new ResponseMessage(session);
		event.setPush(true);
		event.setEventCode(53);
		return event;
	}

	/**
	 * Plain error ack reported under code 55.
	 */
	private ResponseMessage parseStatusAck(final JSONObject json) {
		ResponseMessage event;
		int sn = json.optInt("sn");
		int errNo = json.optInt("errno");
		event = new ResponseMessage(ErrorConst.parseError2Enum(errNo));
		event.setSn(sn);
		event.setEventCode(55);
		return event;
	}

	/**
	 * Plain error ack reported under code 36.
	 */
	private ResponseMessage parseErrnoResult(final JSONObject json) {
		ResponseMessage event;
		int sn = json.optInt("sn");
		int errNo = json.optInt("errno");
		event = new ResponseMessage(ErrorConst.parseError2Enum(errNo));
		event.setSn(sn);
		event.setEventCode(36);
		return event;
	}

	/**
	 * Besides sn and the mapped errno, the event carries the mac from "device_mac"; its event code
	 * 136 equals the incoming cmd.
	 */
	private ResponseMessage parseDeviceMacAck(final JSONObject json) {
		ResponseMessage event;
		int sn = json.optInt("sn");
		int errNo = json.optInt("errno");
		String mac = json.optString("device_mac");
	
		event = new ResponseMessage(ErrorConst.parseError2Enum(errNo));
		event.setSn(sn);
		event.setMac(mac);
	
		event.setEventCode(136);
		return event;
	}

	/**
	 * Both branches return code 37 with the request's sn. A nonzero errno returns only the mapped
	 * error. On success, the scanned access points and the device's own fields are wrapped in a
	 * config-info object.
	 */
	private ResponseMessage parseApListAck(final JSONObject json) {
		ResponseMessage event;
		int sn = json.optInt("sn");
		int errNo = json.optInt("errno");
		if (errNo != 0) {
			event = new ResponseMessage(ErrorConst.parseError2Enum(errNo));
			event.setSn(sn);
			event.setEventCode(37);
			return event;
		} else {
			ArrayList<uSDKDeviceConfigInfoAP> aps = null;
			// Each access point is read as "sid", "power" and "encryption_type". aps stays null
			// when "ap_list" is missing, not an array, or empty.
			if (json.has("ap_list")) {
				JSONArray apSsids = json.optJSONArray("ap_list");
				if (apSsids != null) {
					if (apSsids.length() > 0) {
						aps = new ArrayList<uSDKDeviceConfigInfoAP>();
						for (int i = 0; i < apSsids.length(); i++) {
							JSONObject apAttr = apSsids.optJSONObject(i);
							String ssid = apAttr
									.optString("sid");
							int power = apAttr
									.optInt("power");
							int encry = apAttr
									.optInt("encryption_type");
							aps.add(new uSDKDeviceConfigInfoAP(ssid, power,
									uSDKApEncryptionTypeConst.getInstance(encry)));
						}
					}
				}
			} else {
				SdkLogger
						.warn("parseGetDevConfigAckJson: the json not has ap_list!");
			}
			uSDKDeviceConfigInfo devConfig = new uSDKDeviceConfigInfo(
					json.optString("eProtocolVer"),
					json.optString("typeid"),
					uSDKDeviceTypeConst.getInstance(json.optInt("type")),
					json.optString("mac"),
					json.optString("ip"),
					json.optString("room_name"), aps);
			event = new ResponseMessage(devConfig);
			event.setSn(sn);
			event.setEventCode(37);
			return event;
		}
	}

	/**
	 * The reported server version is stored on the manager singleton even when errno is nonzero;
	 * only after that is the mapped error ack with code 32 returned.
	 */
	private ResponseMessage parseVersionAck(final JSONObject json) {
		ResponseMessage event;
		int sn = json.optInt("sn");
		String version = json.optString("version");
		uSDKManager.getSingleInstance().setRunningSeverVer(version);
		int errNo = json.optInt("errno");
		event = new ResponseMessage(ErrorConst.parseError2Enum(errNo));
		event.setSn(sn);
		event.setEventCode(32);
		return event;
	}

	/**
	 * Handles the ack for a sent command. It returns the mapped error under code 34 in every case
	 * except one: on the non-alarm path, if no originating packet is found, it returns null. With
	 * errno 0 and a "status" array it also updates the cached device and fires notifications. An
	 * alarm goes to the sub-device or gateway alarm listeners. A normal reply is compared with the
	 * cached attributes to report changes, and then, for plain commands that are not ordered, the
	 * full attribute map is reported as a command ack.
	 */
	private ResponseMessage parseCmdAck(final JSONObject json) {
		SdkLogger.info("begin parse cmd ack Json");
		ResponseMessage event;
		int sn = json.optInt("sn");
		String mac = json.optString("mac");
		// An empty id with type 0 means the ack concerns the gateway itself; every later branch
		// tests whether subDeviceId is empty.
		String subDeviceId = "";
		int subDeviceType = 0;
		if (json.has("sub_device")) {
			JSONObject subDevice = json
					.optJSONObject("sub_device");
			subDeviceId = subDevice.optString("ids");
			subDeviceType = subDevice.optInt("type");
		}
		uSDKErrorInfo errInfo = new uSDKErrorInfo();
		int errNo = json.optInt("errno");
		// -1 marks a reply that had no error_info_id field.
		int error_info_id = -1;
		if (json.has("error_info_id")) {
			error_info_id = json
					.optInt("error_info_id");
		}
		errInfo.errorConst = ErrorConst.parseError2Enum(errNo);
		errInfo.error_info_id = error_info_id;
		if (errNo == 0) {
			List<uSDKDeviceAttribute> uSDKDeviceAttributeList = new ArrayList<uSDKDeviceAttribute>();
			// Keyed by name for the ack notifications. A repeated name keeps only its last value
			// here, while the list keeps every entry.
			Map<String, uSDKDeviceAttribute> iterHelperMap = new HashMap<String, uSDKDeviceAttribute>();
			boolean isAlarm = json.optBoolean("isalarm");
			if (json.has("status")) {
				JSONArray deviceAttrs = json
						.optJSONArray("status");
				int attrSize = deviceAttrs.length();
				if (deviceAttrs != null && attrSize > 0) {
					for (int i = 0; i < attrSize; i++) {
						JSONObject attrJson = deviceAttrs.optJSONObject(i);
						uSDKDeviceAttribute currentAttr = new uSDKDeviceAttribute(
								attrJson.optString("name"),
								attrJson.optString("value"));
						uSDKDeviceAttributeList.add(currentAttr);
						iterHelperMap.put(currentAttr.getAttrname(), currentAttr);
					}
				}
				uSDKDevice dev = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
				// The key is type and id joined as text, as in parsePushSubDevOnline. For the
				// gateway case it becomes "0", and the result is used only inside the sub-device
				// branches.
				uSDKComplexDevice subDevice = uSDKDeviceManager.getSingleInstance().getComplexDevice(
						mac, subDeviceType + subDeviceId);
	
				// Nothing is notified when the gateway mac is unknown, but the error ack below is
				// still returned.
				if (dev != null) {
					if (isAlarm == true) {
						// 告警
						if (!TextUtils.isEmpty(subDeviceId)) { // 子设备告警
							if (subDevice == null) {
								SdkLogger
										.warn("parseExeCmdAckJson: the subDevice is null, so give up notify alarm msg");
							} else {
								subDevice
										.setAlarmListFromAttrList(uSDKDeviceAttributeList);
								SdkEventFirer.getInstance()
										.notifySubDeviceAlarm(subDevice,
												2,
												subDevice.getAlarmList());
							}
						} else { // 网关设备告警
							// The device's alarm list is rebuilt from the attribute list before it
							// is handed to the alarm listeners.
							dev.setAlarmListFromAttrList(uSDKDeviceAttributeList);
							SdkEventFirer.getInstance().notifyDeviceAlarm(mac,
									dev.getAlarmList());
						}
					} else {
						// 控制后的状态反馈
	
						boolean flag =false;
						// Filled by compareAttrMap, whose boolean result decides whether a status
						// notification is sent; its size is what the debug lines print.
						Map<String, uSDKDeviceAttribute> uSDKDeviceMap = new HashMap<String, uSDKDeviceAttribute>();
						// The packet recorded for this sn distinguishes group, ordered and plain
						// commands. If it is absent, the method ends with null after any status
						// notification.
						OutPacket outPacket = EventRouter.getInstance().getPacket(sn);
						if (!TextUtils.isEmpty(subDeviceId)) { // 子设备
							if (subDevice != null) {
								boolean isSubDevChanged = subDevice.compareAttrMap(
										uSDKDeviceAttributeList, uSDKDeviceMap);
								SdkLogger.info("parse cmd ack" + mac
										+ " sub status change is false");
								if (isSubDevChanged){
									SdkLogger.debug("changedlist------>"+uSDKDeviceMap.size());
								
									SdkEventFirer.getInstance()
									.notifySubDeviceStatus(uSDKDeviceMap,
											subDevice);
								}
							} else {
								SdkLogger
										.warn("parseExeCmdAckJson: the subDevice is null, so give up notify status msg");
							}
						} else { // 网关
							// flag is set only on the gateway path and stays false on the
							// sub-device path, so the group branch below never notifies for
							// sub-devices.
							flag = dev.compareAttrMap(
									uSDKDeviceAttributeList, uSDKDeviceMap);
							
							SdkLogger.info("parse cmd ack" + mac + " status change is "
									+ flag);
							// For a group command the gateway status notification is left to the
							// group branch below. This way each change is notified exactly once,
							// whether or not the packet was found.
							if (flag && (outPacket == null || !outPacket.isGroupCmd())){
								Map<String, Map<String, uSDKDeviceAttribute>> uSDKDeviceListMap = new HashMap<String, Map<String, uSDKDeviceAttribute>>();
								SdkLogger.debug("changedlist------>"+uSDKDeviceMap.size());
							
								uSDKDeviceListMap.put(dev.getDeviceMac(), uSDKDeviceMap);
								SdkEventFirer.getInstance()
								.notifyDeviceStatus(uSDKDeviceListMap);
							}
						}
						if (outPacket == null) {
							SdkLogger
									.warn("parseExeCmdAckJson: the source cmd packet is not find,so give up this ack!");
							// Returning null here drops the error ack as well, even though status
							// notifications may already have been sent above.
							return null;
						} else {
							if (outPacket.isGroupCmd()) {
								// 组控，状态无变化时不通知。
								if (flag){
									Map<String, Map<String, uSDKDeviceAttribute>> uSDKDeviceListMap = new HashMap<String, Map<String, uSDKDeviceAttribute>>();
									SdkLogger.debug("changedlist------>"+uSDKDeviceMap.size());
									uSDKDeviceListMap.put(dev.getDeviceMac(), uSDKDeviceMap);
									SdkEventFirer.getInstance()
									.notifyDeviceStatus(uSDKDeviceListMap);
								}
							} else {
								// Ordered commands get no command-ack notification. Plain commands
								// report the whole iterHelperMap, not only the changed attributes,
								// filed under the packet's mac.
								if (!outPacket.isOrderCmd()) {
									if (!TextUtils.isEmpty(subDeviceId)) {
										// 子设备
										
										Map<String, Map<String, uSDKDeviceAttribute>> subDevMap = new HashMap<String, Map<String, uSDKDeviceAttribute>>();
										subDevMap.put(outPacket.getDeviceMac(),
												iterHelperMap);
										SdkEventFirer.getInstance()
												.notifySubDeviceCmdAck(
														subDevice,
														2,
														subDevMap);
									} else {
										// 网关
										Map<String, Map<String, uSDKDeviceAttribute>> uSDKDeviceMapState = new HashMap<String, Map<String, uSDKDeviceAttribute>>();
										uSDKDeviceMapState.put(
												outPacket.getDeviceMac(),
												iterHelperMap);
										SdkEventFirer.getInstance()
												.notifyDeviceCmdAck(uSDKDeviceMapState);
									}
								}
							}
						}
					}
				}
			} else {
				SdkLogger.warn("parseExeCmdAckJson: the json not has status");
			}
		}
		event = new ResponseMessage(errInfo);
		event.setSn(sn);
		event.setEventCode(34);
		SdkLogger.info("begin parse cmd ack Json done, the event is " + event);
		return event;
	}

	/**
	 * Chooses a builder by event code for push events. Codes 16 and 135 are shared with
	 * buildEventJson and produce the same JSON there; an unknown code yields null after a warning.
	 */
	public JSONObject buildPushEventJson(final ResponseMessage event) {
		JSONObject json = null;
		switch (event.getEventCode()) {
		case 67:
			json = buildRemoteLogoutJson(event);
			break;
		case 4:
			json = buildRemoteLogoutSessionJson(event);
			break;
		case 16:
			json = buildSmartConfigJson(event);
			break;
		case 135:
			json = buildSmartConfigNotifyJson(event);
			break;
		case 65:
			json = buildSystemEventJson(event);
			break;
		case 41:
			json = buildSystemEventExtJson(event);
			break;
		case 48:
			json = buildNetTypeChangeJson(event);
			break;
		default:
			SdkLogger.warn("buildPushEventJson can't build any json,the event is "
					+ event);
			break;
		}
		return json;
	}

	/**
	 * Maps request event codes to their builders; for example, code 2 goes to buildSendCmdJson,
	 * which emits cmd 101. Returns null for an unknown code or when the chosen builder caught a
	 * JSONException.
	 */
	public JSONObject buildEventJson(final ResponseMessage event) {
		JSONObject json = null;
		switch (event.getEventCode()) {
		case 1:
			json = buildStartSdkJson(event);
			break;
		case 9:
			json = buildSetLogLevelJson(event);
			break;
		case 7:
			json = buildSetDevConfigInfoJson(event);
			break;
		case 8:
			json = buildGetDevConfigInfoJson(event);
			break;
		case 17:
			json = buildCheckDevJson(event);
			break;
		case 5:
			json = buildSubscribeDevJson(event);
			break;
		case 2:
			json = buildSendCmdJson(event);
			break;
		case 18:
			json = buildIRCmdJson(event);
			break;
		case 6:
			json = buildUnsubscribeDevJson(event);
			break;
		case 3:
			json = buildRemoteLoginJson(event);
			break;
		case 70:
			json = buildFetchDevDescJson(event);
			break;
		case 16:
			json = buildSmartConfigJson(event);
			break;
		case 135:
			json = buildSmartConfigNotifyJson(event);
			break;
		case 137:
			json = buildStopSmartConfigJson(event);
			break;
		case 19:
			json = buildSmartConfigStopJson(event);
			break;
		default:
			SdkLogger.warn("buildEvent2Json  method can't find event type :"
					+ event);
			break;
		}
		return json;
	}

	/**
	 * Requires the source to be a DevCmdInfo with a non-null command list. A sub_device object is
	 * added only when a device id is set, and it uses the command code as its type.
	 */
	protected JSONObject buildSendCmdJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		List<uSDKDeviceAttribute> devAttrs = null;
		DevCmdInfo cmdInfo = null;
		try {
			json.put("cmd",
					101);
			cmdInfo = (DevCmdInfo) event.getSource();
			json.put("mac", cmdInfo.getMac());
			devAttrs = cmdInfo.getCmdList();
			if (!TextUtils.isEmpty(cmdInfo.getDevId())) {
				JSONObject subJson = new JSONObject();
				subJson.put("ids", cmdInfo.getDevId());
				subJson.put("type", cmdInfo.getCmdCode());
	
				json.put("sub_device", subJson);
			}
			// Group commands carry isGrpOpt true and the group name parsed as a decimal integer,
			// so "7" becomes 7; the name must be numeric text. Plain commands send -1.
			if (cmdInfo.isGroupCmd()) {
				json.put("isGrpOpt", true);
				json.put("GrpName", Integer.valueOf(cmdInfo.getGroupName()).intValue());
			} else {
				json.put("GrpName", -1);
				json.put("isGrpOpt", false);
			}
			// attrnum always equals the number of entries written to "operators", one per
			// attribute in list order.
			json.put("attrnum", devAttrs.size());
			JSONArray arrayjson = new JSONArray();
			for (uSDKDeviceAttribute attr : devAttrs) {
				JSONObject attrjson = new JSONObject();
				attrjson.put("name", attr.getAttrname());
				attrjson.put("value", attr.getAttrvalue());
				arrayjson.put(attrjson);
			}
			json.put("operators", arrayjson);
		} catch (JSONException e) {
			SdkLogger.error("buildSendCmdJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * Takes no data from the event; the JSON holds only the command number 122.
	 */
	protected JSONObject buildSystemEventJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					122);
		} catch (JSONException e) {
			SdkLogger.error("buildSystemEventJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	protected JSONObject buildSystemEventExtJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					207);
			// The event source is placed unchanged under "system_event".
			json.put("system_event", event.getSource());
		} catch (JSONException e) {
			SdkLogger.error("buildSystemEventJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	protected JSONObject buildRemoteLogoutJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					126);
		} catch (JSONException e) {
			SdkLogger.error("buildRemoteLogoutJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * Unlike buildRemoteLogoutJson, this variant sends cmd 125 and also carries the session taken
	 * from the event source.
	 */
	protected JSONObject buildRemoteLogoutSessionJson(
			final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					125);
			json.put("session", event.getSource());
		} catch (JSONException e) {
			SdkLogger.error("buildRemoteLogoutJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * With a null source only the cmd is sent. Otherwise it sends session, domain and port, plus
	 * one entry per device whose online flag is derived from the device status. num always matches
	 * the devices array length, which is 0 when the list is null or empty.
	 */
	protected JSONObject buildRemoteLoginJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					123);

			DeviceGroupInfo grpInfo = (DeviceGroupInfo) event.getSource();
			if (grpInfo != null) {
				json.put("session", grpInfo.session);
				json.put("domain", grpInfo.domain);
				json.put("port", grpInfo.port);
				JSONArray devsJson = new JSONArray();
				if (grpInfo.devices != null && grpInfo.devices.size() > 0) {
					for (uSDKDevice dev : grpInfo.devices) {
						JSONObject devJson = new JSONObject();
						devJson.put("mac", dev.getDeviceMac());
						devJson.put("typeid",
								dev.getTypeIdentifier());
						devJson.put("online", uSDKDeviceStatusConst.isOnline(dev.getStatus()));
						devJson.put("version", dev.getSmartLinkSoftwareVersion());
						devJson.put("platform",
								dev.getSmartLinkPlatform());
						devsJson.put(devJson);
					}
				}
				json.put("num", devsJson.length());
				json.put("devices", devsJson);
			}
		} catch (JSONException e) {
			SdkLogger.error("buildRemoteLoginJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * datalen is the length of the data string in UTF-16 chars, not encoded bytes; with a null
	 * source only the cmd is sent.
	 */
	protected JSONObject buildIRCmdJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					120);

			DevCmdInfo cmd = (DevCmdInfo) event.getSource();
			if (cmd != null) {
				json.put("mac", cmd.getMac());
				json.put("datalen", cmd.getData().length());
				json.put("data", cmd.getData());
			}
		} catch (JSONException e) {
			SdkLogger.error("buildIRCmdJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * The mac is added only when the DevCmdInfo source is present; otherwise the request carries
	 * cmd 116 alone.
	 */
	protected JSONObject buildCheckDevJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			DevCmdInfo cmdInfo = (DevCmdInfo) event.getSource();
			json.put("cmd",
					116);
			if (cmdInfo != null) {
				json.put("mac", cmdInfo.getMac());
			}
		} catch (JSONException e) {
			SdkLogger.error("buildCheckDevJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * The event source itself is sent as the type identifier.
	 */
	protected JSONObject buildFetchDevDescJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("typeid", event.getSource());
			json.put("cmd",
					129);
		} catch (JSONException e) {
			SdkLogger.error("buildFetchDevDescJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	protected JSONObject buildStopSmartConfigJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					139);
		} catch (JSONException e) {
			SdkLogger.error("buildStopSmartConfigJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * The source must be a ModelEvent; its net type and access point name are copied into cmd 205.
	 */
	protected JSONObject buildNetTypeChangeJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					205);
			ModelEvent modelEvent = (ModelEvent) event.getSource();
			json.put("net_type", modelEvent.netType);
			json.put("ap_sid", modelEvent.apSid);
		} catch (JSONException e) {
			SdkLogger.error("buildNetTypeChangeJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	protected JSONObject buildGetDevConfigInfoJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					110);
		} catch (JSONException e) {
			SdkLogger.error("buildGetDevConfigInfoJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * Only a uSDKDeviceConfigInfo source fills in fields; any other source yields just the cmd.
	 * DHCP is always requested as the ordinal of DHCP_USED, and the static address fields and the
	 * device password are sent as empty strings. As a result, only the type, room, access point
	 * credentials and the two gateway domains and ports vary.
	 */
	protected JSONObject buildSetDevConfigInfoJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					112);
			if (event.getSource() instanceof uSDKDeviceConfigInfo) {
				uSDKDeviceConfigInfo config = (uSDKDeviceConfigInfo) event
						.getSource();
				json.put("typeid",
						config.getTypeIdentifier());
				json.put("use_dhcp",
						uSDKDeviceDHCPTypeConst.DHCP_USED
								.ordinal());
				json.put("ip", "");
				json.put("mask", "");
				json.put("gw", "");
				json.put("dns", "");
				json.put("room_name",
						config.getRoomname());
				json.put("password", "");
				json.put("ap_sid", config.getApSid());
				json.put("ap_password",
						config.getApPassword());

				json.put("main_domain",
						config.getMainGatewayDomain());
				json.put("main_domain_port",
						config.getMainGatewayPort());
				json.put("assistant_domain",
						config.getAccessGatewayDomain());
				json.put("assistant_domain_port",
						config.getAccessGatewayPort());
			}
		} catch (JSONException e) {
			SdkLogger.error("buildSetDevConfigInfoJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * file_max_size is fixed at 1024 * 1024 = 1048576 rather than taken from the LogLevelInfo
	 * source.
	 */
	protected JSONObject buildSetLogLevelJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					114);
			LogLevelInfo logInfo = (LogLevelInfo) event.getSource();
			json.put("level", logInfo.getLevel());
			json.put("file_max_size", 1024 * 1024);
			json.put("file_path", logInfo.getFilePath());
		} catch (JSONException e) {
			SdkLogger.error("buildSetLogLevelJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	protected JSONObject buildStartSdkJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			ServerStartInfo serverStartInfo = (ServerStartInfo) event
					.getSource();
			json.put("config_file_dir", "");
			// A non-positive netType is replaced by 3, so 0 is sent as 3 while 2 is sent as is;
			// config_file_dir is always empty.
			if (serverStartInfo.netType > 0) {
				json.put("net_type",
						serverStartInfo.netType);
			} else {
				json.put("net_type", 3);
			}
			json.put("ap_sid", serverStartInfo.apSid);
			json.put("client_mac",
					serverStartInfo.clientMac);
			json.put("client_model",
					serverStartInfo.clientModel);
			json.put("client_platform",
					serverStartInfo.osType);
			json.put("client_sdk_version",
					serverStartInfo.sdkVersion);
			json.put("appid", serverStartInfo.appId);
			json.put("package_name",
					serverStartInfo.packageName);
			json.put("md5", serverStartInfo.md5);
			json.put("cert_file_path",
					serverStartInfo.userId);
			json.put("cert_timestamp",
					serverStartInfo.accessToken);
			json.put("secret_key",
					serverStartInfo.secretKey);

			json.put("cmd",
					106);
		} catch (JSONException e) {
			SdkLogger.error("buildStartSDKJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * A uSDKDeviceConfigInfo source adds the access point credentials and is_answer from isWait; a
	 * source of any other type sends only the cmd.
	 */
	protected JSONObject buildSmartConfigJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					118);
			if (event.getSource() instanceof uSDKDeviceConfigInfo) {
				uSDKDeviceConfigInfo config = (uSDKDeviceConfigInfo) event
						.getSource();
				json.put("ap_sid", config.getApSid());
				json.put("ap_password",
						config.getApPassword());
				json.put("is_answer", config.isWait());
			}
		} catch (JSONException e) {
			SdkLogger.error("buildSmartConfigJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * Sends cmd 137 while buildStopSmartConfigJson sends 139. Event code 19 is routed here and
	 * event code 137 is routed there.
	 */
	protected JSONObject buildSmartConfigStopJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					137);
		} catch (JSONException e) {
			SdkLogger.error("buildSmartConfigJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * A null device mac becomes an empty string so the key is always present; time_interval comes
	 * from getServerSeconds.
	 */
	protected JSONObject buildSmartConfigNotifyJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					135);

			if (event.getSource() instanceof uSDKDeviceConfigInfo) {
				uSDKDeviceConfigInfo config = (uSDKDeviceConfigInfo) event
						.getSource();
				json.put("ap_sid", config.getApSid());
				json.put("ap_password",
						config.getApPassword());

				json.put("device_mac",
						config.getDeviceMac() == null ? "" : config
								.getDeviceMac());
				json.put("time_interval",
						config.getServerSeconds());
			}
		} catch (JSONException e) {
			SdkLogger.error("buildSmartConfigJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * Building the request also marks each known device as subscribed, so that flag changes
	 * whether or not this JSON is later sent. Duplicate macs are emitted once per occurrence, and
	 * num counts them all.
	 */
	protected JSONObject buildSubscribeDevJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					103);

			@SuppressWarnings("unchecked")
			List<String> macs = (List<String>) event.getSource();
			JSONArray macsJson = new JSONArray();
			if (macs != null && macs.size() > 0) {
				for (String mac : macs) {
					JSONObject macJson = new JSONObject();
					macJson.put("mac", mac);
					macsJson.put(macJson);
					uSDKDevice dev = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
					if (dev != null) {
						dev.setSubscribe(true);
					}
				}
			}
			json.put("num", macs.size());
			json.put("macs", macsJson);
		} catch (JSONException e) {
			SdkLogger.error("buildSubscribeDevJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

	/**
	 * Mirrors buildSubscribeDevJson with cmd 105, clearing the subscribed flag on each known
	 * device instead of setting it.
	 */
	protected JSONObject buildUnsubscribeDevJson(final ResponseMessage event) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd",
					105);
			@SuppressWarnings("unchecked")
			List<String> macs = (List<String>) event.getSource();
			JSONArray macsJson = new JSONArray();
			if (macs != null && macs.size() > 0) {
				for (String mac : macs) {
					JSONObject macJson = new JSONObject();
					macJson.put("mac", mac);
					macsJson.put(macJson);
					uSDKDevice dev = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
					if (dev != null) {
						dev.setSubscribe(false);
					}
				}
			}
			json.put("num", macs.size());
			json.put("macs", macsJson);
		} catch (JSONException e) {
			SdkLogger.error("buildUnsubscribeDevJson catch excetion:"
					+ SdkUtils.stackTraceToString(e));
			json = null;
		}
		return json;
	}

}
