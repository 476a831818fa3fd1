/*
 * Listens to the server connection on behalf of the owning event firer. Incoming packets are
 * parsed by the owner's event router and dispatched by message type to the owner's notification
 * center. On a connection error it marks every device unavailable, announces the full list,
 * disconnects, and, if the owner is still started, makes one blocking restart attempt. After that
 * attempt it resubscribes devices on success, or downloads fresh credentials and restarts when the
 * certificate has expired.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.uhome.tcp.callback.EventListener;
import com.galdarix.uhome.tcp.packet.ReceivedPacket;
import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;

import java.util.ArrayList;
import java.util.List;

class ConnectionMonitor implements EventListener {

    final SdkEventFirer owner;

    ConnectionMonitor(SdkEventFirer sdkeventfirer) {
        this.owner = sdkeventfirer;
    }

    @Override
    public void onPacketReceived(ReceivedPacket inboundpacket) {
        SdkLogger.logDebug("BizReceiveEvent onReceive packet!");
        // A null packet or one the router cannot parse produces no notification, and types not
        // listed below are dropped silently.
        if (inboundpacket != null) {
            ResponseMessage msg = owner.eventRouter
                    .parsePacket(inboundpacket);
            if (null != msg) {
                SdkLogger.logInfo("receive push event,type is "
                        + msg.getType());
                switch (msg.getType()) {
                    // Types 40, 51 and 52 share one handler and all go to device-message
                    // notification.
                    case 40:
                    case 51:
                    case 52:
                        // 设备消息
                        owner.notificationCenter.notifyDeviceMessage(
                                msg);
                        break;
                    case 73:
                        // 子设备消息
                        owner.notificationCenter
                                .notifySubDeviceMessage(msg);
                        break;
                    case 50:
                        // 透传消息
                        owner.notificationCenter
                                .notifyBusissnessMessage(msg);
                        break;
                    case 85:
                        // sdk内部异常
                        owner.notificationCenter
                                .notifyInsideException(msg);
                        break;
                    // For a list change the source is cast to ArrayList, so any other source type
                    // throws ClassCastException out of this callback.
                    case 39:
                        // 设备列表改变
                        ArrayList devList = (ArrayList) msg
                                .getSource();
                        if (devList != null) {
                            ArrayList<uSDKDevice> changeList = new ArrayList<uSDKDevice>();
                            // compareDevList gets the server's list and an empty list to fill;
                            // only a true result leads to a notification.
                            boolean result_tmp = uSDKDeviceManager
                                    .getSingleInstance()
                                    .compareDevList(devList,
                                            changeList);
                            SdkLogger
                                    .logDebug("compareDevList result:"
                                            + result_tmp
                                            + ", the changeList size:"
                                            + changeList
                                            .size());
                            if (result_tmp) {
                                // The forwarded event carries only changeList as its source and
                                // keeps type 39; sn, content and the push flag are not copied.
                                ResponseMessage changeMsg = new ResponseMessage(
                                        changeList);
                                changeMsg
                                        .setType(39);
                                owner.notificationCenter
                                        .notifyDeviceListChanged(changeMsg);
                            }
                        }
                        break;
                    case 53:
                        // 会话异常
                        owner.notificationCenter
                                .notifySessionException(msg);
                        break;
                    case 66:
                        // 绑定设备
                        owner.notificationCenter
                                .notifyDeviceBindMessage(msg);
                        break;
                    case 68:
                        // 解绑设备
                        owner.notificationCenter
                                .notifyDeviceUnBindMessage(msg);
                        break;
                    // Type 49 goes to the owner itself rather than to the notification center.
                    case 49:
                        owner.handleDeviceStatus(msg);
                        break;
                    default:
                        break;
                }
            }
        } else {
            SdkLogger.logWarn("BizReceiveEvent onReceive packet is null");
        }

    }

    /**
     * Nothing is done per sent packet.
     */
    @Override
    public void onPacketSent(Packet packet) {
    }

    /**
     * Listeners hear about the full device list, now all unavailable, before the disconnect and
     * any reconnect attempt.
     */
    @Override
    public void onConnectError(String s) {
        SdkLogger.logWarn((new StringBuilder()).append(
                "the server connect is error :").append(s).toString());
        uSDKDeviceManager.getSingleInstance().setDeviceAllStatus(
                uSDKDeviceStatusConst.STATUS_UNAVAILABLE);
        ResponseMessage msg = new ResponseMessage(uSDKDeviceManager
                .getSingleInstance().getDeviceList());
        msg.setType(39);
        owner.notificationCenter.notifyDeviceListChanged(msg);
        owner.disconnectServer();
        // When started is false the error only tears the connection down and never reconnects.
        if (owner.started.get()) {
            SdkLogger.logInfo("reconnection server begin!");
            // Without a context the restart cannot be built, so the owner's server-exception
            // handling runs instead.
            if (owner.context == null) {
                SdkLogger.logWarn("restart sdk fail,because context is null!");
                owner.handleServerException();
                return;
            }
            // Neither buffer is ever appended to, so both string arguments passed below are empty.
            StringBuffer userIdBuffer = new StringBuffer();
            StringBuffer accessTokenBuffer = new StringBuffer();
            // The restart runs on this callback's own thread and blocks it for up to five seconds
            // in the wait below.
            OutPacket packet = owner.fireStartSDKEvent(
                    owner.context, userIdBuffer.toString(),
                    accessTokenBuffer.toString());
            if (packet == null) {
                SdkLogger.logWarn("reconnect sdk fail,because build packet error.");
                owner.handleServerException();
                return;
            }
            // A timeout, a notify or an exception while waiting all fall through to reading the
            // result.
            synchronized (packet) {
                try {
                    packet.wait(5000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ResponseMessage rsp = packet.getResultEvent();
            // With no reply, the sequence number goes to getEventBySn and server-exception
            // handling runs; there is no further retry from here.
            if (rsp == null) {
                SdkLogger.logWarn("reconnect sdk fail,because server not answer!");
                owner.deleteEventBySn(packet
                        .getSequenceNumber());
                owner.handleServerException();
            } else {
                //result
                uSDKErrorConst errorConst = (uSDKErrorConst) rsp
                        .getSource();
                if (uSDKErrorConst.RET_USDK_OK == errorConst) {
                    // 成功
                    SdkLogger.logInfo("reconnect sdk sucess!");
                    // On success the order is: request notifications, flush buffered data, then
                    // resubscribe from the notification center's subscribe cache.
                    owner.fireConnectedEvent();
                    owner.resendRemoteInfo();
                    // sdk重启成功，需要重新订阅设备
                    List subscribeCache = uSDKNotificationCenter
                            .defaultCenter().getSubscribeCache();
                    owner.fireSubscribeDevEvent(subscribeCache);
                } else if (errorConst == uSDKErrorConst.ERR_VERIFY_CERT_EXPIRATION) {
                    // 证书过期，重新下载证书
                    SdkLogger
                            .logDebug("reconnect find local cert file is expired,so try to download cert file");
                    // Credentials are cleared before the download, so an empty download leaves
                    // them cleared and only logs a warning.
                    owner.deleteCredentialFiles(owner.context);
                    String credentials = owner.retryDownloadCredential(owner.context);
                    if (!TextUtils.isEmpty(credentials)) {
                        // The restart is stamped with the current date-time from SdkUtils.
                        owner.reconnectServer(owner.context,
                                credentials, SdkUtils.getCurrentDateTime());
                    } else {
                        SdkLogger
                                .logWarn("reconnect find retry download cert file fail.");

                    }
                }
            }

        } else {
            SdkLogger.logWarn("the sdk is not start,so not reconnection!");
        }
    }

    /**
     * Failed packets are ignored here; failures are handled only through onConnectError.
     */
    @Override
    public void onPacketFailed(Packet packet) {
    }

}
