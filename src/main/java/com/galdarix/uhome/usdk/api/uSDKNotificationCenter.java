/*
 * Routes SDK events to Android Handlers supplied by the application, through one instance that is
 * created eagerly. The subscribe and translate methods store one Handler per channel: device list,
 * device, business and SDK error. Each protected notify method turns a ResponseMessage into a
 * Message whose what is one of the public constants and whose obj is derived from the message
 * source, then posts it with sendToTarget. If the Handler for a channel is null, the notify call
 * only logs the event and drops it. Device-list pushes are filtered through the cache of
 * interesting device types, and the cache of subscribed MACs decides when the device Handler is
 * released.
 */
package com.galdarix.uhome.usdk.api;

import android.os.Handler;
import android.os.Message;

import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.model.BindSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/** 该类主要管理notify，消息通道 */
public class uSDKNotificationCenter {

	// device
	public static final int DEVICE_LIST_CHANGED_NOTIFY = 101;
	/**
	 * Each constant is used as Message.what, so the Handler that receives it can switch on the
	 * value. The values are not in numeric order across the groups, and 109 to 113 are shared out
	 * between the device, exception and business groups.
	 */
	public static final int DEVICE_ONLINE_CHANGED_NOTIFY = 102;
	public static final int DEVICE_STATUS_CHANGED_NOTIFY = 103;
	public static final int DEVICE_OPERATION_ACK_NOTIFY = 104;
	public static final int DEVICE_ALARM_NOTIFY = 105;
	public static final int DEVICE_INFRARED_INFO_NOTIFY = 106;
	public static final int DEVICE_BIG_DATA_NOTIFY = 107;
	public static final int DEVICE_BIND_MESSAGE_NOTIFY = 108;
	public static final int DEVICE_UNBIND_MESSAGE_NOTIFY = 112;

	// usdkserver internal exception
	public static final int SESSION_EXCEPTION_NOTIFY = 110;
	public static final int USDKSERVER_EXCEPTION_NOTIFY = 111;
	// error exception
	public static final int USDK_ERROR_NOTIFY = 113;

	// business layer
	public static final int BUSINESS_MESSAGE_NOFIFY = 109;

	/**
	 * Created when the class loads, and returned by defaultCenter, so every caller shares the same
	 * Handlers and caches.
	 */
	private static uSDKNotificationCenter mInstance = new uSDKNotificationCenter();

	/**
	 * Receives list changes, bind and unbind pushes, server exceptions and session exceptions.
	 */
	private Handler mDeviceListHandler;
	/**
	 * Receives per-device and sub-device messages. subscribeDevice sets it, and
	 * unSubscribeDeviceMessage clears it once no subscribed MAC remains in the cache.
	 */
	private Handler mDeviceHandler;

	/**
	 * Receives business messages and session exceptions. subscribeBusissnessMessage and
	 * translateBusinessHandler both overwrite it.
	 */
	private Handler mBizMsgHandler;

	/**
	 * Receives only USDK_ERROR_NOTIFY, sent by notifyInsideException.
	 */
	private Handler mErrorReportHandler;

	// sub device
	public static final int SUB_DEVICE_STATUS_CHANGED_NOTIFY = 120;
	public static final int SUB_DEVICE_ALARM_NOTIFY = 122;
	public static final int SUB_DEVICE_OPERATION_ACK_NOTIFY = 121;
	public static final int SUB_DEVICE_ONLINE_CHANGED_NOTIFY = 123;
	public static final int SUB_DEVICE_LIST_CHANGED_NOTIFY = 124;

	/**
	 * 存放已经订阅的设备的缓存
	 */
	private ConcurrentHashMap mSubscribeCache = new ConcurrentHashMap();

	/**
	 * 存放感兴趣的设备类型
	 */
	private HashMap mInterestCache =  new HashMap();

	

	/**
	 * Private so that defaultCenter's instance is the only one.
	 */
	private uSDKNotificationCenter() {

	}

	/**
	 * 获取消息中心的实例
	 * @return 消息中心实例
	 */
	public static uSDKNotificationCenter defaultCenter() {
		return mInstance;
	}

	/**
	 * 从Usdk Server接收到数据后，按照控制层订阅的设备类型，
	 * 把usdk手机服务元数据device是否感兴趣的进行过滤
	 * 
	 * @param list
	 */
	private ArrayList pickUsefulDevice(ArrayList list) {
		// Filtering applies only when at least one type has been registered and ALL_TYPE is not
		// among them. For example, with interest {T1} and a list of one T1 device and one T2
		// device, the result holds just the T1 device.
		if (!mInterestCache.isEmpty()
				&& !mInterestCache
						.containsKey(uSDKDeviceTypeConst.ALL_TYPE)) {

			ArrayList results = new ArrayList();

			Iterator<uSDKDevice> dit = list.iterator();

			while (dit.hasNext()) {
				uSDKDevice dev = dit.next();
				if (mInterestCache.containsKey(dev.getType())) {
					results.add(dev);
				}
			}
			return results;
		}
		// If no type has been registered, or ALL_TYPE is registered, the caller gets back the same
		// list object it passed in, not a copy.
		return list;
	}

	/**
	 * Keeps each MAC that resolves to a known device that is not already subscribed. Unknown MACs
	 * and MACs that are already subscribed are logged and skipped.
	 */
	private ArrayList pickUsefulMac(List macList) {
		ArrayList results = new ArrayList();

		Iterator<String> mit = macList.iterator();

		while (mit.hasNext()) {
			String mac = mit.next();

			uSDKDevice dev = uSDKDeviceManager.getSingleInstance()
					.getDeviceByMac(mac);

			if (dev == null) {
				SdkLogger.error("subscribeDevice mac is error :" + mac);
				continue;
			}

			if (dev.isSubscribe()) {
				SdkLogger.error("subscribeDevice mac is already subscribe :"
						+ mac);
				continue;
			}

			results.add(mac);

		}

		return results;
	}
	

	protected void clearCache() {
		mSubscribeCache.clear();
	}

	/**
	 * Returns null rather than an empty list when nothing is cached, so callers must check for
	 * null. The keys are returned in the map's iteration order.
	 */
	protected List getSubscribeCache() {
		List ret = null;
		if (mSubscribeCache != null && mSubscribeCache.size() != 0) {
			ret = new ArrayList();

			Iterator mit = mSubscribeCache.entrySet().iterator();

			while (mit.hasNext()) {
				Entry<String, Object> en = (Entry<String, Object>) mit.next();

				ret.add(en.getKey());

			}
		}
		return ret;
	}

	/**
	 * 通知推送业务消息
	 * 
	 * @param message
	 */
	protected void notifyBusissnessMessage(ResponseMessage message) {

		if (mBizMsgHandler == null) {

			SdkLogger.error(" notifyBusissnessMessage fail, because handler is null");

		} else {

			// The ResponseMessage source is passed through unchanged as Message.obj.
			Message msg = mBizMsgHandler.obtainMessage(BUSINESS_MESSAGE_NOFIFY,
					message.getSource());

			msg.sendToTarget();

			SdkLogger.debug("notifyBusissnessMessage!");
		}

	}

	/**
	 * 通知有已绑定设备信息推送了
	 * 
	 * @param message
	 */
	@SuppressWarnings("unchecked")
	protected void notifyDeviceBindMessage(ResponseMessage message) {

		if (mDeviceListHandler == null) {

			SdkLogger.error(" notifyDeviceBindMessage fail, because handler is null");

		} else {
			SdkLogger.info("begin notifyDeviceBindMessage");

			// The source must be a BindSession. The Handler gets a map with a single entry, the
			// MAC mapped to its session id.
			BindSession sin = (BindSession) message.getSource();

			HashMap map = new HashMap();
			map.put(sin.mac, sin.sessionId);

			Message msg = mDeviceListHandler.obtainMessage(
					DEVICE_BIND_MESSAGE_NOTIFY, map);

			msg.sendToTarget();

			SdkLogger.debug("notifyDeviceMessage dev bind info");
		}

	}

	/**
	 * 通知设备列表发生变化
	 * 
	 * @param message
	 */
	protected void notifyDeviceListChanged(ResponseMessage message) {
		if (mDeviceListHandler == null) {

			SdkLogger.error("notifyDeviceListChanged handler is null");

		} else {
			SdkLogger.info("begin notifyDeviceListChanged");

			// Filtering by interest type can leave nothing, and in that case no Message is sent.
			ArrayList list = pickUsefulDevice((ArrayList) message.getSource());

			/**
			 * 如果有感兴趣的设备才通知
			 */
			if (list.size() > 0) {
				SdkLogger.info("notifyDeviceListChanged!,the push list is "
						+ list);

				Message msg = mDeviceListHandler.obtainMessage(
						DEVICE_LIST_CHANGED_NOTIFY, list);

				msg.sendToTarget();
			}

		}
	}

	/**
	 * 通知设备在线状态变化、命令响应消息、状态变化消息、红外消息、大数据类消息、使用引导告警消息
	 * 
	 * @param message
	 */
	protected void notifyDeviceMessage(ResponseMessage message) {
		SdkLogger.info("begin notifyDeviceMessage, event is  "
				+ message.toString() + ", handler is " + mDeviceHandler);

		if (mDeviceHandler == null) {
			SdkLogger.error("notifyDeviceMessage handler is null");
		} else {
			Message msg = null;
			// Maps each known event type code to a device notify constant. Big-data and infrared
			// sources are cast to uSDKTransparentMessage, so a source of any other class throws
			// ClassCastException here.
			switch (message.getType()) {
			case 40:

				msg = mDeviceHandler.obtainMessage(
						DEVICE_ONLINE_CHANGED_NOTIFY, message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifyDeviceMessage online status");

				break;

			case 49:

				msg = mDeviceHandler.obtainMessage(
						DEVICE_STATUS_CHANGED_NOTIFY, message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifyDeviceMessage dev status changed");

				break;

			case 34:

				msg = mDeviceHandler.obtainMessage(DEVICE_OPERATION_ACK_NOTIFY,
						message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifyDeviceMessage cmd ack");

				break;
			case 52:
				uSDKTransparentMessage transMsg1 = (uSDKTransparentMessage) message
						.getSource();
				msg = mDeviceHandler.obtainMessage(DEVICE_BIG_DATA_NOTIFY,
						transMsg1);

				msg.sendToTarget();

				SdkLogger.debug("notifyDeviceMessage big data");

				break;
			case 56:


				msg = mDeviceHandler.obtainMessage(DEVICE_ALARM_NOTIFY,
						message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifyDeviceMessage dev alarm");

				break;

			case 51:
				uSDKTransparentMessage transMsg2 = (uSDKTransparentMessage) message
						.getSource();

				msg = mDeviceHandler.obtainMessage(DEVICE_INFRARED_INFO_NOTIFY,
						transMsg2);

				msg.sendToTarget();

				SdkLogger.debug("notifyDeviceMessage infrared signal");

				break;

			// Any other type code is dropped without logging.
			default:
				break;
			}
		}
	}

	/**
	 * 通知有解绑设备信息推送了
	 * 
	 * @param message
	 */
	@SuppressWarnings("unchecked")
	protected void notifyDeviceUnBindMessage(ResponseMessage message) {

		if (mDeviceListHandler == null) {

			SdkLogger.error(" notifyDeviceUnBindMessage fail, because handler is null");

		} else {
			SdkLogger.info("begin notifyDeviceUnBindMessage");

			// Builds the same single-entry MAC-to-session map as the bind path, but under
			// DEVICE_UNBIND_MESSAGE_NOTIFY.
			BindSession sin = (BindSession) message.getSource();

			HashMap map = new HashMap();
			map.put(sin.mac, sin.sessionId);

			Message msg = mDeviceListHandler.obtainMessage(
					DEVICE_UNBIND_MESSAGE_NOTIFY, map);

			msg.sendToTarget();

			SdkLogger.debug("notifyDeviceMessage dev unbind info");
		}

	}

	/**
	 * 通知内部发生了错误
	 * 
	 * @param message
	 */
	protected void notifyInsideException(ResponseMessage message) {

		if (mErrorReportHandler == null) {

			SdkLogger
					.error("the handler is null,so give up notify inside exception");

		} else {

			SdkLogger.debug("notifyInsideException!");

			Message insideMessage = mErrorReportHandler.obtainMessage(
					USDK_ERROR_NOTIFY, message.getSource());

			insideMessage.sendToTarget();
		}

	}

	/**
	 * 通知有usdk server发生了异常
	 * 
	 * @param message
	 */
	protected void notifyServerException(ResponseMessage message) {
		// Server exceptions go only to the device-list Handler, not to the error-report Handler.
		if (mDeviceListHandler == null) {

			SdkLogger
					.error("the handler is null,so give up notify server exception");

		} else {

			SdkLogger.debug("notifyServerException!");

			Message msg = mDeviceListHandler.obtainMessage(
					USDKSERVER_EXCEPTION_NOTIFY, message.getSource());

			msg.sendToTarget();
		}
	}

	/**
	 * 通知sdk发生了session异常
	 * 
	 * @param message
	 */
	protected void notifySessionException(ResponseMessage message) {
		SdkLogger.info("begin notifySessionException!");

		// Unlike the other notify methods, this one sends to each of the device-list, device and
		// business Handlers that is set, and skips the null ones without logging. The error-report
		// Handler does not receive it.
		if (mDeviceListHandler != null) {

			Message msg = mDeviceListHandler.obtainMessage(
					SESSION_EXCEPTION_NOTIFY, message.getSource());

			msg.sendToTarget();
		}

		if (mDeviceHandler != null) {

			Message msg = mDeviceHandler.obtainMessage(SESSION_EXCEPTION_NOTIFY,
					message.getSource());

			msg.sendToTarget();
		}

		if (mBizMsgHandler != null) {

			Message msg = mBizMsgHandler.obtainMessage(
					SESSION_EXCEPTION_NOTIFY, message.getSource());

			msg.sendToTarget();
		}
	}

	protected void notifySubDeviceMessage(ResponseMessage message) {

		SdkLogger.info("begin notifySubDeviceMessage, and " + message.toString()
				+ "handler is " + mDeviceHandler);

		if (mDeviceHandler == null) {
			SdkLogger.error("notifySubDeviceMessage handler is null");
		} else {
			Message msg = null;

			// Same dispatch pattern as notifyDeviceMessage, but for sub-device type codes. Unknown
			// codes are dropped.
			switch (message.getType()) {

			case 73:

				msg = mDeviceHandler.obtainMessage(
						SUB_DEVICE_ONLINE_CHANGED_NOTIFY, message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifySubDeviceMessage online stauts changed");

				break;

			case 72:

				msg = mDeviceHandler.obtainMessage(
						SUB_DEVICE_STATUS_CHANGED_NOTIFY, message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifySubDeviceMessage stauts changed");

				break;
			case 81:

				msg = mDeviceHandler.obtainMessage(
						SUB_DEVICE_OPERATION_ACK_NOTIFY, message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifySubDeviceMessage cmd ack");

				break;

			case 80:

				msg = mDeviceHandler.obtainMessage(
						SUB_DEVICE_ALARM_NOTIFY, message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifySubDeviceMessage alarm changed");

				break;

			case 82:

				msg = mDeviceHandler.obtainMessage(
						SUB_DEVICE_LIST_CHANGED_NOTIFY, message.getSource());

				msg.sendToTarget();

				SdkLogger.debug("notifySubDeviceMessage list changed");

				break;

			default:
				break;

			}
		}

	}

	/**
	 * 订阅业务层推送的消息
	 * 
	 * @param handler
	 */
	public void subscribeBusissnessMessage(Handler handler) {

		if (handler == null) {
			SdkLogger.error("subscribeBusissnessMessage handler is null");
		}

		// A null handler is logged but still stored, so this call then works like
		// unSubscribeBusissnessMessage.
		mBizMsgHandler = handler;

		SdkLogger.info("subscribeBusissnessMessage handler is :" + handler);
	}

	/**
	 * 订阅设备
	 * 
	 * @param handler
	 *            上层提供
	 * @param macs
	 *            感兴趣的设备的mac
	 */
	public uSDKErrorConst subscribeDevice(Handler handler, List macs) {
		// Checked before the arguments are validated, so when the SDK is not started the caller
		// gets the not-started error even if the arguments are invalid.
		if (!SdkEventFirer.getInstance().isStarted()) {

			SdkLogger.error("sdk is not start,please start first!");
			return uSDKErrorConst.RET_USDK_NOT_START_ERR;
		}

		if (macs == null || macs.size() == 0 || handler == null) {

			SdkLogger.error("subscribeDevice handler is null or mac list is empty");
			return uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;

		} else {
			SdkLogger.info("subscribeDevice handler is :" + handler
					+ ", mac list size is " + macs.size());

			// A single device Handler serves every subscribed MAC, so each successful call
			// replaces the Handler from any earlier subscription.
			mDeviceHandler = handler;
			// The whole MAC list is fired as given. The cache below only records MACs that resolve
			// to a known device.
			SdkEventFirer.getInstance().fireSubscribeDevEvent(macs);
			if(macs.size()>0 ){
				
				Iterator list=macs.iterator();
				while (list.hasNext()) {				
					String mac=(String)list.next();			
					uSDKDevice device=uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);				
					if(device != null) {					
						// Commercial air conditioners are left out of the cache, so they never
						// keep mDeviceHandler alive after the other subscribed devices are
						// unsubscribed.
						if(device.getType() != uSDKDeviceTypeConst.COMMERCIAL_AIRCONDITION){							
							mSubscribeCache.put(mac, 1);
						}
					}
				}
				
			}
		}
		return uSDKErrorConst.RET_USDK_OK;
	}

	/**
	 * 用户订阅设备列表变化消息
	 * 
	 * @param handler
	 *            :上层提供
	 * @param type
	 *            :订阅指定类型的设备
	 */
	public void subscribeDeviceListChanged(Handler handler,
			uSDKDeviceTypeConst type) {

		// If either argument is null, the call only logs. Neither the Handler nor the interest set
		// changes.
		if (handler != null && type != null) {

			SdkLogger.info("subscribeDeviceListChanged handler is :" + handler
					+ ", uSDKDeviceTypeConst is  " + type);

			if (handler != null) {
				this.mDeviceListHandler = handler;
				// Types are added to the interest set cumulatively. Nothing in this class removes
				// them.
				this.mInterestCache.put(type, true);

				/**
				 * 如果有感兴趣的设备推送出去
				 */
				ArrayList devList = uSDKDeviceManager.getSingleInstance()
						.getDeviceList();

				// Pushes the currently known matching devices right away, so the subscriber does
				// not have to wait for the next change.
				devList = pickUsefulDevice(devList);

				if (devList != null && devList.size() > 0) {
					SdkLogger
							.info("subscribeDeviceListChanged push device list, size is "
									+ devList.size());
					Message msg = mDeviceListHandler.obtainMessage(
							DEVICE_LIST_CHANGED_NOTIFY, devList);

					msg.sendToTarget();
				}
			}
		} else {

			SdkLogger.error("subscribeDeviceListChanged handler or type is null.");
		}
	}

	/**
	 * 订阅usdk sdk层发送的消息，比如发生了一些错误异常
	 * 
	 * @param handler
	 */
	public void subscribeSDKMessage(Handler handler) {

		if (handler == null) {
			SdkLogger.error("subscribeSDKMessage handler is null");
		}

		// As with the business channel, passing null clears the error-report Handler.
		mErrorReportHandler = handler;

		SdkLogger.info("subscribeSDKMessage handler is :" + handler);
	}

	/**
	 * 把业务消息的处理函数转移到传入的消息处理函数中去执行
	 * 
	 * @param handler
	 */
	public void translateBusinessHandler(Handler handler) {
		SdkLogger.info("translateBusinessHandler handler is :" + handler);
		// Replaces the Handler without the null check the subscribe methods make, so null simply
		// unsubscribes.
		mBizMsgHandler = handler;

	}

	/**
	 * 把设备消息的处理函数转移到传入的消息处理函数中去执行
	 * 
	 * @param handler
	 */
	public void translateDeviceHandler(Handler handler) {
		SdkLogger.info("translateDeviceHandler handler is :" + handler);
		mDeviceHandler = handler;
	}

	/**
	 * 把设备列表变化和设备绑定的消息的处理函数转移到传入的消息处理函数中去执行
	 * 
	 * @param handler
	 */
	public void translateDeviceListHandler(Handler handler) {
		SdkLogger.info("translateDeviceListHandler handler is :" + handler);
		mDeviceListHandler = handler;
	}

	/**
	 * 取消订阅业务消息
	 * 
	 */
	public void unSubscribeBusissnessMessage() {
		// Business messages after this point are logged as dropped. Session exceptions are skipped
		// without logging.
		mBizMsgHandler = null;
		SdkLogger.debug("unSubscribeBusissnessMessage");
	}

	/**
	 * 取消订阅设备列表消息
	 * 
	 */
	public void unSubscribeDeviceListChanged() {
		mDeviceListHandler = null;
		SdkLogger.debug("unSubscribeDeviceListChanged");
	}

	/**
	 * 取消订阅设备消息
	 */
	public void unSubscribeDeviceMessage(List macs) {

		// If the list is null or empty, nothing is fired and mDeviceHandler is kept.
		if (macs == null || macs.size() == 0) {
			return;
		}

		SdkLogger.debug("unSubscribeDeviceMessage");

		SdkEventFirer.getInstance().fireUnsubscribeDevEvent(macs);
		
		Iterator list=macs.iterator();		
		while(list.hasNext()){
			String mac=(String) list.next();
			// The MAC is removed from the cache before the device lookup, so MACs the manager no
			// longer knows still leave the cache.
			mSubscribeCache.remove(mac);			
			uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDeviceByMac(
					mac);

			if (device != null) {
				device.setSubscribe(false);
				// Clears cached attributes on the device and on each of its sub-devices.
				device.clearAttributeMap();

				ArrayList subDevices = uSDKDeviceManager
						.getSingleInstance().getComplexDeviceList(mac);
				if (subDevices != null) {

					Iterator<uSDKComplexDevice> sub = subDevices.iterator();
					while (sub.hasNext()) {
						uSDKComplexDevice subDev = sub.next();
						subDev.clearAttributeMap();
					}

				}

			}
		}

		// The device Handler is released only when no cached MAC is left. A partial unsubscribe
		// keeps it for the remaining devices.
		if (mSubscribeCache.isEmpty()) {
			mDeviceHandler = null;
		}
	}

	/**
	 * 取消订阅sdk消息，比如取消订阅sdk发生的一些异常信息
	 */
	public void unSubscribeSDKMessage() {
		mErrorReportHandler = null;
		SdkLogger.debug("unSubscribeSDKMessage");
	}

}
