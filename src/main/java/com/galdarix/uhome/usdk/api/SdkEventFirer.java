/*
 * Runs the app side of a link to a separately executed server program: it starts or reattaches to
 * that program, sends it typed event packets, and turns the device status it pushes back into
 * local notifications. Start-up goes through fireStartSDKEvent, which tries an existing
 * connection, launches the server binary if needed and sends the start packet. Most other fire
 * methods tag a ResponseMessage with a numeric event id, pass it through fireEvent or sendPacket,
 * which return null until setStarted(true) is called, and hand the result to packetSender. The
 * notify methods and handleDeviceStatus only publish to uSDKNotificationCenter and never touch the
 * socket. One eagerly created instance holds the shared state: the started flag, the stored
 * Context, the last raw remote-info response kept for replay after a reconnect, and the network
 * receiver.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.executor.ReportWorker;
import com.galdarix.uhome.usdk.credential.CredentialDownloader;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.log.EventRouter;
import com.galdarix.uhome.usdk.log.ClientIdProvider;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;
import com.galdarix.uhome.usdk.model.DevCmdInfo;
import com.galdarix.uhome.usdk.model.DeviceGroupInfo;
import com.galdarix.uhome.usdk.model.DeviceInfo;
import com.galdarix.uhome.usdk.model.InsideLogFileFilter;
import com.galdarix.uhome.usdk.model.ModelEvent;
import com.galdarix.uhome.usdk.model.LogLevelInfo;
import com.galdarix.uhome.usdk.model.ServerStartInfo;
import com.galdarix.uhome.usdk.model.SubDeviceInfo;
import com.galdarix.uhome.usdk.msg.DeviceAlarmMessage;
import com.galdarix.uhome.usdk.msg.DeviceAttrMessage;
import com.galdarix.uhome.usdk.msg.DeviceCmdAckMessage;
import com.galdarix.uhome.usdk.msg.DeviceListMessage;
import com.galdarix.uhome.usdk.msg.DeviceOnlineMessage;
import com.galdarix.uhome.usdk.transport.PacketSender;
import com.galdarix.uhome.usdk.transport.PacketSenderImpl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkEventFirer {

    /**
     * Eagerly created single instance; with the constructor private, getInstance is the only way
     * to reach it, so every caller shares the state below.
     */
    private static SdkEventFirer instance = new SdkEventFirer();

    /**
     * Receiver for connectivity and screen broadcasts; each registerNetworkReceiver call replaces
     * it, and releaseSDK unregisters it.
     */
    private NetworkReceiver networkReceiver;

    /**
     * Gate for fireEvent and sendPacket: while it is false they log and return null. It is set
     * through setStarted and cleared by handleServerException and releaseSDK.
     */
    AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Holds the latest raw remote-info response given to setRemoteInfo; resendRemoteInfo replays
     * it after a reconnect, and getRemoteDevices parses it as JSON.
     */
    private StringBuffer remoteBuffer = new StringBuffer();
    private DateFormat timeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Context from the last start call; releaseSDK and retryDownloadCredential use it, and
     * releaseSDK sets it to null.
     */
    Context context;

    /**
     * Transport for every outgoing packet and raw string in this class.
     */
    private PacketSender packetSender = new PacketSenderImpl();
    uSDKNotificationCenter notificationCenter = uSDKNotificationCenter.defaultCenter();

    /**
     * Passed to packetSender.connect on every connect attempt; it is built with this instance so
     * it can call back here.
     */
    private ConnectionMonitor connectionMonitor = new ConnectionMonitor(this);

    EventRouter eventRouter = EventRouter.getInstance();

    /**
     * Worker that runs the jobs queued by writeInsideErrorAsync.
     */
    private ReportWorker reportWorker = new ReportWorker();

    private SdkEventFirer() {
    }

    protected static SdkEventFirer getInstance() {
        return instance;
    }

    protected void setStarted(boolean b) {
        started.set(b);
    }

    public boolean isStarted() {
        return started.get();
    }

    /**
     * Clears the buffer and then appends, so it holds only the newest response; StringBuffer
     * appends a null response as the text null.
     */
    public void setRemoteInfo(String response) {
        remoteBuffer.delete(0, remoteBuffer.length());
        remoteBuffer.append(response);
    }

    //监听连接状态变化
    protected boolean connectServer() {
        // Returns the transport's result for a single attempt; tryConnect wraps this call with
        // retries.
        return packetSender.connect(connectionMonitor);
    }

    /**
     * Sends the string as given, without building an event packet and without checking the started
     * flag.
     */
    protected void sendRawData(String response) {
        packetSender.send(response);
    }

    /**
     * Connects to the server, then builds and sends the start packet with event id 1, carrying OS,
     * device and app metadata plus the user credentials. The packet is built with
     * buildEventPacketDefault directly rather than through fireEvent, so it goes out while the
     * started flag is still false. Returns the sent packet so a caller can wait on it, or null
     * when connecting or building the packet fails.
     */
    protected OutPacket fireStartSDKEvent(Context context, String userId, String accessToken) {
        SdkLogger.info("fireStartSDKEvent start!");
        this.context = context;

        // tryConnect first reuses a server that is already running. Only when all three of its
        // attempts fail is the binary launched, and then a single further connect is made.
        if (!tryConnect()) {
            startuSDKServer(context);
            if (!connectServer()) {
                SdkLogger.warn("startSDK connect server fail !");
                return null;
            }
        }

        ServerStartInfo start = new ServerStartInfo();

        start.sdkVersion = uSDKManager.getSingleInstance().getuSDKInternalVersion();
        start.osType = SdkUtils.getOsType(context);
        start.osVersionName = SdkUtils.getOsVersionName(context);
        start.osVersionCode = SdkUtils.getOsVersionCode(context);
        start.imsi = SdkUtils.getImsi();
        start.imei = ClientIdProvider.getImei(context);
        // APP_ID and SECRET_KEY are read from the app's manifest meta-data through SdkUtils.
        start.appId = SdkUtils.getMetaDataString(context, "APP_ID");
        start.secretKey = SdkUtils.getMetaDataString(context, "SECRET_KEY");

        start.packageName = context.getPackageName();
        start.appVersion = SdkUtils.getAppVersion(context, start.packageName);
        start.userId = userId;
        start.accessToken = accessToken;

        ResponseMessage response = new ResponseMessage(start);
        response.setEventId(1);

        OutPacket event = eventRouter.buildEventPacketDefault(response);
        if (event != null) {
            // The network receiver is registered only after the start packet is sent, so a failed
            // start leaves any earlier receiver in place.
            packetSender.send(event);

            //注册网络状态变化监听
            registerNetworkReceiver(context);
            SdkLogger.info("fireStartSDKEvent done!");
            return event;
        }
        return null;
    }

    /**
     * Follows the same sequence as fireStartSDKEvent, except that sdkVersion is a fixed string
     * rather than the value reported by uSDKManager.
     */
    protected OutPacket fireStartSDKEventWithFixedVersion(Context context, String userId, String accessToken) {
        SdkLogger.info("fireStartSDKEvent start!");
        this.context = context;

        if (!tryConnect()) {
            startuSDKServer(context);
            if (!connectServer()) {
                SdkLogger.warn("startSDK connect server fail !");
                return null;
            }
        }

        ServerStartInfo start = new ServerStartInfo();

        start.sdkVersion = "C2.1.04_2015032617-S";
        start.osType = SdkUtils.getOsType(context);
        start.osVersionName = SdkUtils.getOsVersionName(context);
        start.osVersionCode = SdkUtils.getOsVersionCode(context);
        start.imsi = SdkUtils.getImsi();
        start.imei = ClientIdProvider.getImei(context);
        start.appId = SdkUtils.getMetaDataString(context, "APP_ID");
        start.secretKey = SdkUtils.getMetaDataString(context, "SECRET_KEY");

        start.packageName = context.getPackageName();
        start.appVersion = SdkUtils.getAppVersion(context, start.packageName);
        start.userId = userId;
        start.accessToken = accessToken;

        ResponseMessage response = new ResponseMessage(start);
        response.setEventId(1);

        OutPacket event = eventRouter.buildEventPacketDefault(response);
        if (event != null) {
            packetSender.send(event);

            //注册网络状态变化监听
            registerNetworkReceiver(context);
            SdkLogger.info("fireStartSDKEvent done!");
            return event;
        }
        return null;
    }

    /**
     * Sends a device command as event id 2, passing the command's serial number and group flag
     * through fireEvent to buildEventPacket. Returns null when the SDK is not started.
     */
    protected OutPacket fireDevCmdEvent(DevCmdInfo update) {
        ResponseMessage response = new ResponseMessage(update);
        response.setEventId(2);
        OutPacket event = fireEvent(response, update.getSerialNumber(), update.isGroupCmd());
        packetSender.send(event);
        return event;
    }

    /**
     * A null config info is rejected before anything is built; otherwise the info is sent as event
     * id 7.
     */
    protected OutPacket fireSetDevConfigInfoEvent(uSDKDeviceConfigInfo info) {
        if (info == null) {
            SdkLogger.warn("fireSetDevConfigInfoEvent the info is null!");
            return null;
        }
        ResponseMessage response = new ResponseMessage(info);
        response.setEventId(7);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * Sends the config info as event id 16 with the router's default packet parameters.
     */
    protected OutPacket fireDevConfigEvent(uSDKDeviceConfigInfo cfg) {
        ResponseMessage response = new ResponseMessage(cfg);
        response.setEventId(16);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * Same path as fireDevConfigEvent, but with event id 135.
     */
    protected OutPacket fireSmartConfigModeEvent(uSDKDeviceConfigInfo cfg) {
        ResponseMessage response = new ResponseMessage(cfg);
        response.setEventId(135);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * Sends the report text itself as the payload, with event id 70.
     */
    protected OutPacket fireReportLogEvent(String reportContent) {
        ResponseMessage response = new ResponseMessage(reportContent);
        response.setEventId(70);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * The group's devices are set to devList, and mac, name and groupType go into its session,
     * domain and port fields in that order; the group is sent as event id 3.
     */
    protected OutPacket fireSetGroupInfoEvent(String mac, String name, int groupType, List devList) {
        DeviceGroupInfo group = new DeviceGroupInfo();
        group.devices = devList;
        group.session = mac;
        group.domain = name;
        group.port = groupType;
        ResponseMessage response = new ResponseMessage(group);
        response.setEventId(3);

        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * Builds a packet that the router tracks for a reply, and returns null until started. Unlike
     * the one-argument form, the caller chooses the int and the boolean passed to
     * buildEventPacket.
     */
    protected OutPacket fireEvent(ResponseMessage request, int timeoutSeconds, boolean needEvent) {
        if (!started.get()) {
            SdkLogger.warn("must start sdk before fire event!");
            return null;
        }
        return eventRouter.buildEventPacket(request, timeoutSeconds, needEvent);
    }

    /**
     * Default-parameter form used by most request events in this class.
     */
    protected OutPacket fireEvent(ResponseMessage request) {
        if (!started.get()) {
            SdkLogger.warn("must start sdk before fire event!");
            return null;
        }
        return eventRouter.buildEventPacketDefault(request);
    }

    /**
     * Builds a push packet through buildPushPacket instead of an event packet. It serves one-way
     * notices such as the log-level, model, connected and UDP-closed events, none of which hand
     * the packet back to their caller.
     */
    protected Packet sendPacket(ResponseMessage request) {
        if (!started.get()) {
            SdkLogger.debug("sdk not start so send fail.");
            return null;
        }
        return eventRouter.buildPushPacket(request);
    }

    /**
     * Sends the level as an int payload with event id 41 through the push path.
     */
    protected void fireLogLevelChangedEvent(int level) {
        ResponseMessage response = new ResponseMessage(level);
        response.setEventId(41);
        Packet event = sendPacket(response);
        packetSender.send(event);
    }

    /**
     * Sends the model event through the push path with event id 48.
     */
    protected void fireModelEvent(ModelEvent event) {
        ResponseMessage response = new ResponseMessage(event);
        response.setEventId(48);
        Packet packet = sendPacket(response);
        packetSender.send(packet);
    }

    /**
     * Publishes locally only: statusMap goes to notificationCenter as a device message with event
     * id 49, and nothing is sent to the server.
     */
    protected void notifyDeviceStatus(Map statusMap) {
        ResponseMessage response = new ResponseMessage(statusMap);
        response.setEventId(49);
        notificationCenter.notifyDeviceMessage(response);
    }

    /**
     * Wraps the changed map and the complex device in a DeviceAttrMessage and publishes it on the
     * sub-device channel with event id 72.
     */
    protected void notifySubDeviceStatus(Map statusMap, uSDKComplexDevice device) {
        DeviceAttrMessage source = new DeviceAttrMessage(device, 2);
        source.setChangedStatus(statusMap);
        ResponseMessage response = new ResponseMessage(source);
        response.setEventId(72);
        notificationCenter.notifySubDeviceMessage(response);
    }

    /**
     * Wraps the alarm list in a one-entry map keyed by the serial, so sn A1 gives {A1: alarmList};
     * it is published with event id 56.
     */
    protected void notifyDeviceAlarm(String sn, ArrayList alarmList) {
        HashMap<String, ArrayList> map = new HashMap<String, ArrayList>();
        map.put(sn, alarmList);
        ResponseMessage response = new ResponseMessage(map);
        response.setEventId(56);
        notificationCenter.notifyDeviceMessage(response);
    }

    /**
     * Same one-entry map shape as notifyDeviceAlarm, holding the status, with event id 40.
     */
    protected void notifyDeviceOnline(String sn, uSDKDeviceStatusConst status) {
        HashMap<String, uSDKDeviceStatusConst> map = new HashMap<String, uSDKDeviceStatusConst>();
        map.put(sn, status);
        ResponseMessage response = new ResponseMessage(map);
        response.setEventId(40);
        notificationCenter.notifyDeviceMessage(response);
    }

    /**
     * Publishes the sub-device's new status on the sub-device channel with event id 73.
     */
    protected void notifySubDeviceOnline(uSDKComplexDevice device, int subdeviceStatusType, uSDKDeviceStatusConst status) {
        DeviceOnlineMessage source = new DeviceOnlineMessage(device, subdeviceStatusType, status);
        ResponseMessage response = new ResponseMessage(source);
        response.setEventId(73);
        notificationCenter.notifySubDeviceMessage(response);
    }

    /**
     * Publishes the sub-device alarm list on the sub-device channel with event id 80.
     */
    protected void notifySubDeviceAlarm(uSDKComplexDevice device, int subdeviceStatusType, ArrayList status) {
        DeviceAlarmMessage source = new DeviceAlarmMessage(device, subdeviceStatusType, status);
        ResponseMessage response = new ResponseMessage(source);
        response.setEventId(80);
        notificationCenter.notifySubDeviceMessage(response);
    }

    /**
     * Device and sub-device command acks share event id 34; they differ only in the notification
     * channel and the wrapper object.
     */
    protected void notifyDeviceCmdAck(Map map) {
        ResponseMessage response = new ResponseMessage(map);
        response.setEventId(34);
        notificationCenter.notifyDeviceMessage(response);
    }

    protected void notifySubDeviceCmdAck(uSDKComplexDevice device, int subdeviceStatusType, Map map) {
        DeviceCmdAckMessage source = new DeviceCmdAckMessage(device, subdeviceStatusType, map);
        ResponseMessage response = new ResponseMessage(source);
        response.setEventId(34);
        notificationCenter.notifySubDeviceMessage(response);
    }

    /**
     * Logs the number of parent entries in the map, then wraps the map in a DeviceListMessage with
     * event id 82.
     */
    protected void notifySubDevListChange(HashMap map) {
        SdkLogger.debug("notifySubDevListChange---" + map.size());
        DeviceListMessage source = new DeviceListMessage(map, 2);
        ResponseMessage response = new ResponseMessage(source);
        response.setEventId(82);
        notificationCenter.notifySubDeviceMessage(response);
    }

    /**
     * Same parameters as fireDevCmdEvent, but with event id 18.
     */
    protected OutPacket fireDistributeDevCmdEvent(DevCmdInfo cmd) {
        ResponseMessage response = new ResponseMessage(cmd);
        response.setEventId(18);
        OutPacket event = fireEvent(response, cmd.getSerialNumber(), cmd.isGroupCmd());
        packetSender.send(event);
        return event;
    }

    /**
     * Sends the command with event id 17 and the router's default packet parameters.
     */
    protected OutPacket fireBindMacAndTokenEvent(DevCmdInfo cmd) {
        ResponseMessage response = new ResponseMessage(cmd);
        response.setEventId(17);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * Applies the level to the local SdkLogger, then tells the server with event id 9. The enum
     * ordinal is mapped to the server's code: ordinal 1 sends 1, ordinal 2 sends 9 and every other
     * ordinal sends 0. For example, a constant at ordinal 2 gives a result level of 9.
     */
    protected OutPacket fireSetLogLevelEvent(uSDKLogLevelConst level, boolean output) {
        int se = 0;
        switch (level.ordinal()) {
            case 1:
                se = 1;
                break;
            case 2:
                se = 9;
                break;
            default:
                break;
        }

        LogLevelInfo result = new LogLevelInfo();
        SdkLogger.setLogLevel(level, output);
        result.setLevel(se);

        // With output on, the server gets the absolute path uHomeSDK/uSDKServer.log under external
        // storage, and the directory is created if it is missing; with output off, an empty path
        // is sent.
        if (output) {
            String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            File usdkDir = new File(sdcard, "uHomeSDK");
            if (!usdkDir.exists()) {
                usdkDir.mkdir();
            }
            result.setLogFile(usdkDir.getAbsolutePath() + "/uSDKServer.log");
        } else {
            result.setLogFile("");
        }

        ResponseMessage response = new ResponseMessage(result);
        response.setEventId(9);
        OutPacket event = fireEvent(response);
        packetSender.send(event);

        return event;
    }

    /**
     * Sends an empty payload with event id 8.
     */
    protected OutPacket fireSmartConfigResultEvent() {
        ResponseMessage response = new ResponseMessage("");
        response.setEventId(8);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * Sends an empty payload with event id 137.
     */
    protected OutPacket fireDisregardSubDeviceEvent() {
        ResponseMessage response = new ResponseMessage("");
        response.setEventId(137);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * Sends an empty payload with event id 19.
     */
    protected OutPacket fireUpdateRemoteInfoEvent() {
        ResponseMessage response = new ResponseMessage("");
        response.setEventId(19);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
        return event;
    }

    /**
     * A null or empty list returns silently without sending anything; fireSubscribeDevEvent logs a
     * warning in the same case.
     */
    protected void fireUnsubscribeDevEvent(List list) {
        if (list == null || list.size() == 0) {
            return;
        }
        ResponseMessage response = new ResponseMessage(list);
        response.setEventId(6);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
    }

    /**
     * Also used by reconnectServer to resubscribe the devices cached in uSDKNotificationCenter.
     */
    protected void fireSubscribeDevEvent(List list) {
        if (list == null || list.size() == 0) {
            SdkLogger.warn("fireSubscribeDevEvent the mac list is empty,so give up send packet.");
            return;
        }
        ResponseMessage response = new ResponseMessage(list);
        response.setEventId(5);
        OutPacket event = fireEvent(response);
        packetSender.send(event);
    }

    /**
     * Replaces any previous receiver. The old one is unregistered first, and the
     * IllegalArgumentException that Android throws for a receiver that is not registered is caught
     * and logged, so repeated starts do not stack receivers.
     */
    protected void registerNetworkReceiver(Context context) {
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                SdkLogger.debug("previous network receiver was not registered.");
            }
        }
        networkReceiver = new NetworkReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Listens for connectivity changes as well as screen on and off.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        context.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Unregisters only while started and with a non-null context; for that reason releaseSDK calls
     * it before clearing the started flag.
     */
    protected void unregisterNetworkReceiver(Context context) {
        if (started.get() && context != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Returns at once: the data and this instance are handed to a ServerRunnable queued on
     * reportWorker.
     */
    protected void writeInsideErrorAsync(String data) {
        reportWorker.scheduleTask(new ServerRunnable(this, data));
    }

    /**
     * Sends an empty push packet with event id 4.
     */
    protected void fireUdpServerClosedEvent() {
        ResponseMessage response = new ResponseMessage("");
        response.setEventId(4);
        Packet event = sendPacket(response);
        packetSender.send(event);
    }

    /**
     * Finds the server binary in the app files directory and strips its prefix to get a version.
     * When SdkUtils.isVersionNewer reports that this version is newer than the running server's,
     * it stops that server, waits 100 ms, releases all SDK state and launches the local binary.
     * Returns true whenever that restart path is taken, even if a step inside throws, and false
     * for a bad name.
     */
    protected boolean fireCheckSDKVersionEvent(Context context, String localServerVer) {
        String localServerName = getLocalServerName(context);
        // A name no longer than the 11-character prefix uSDKServer_ carries no version; this
        // includes the empty string returned when no binary is found.
        if (localServerName.length() <= "uSDKServer_".length()) {
            SdkLogger.warn("fireCheckSDKVersionEvent  localServerName error,name is :" + localServerName);
            return false;
        }

        String localVer = "";
        // Strips the 12-character prefix uSDKServerL_ or the 11-character prefix uSDKServer_, so
        // uSDKServerL_1.2 gives 1.2.
        if (localServerName.contains("uSDKServerL")) {
            localVer = localServerName.substring("uSDKServerL_".length());
        } else {
            localVer = localServerName.substring("uSDKServer_".length());
        }

        boolean restarted = false;
        if (SdkUtils.isVersionNewer(localVer, localServerVer)) {
            restarted = true;
            try {
                SdkLogger.info("running server version :" + localServerVer + "is old,local version:" + localVer);
                // The stop event is a push packet built without the started check, so it is sent
                // even when started is false. The 100 ms pause comes before releaseSDK disconnects
                // the transport.
                fireStopServerEvent();
                Thread.sleep(100);
                releaseSDK();
                startuSDKServer(context);
            } catch (Exception e) {
                SdkLogger.error("fireCheckSDKVersionEvent catch exception :" + SdkUtils.stackTraceToString(e));
            }
        }
        return restarted;
    }

    /**
     * Restarts the session, then blocks for up to 5 seconds on the returned packet's monitor
     * waiting for a reply. If getResultEvent is still null, the pending packet is dropped by
     * sequence number and the transport disconnected. RET_USDK_OK announces the connection,
     * replays the stored remote info and resubscribes the cached devices; any other result changes
     * nothing. A null packet from fireStartSDKEvent skips all of this.
     */
    final void reconnectServer(Context context, String userId, String accessToken) {
        OutPacket event = fireStartSDKEvent(context, userId, accessToken);

        if (event != null) {
            synchronized (event) {
                try {
                    // wait must be called while holding the packet's lock, hence the synchronized
                    // block; an interrupt just ends the wait early.
                    event.wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            ResponseMessage response = event.getResultEvent();

            if (response == null) {
                deleteEventBySn(event.getSequenceNumber());
                disconnectServer();
                SdkLogger.warn("reconnect server error ,so stop it");
            } else {
                // The reply's source is cast directly to uSDKErrorConst, so the reply to the start
                // event must carry that type.
                uSDKErrorConst eventResult = (uSDKErrorConst) response.getSource();
                if (eventResult == uSDKErrorConst.RET_USDK_OK) {
                    SdkLogger.info("reconnect server success!");
                    fireConnectedEvent();

                    resendRemoteInfo();

                    // 重连上后再次订阅设备
                    fireSubscribeDevEvent(uSDKNotificationCenter.defaultCenter().getSubscribeCache());
                }
            }
        }
    }

    /**
     * Removes the pending packet from the router by sequence number and returns whatever the
     * router removed.
     */
    protected OutPacket deleteEventBySn(int sn) {
        SdkLogger.info("deleteEventBySn  the packet's sn is" + sn);
        return eventRouter.removePacket(sn);
    }

    /**
     * Clears started first so later fire calls return null, then notifies listeners with
     * RET_USDK_SERVER_EXCEPTION and disconnects.
     */
    final void handleServerException() {
        started.set(false);
        notifyServerException(new ResponseMessage(uSDKErrorConst.RET_USDK_SERVER_EXCEPTION));
        disconnectServer();
    }

    /**
     * Sends the stored response text unchanged; nothing is sent while the buffer is empty.
     */
    final void resendRemoteInfo() {
        if (!TextUtils.isEmpty(remoteBuffer.toString())) {
            sendRawData(remoteBuffer.toString());
        }
    }

    private void notifyServerException(ResponseMessage response) {
        notificationCenter.notifyServerException(response);
    }

    /**
     * Applies a pushed DeviceInfo to the locally known device and publishes only what changed. The
     * payload is dropped when the parent device is unknown or the attribute list is null or empty.
     * Alarms go to each ready sub-device or to the parent. A sub-device status push creates
     * unknown sub-devices, marks them ready and reports attribute changes. A plain status push
     * reports the parent's changes keyed by its MAC.
     */
    void handleDeviceStatus(ResponseMessage response) {
        SdkLogger.debug("handleDeviceStatus begin");
        DeviceInfo devInfo = (DeviceInfo) response.getSource();

        uSDKDeviceManager manager = uSDKDeviceManager.getSingleInstance();
        uSDKDevice dev = manager.getDeviceByMac(devInfo.getMac());

        if (dev == null || devInfo == null || devInfo.getAttrList() == null || devInfo.getAttrList().size() == 0) {
            SdkLogger.warn("push dev status(could be alarm) fail,because device is " + dev + ", or status is empty!");
            return;
        }

        if (devInfo.isAlarm()) {//判断是否是报警

            ArrayList alarmList = devInfo.getAttrList();
            if (devInfo.isSubDevice()) {
                SdkLogger.debug(" receive sub device alarm");
                if (devInfo.getSubDevices() != null && devInfo.getSubDevices().size() > 0) {
                    for (SubDeviceInfo subDevInfo : (ArrayList<SubDeviceInfo>) devInfo.getSubDevices()) {
                        // Sub-devices are looked up under the parent MAC with a key combining
                        // subDevInfo.type and ids. Absent or not-ready sub-devices are skipped
                        // here rather than created.
                        uSDKComplexDevice complexDevice = manager.getComplexDevice(devInfo.getMac(), subDevInfo.type + subDevInfo.ids);
                        if (complexDevice == null || complexDevice.getStatus() != uSDKDeviceStatusConst.STATUS_READY) {
                            SdkLogger.debug("child deviceList is not has this id = " + subDevInfo.ids + " device or this device is not ready:" + dev + ", when alarm, so drop it!");
                            continue;
                        }
                        // Every ready sub-device receives the same alarm list from the parent
                        // payload.
                        complexDevice.setAlarmListFromAttrList(alarmList);
                        notifySubDeviceAlarm(complexDevice, 2, complexDevice.getAlarmList());
                    }
                }
            } else {
                dev.setAlarmListFromAttrList(alarmList);
                notifyDeviceAlarm(dev.getDeviceMac(), dev.getAlarmList());
            }
        } else if (devInfo.isSubDevice()) {//是否是子设备
            SdkLogger.debug("receive  subdevice status .");

            if (devInfo.getSubDevices() != null && devInfo.getSubDevices().size() > 0) {
                for (SubDeviceInfo subDevInfo : (ArrayList<SubDeviceInfo>) devInfo.getSubDevices()) {

                    uSDKComplexDevice complexDevice = manager.getComplexDevice(devInfo.getMac(), subDevInfo.type + subDevInfo.ids);
                    ArrayList list = new ArrayList<>();

                    // An unknown sub-device is built from the payload and handed to
                    // compareComplexDevList so the manager stores it; a non-empty list marks it as
                    // new for the step further down.
                    if (complexDevice == null) {
                        SdkLogger.debug("child deviceList is not has this id = " + subDevInfo.ids + " device, so create it!");
                        complexDevice = new uSDKComplexDevice(subDevInfo, dev);
                        list.add(complexDevice);
                        manager.compareComplexDevList(devInfo.getMac(), list);
                    }

                    // Any sub-device reported in a status push counts as ready, and the online
                    // notice goes out only on the change from another status to ready.
                    if (complexDevice.getStatus() != uSDKDeviceStatusConst.STATUS_READY) {
                        manager.changeComplexDeviceStatus(devInfo.getMac(), subDevInfo.ids, uSDKDeviceStatusConst.STATUS_READY);
                        notifySubDeviceOnline(complexDevice, 2, uSDKDeviceStatusConst.STATUS_READY);
                    }

                    // For a new sub-device, the list-change notice carries the instance read back
                    // from the manager after compareComplexDevList, keyed by the parent MAC.
                    if(!list.isEmpty()) {
                        ArrayList listTemp = new ArrayList<>();
                        listTemp.add(manager.getComplexDevice(devInfo.getMac(), subDevInfo.type + subDevInfo.ids));
                        HashMap hashMap = new HashMap<>();
                        hashMap.put(devInfo.getMac(), listTemp);
                        notifySubDevListChange(hashMap);
                    }

                    HashMap updateMap = new HashMap<>();
                    // compareAttrMap fills updateMap and returns a flag; the sub-device status
                    // notice goes out only when the flag is true.
                    boolean changed = complexDevice.compareAttrMap(devInfo.getAttrList(), updateMap);

                    SdkLogger.debug("subdeivce:" + subDevInfo.type + "|" + subDevInfo.ids + "mac:" + complexDevice.getDeviceMac() + " status change is " + changed);

                    if (changed) {
                        notifySubDeviceStatus(updateMap, complexDevice);
                    }
                }
            }
        } else {

            HashMap updateMap = new HashMap<>();
            HashMap updateTotalMap = new HashMap<>();

            // The change map is nested under the device MAC, giving {mac: updateMap}, and is
            // published only when compareAttrMap reports a change.
            boolean changed = dev.compareAttrMap(devInfo.getAttrList(), updateMap);

            SdkLogger.debug(dev.getDeviceMac() + " status change is " + changed);

            if (changed) {
                updateTotalMap.put(dev.getDeviceMac(), updateMap);
                notifyDeviceStatus(updateTotalMap);
            }
        }

        SdkLogger.debug("handleDeviceStatus over.");
    }

    /**
     * Returns the name of the first entry in the app files directory that matches the server
     * binary prefix, or an empty string when none matches. Above API level KITKAT_WATCH (20) only
     * names containing uSDKServerL qualify; at or below it any name containing uSDKServer does,
     * which also covers the L-named files. Which file matches first depends on listFiles order.
     */
    private String getLocalServerName(Context context) {
        File file = context.getFilesDir();
        File[] files = new File[0];
        if (file != null) {
            files = file.listFiles();
        }
        for (File serverFile : files) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                if (serverFile.getName().contains("uSDKServerL")) {
                    return serverFile.getName();
                }
            } else {
                if (serverFile.getName().contains("uSDKServer")) {
                    return serverFile.getName();
                }
            }
        }
        return "";
    }

    /**
     * Appends one line to an inside-error file in uHomeInSideLog on external storage, reusing a
     * file younger than four hours and deleting older ones; it does nothing when storage is not
     * mounted. It is synchronized on this instance so concurrent writers do not interleave
     * rotation and appends.
     */
    synchronized void writeInsideError2File(String logContent){
        SdkLogger.debug("begin writeInsideError2File !");
        String sdStatus = Environment.getExternalStorageState();
        // mounted is the value of Environment.MEDIA_MOUNTED.
        if(!sdStatus.equals("mounted")){
            SdkLogger.warn("write inside log to file fail,because sdcard not mounted.");
            return;
        }
        File insideLogFile = getInsideLogFile();

        File usdkLogFile = null;
        boolean makeFile = true;
        FileWriter filerWriter=null;

        try {
            if(!insideLogFile.exists()){
                makeFile = true;
            }else{
                // Files are checked in listFiles order. The first one whose 13-digit millisecond
                // prefix is within 14,400,000 ms (4 × 3600 × 1000) of now is reused and the scan
                // stops; each older file met before it is deleted. A file stamped five hours ago,
                // for example, is deleted and the next file is examined.
                for(File ff : insideLogFile.listFiles(new InsideLogFileFilter())){
                    // A name whose first 13 characters are not a number throws
                    // NumberFormatException, which the catch-all below logs, so nothing is written
                    // on that call.
                    long time = Long.parseLong(ff.getName().substring(0, 13));//截取文件日期

                    long now = System.currentTimeMillis();
                    if(now - time <= 14400000l){//文件时间小于四个小时则使用
                        usdkLogFile = ff;
                        makeFile = false;
                        break;
                    }
                    ff.delete();//其余文件删除
                    makeFile = true;
                }
            }

            // New files are named with the current millisecond count followed by
            // InsideErrorLog.txt, which supplies the 13-character prefix parsed above for current
            // clock values.
            if(makeFile){
                insideLogFile.mkdir();
                StringBuilder sb = new StringBuilder();
                sb.append(System.currentTimeMillis()).append("InsideErrorLog").append(".txt");
                usdkLogFile = new File(insideLogFile,sb.toString());
                usdkLogFile.createNewFile();
            }

            // Opens the file in append mode so earlier lines are kept.
            filerWriter = new FileWriter(usdkLogFile, true);
            filerWriter.write(logContent + "\n");
            filerWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.warn(SdkUtils.stackTraceToString(e));
        } finally {
            // Closes the writer in finally so the file handle is released on both the success and
            // the failure paths.
            try {
                if (filerWriter != null) {
                    filerWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Launches the server binary stored in the app files directory, named uSDKServer_ plus the
     * local server version, or uSDKServerL_ above API level 20. It sets the file to mode 700 and
     * waits for that, then runs the binary with -d set to the files directory (with a trailing
     * slash) and -v set to the SDK version, and pauses 500 ms before returning. On any exception
     * it waits 500 ms, runs the binary once more without chmod, and logs a second failure.
     */
    private void startuSDKServer(Context context) {
        String internalPath = context.getFilesDir().getPath();
        //lollipop
        String serverPath = internalPath + "/uSDKServer_" + uSDKManager.getSingleInstance().getLocalSeverVer();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            serverPath = internalPath + "/uSDKServerL_" + uSDKManager.getSingleInstance().getLocalSeverVer();
        }
        SdkLogger.info("Run into startuSDKServer " + serverPath);

        Process process = null;
        String version = uSDKManager.getSingleInstance().getuSDKInternalVersion();
        // Keeps characters 1 through 17 of the internal version, dropping the first; a version
        // shorter than 18 characters throws here, outside the try.
        version = version.substring(1, 18);
        try {
            process = Runtime.getRuntime().exec("chmod 700 " + serverPath);
            SdkLogger.info("wait for chmod finish");
            process.waitFor();
            process = Runtime.getRuntime().exec(serverPath + " -d " + internalPath + "/ -v " + version, null, null);
            SdkLogger.info("exec " + serverPath + " -d " + internalPath + "/ -v " + version + " success!");
            Thread.sleep(500);
        } catch (Exception e) {
            SdkLogger.error("exec " + serverPath + " catch exception :" + SdkUtils.stackTraceToString(e));
            try {
                Thread.sleep(500);

                process = Runtime.getRuntime().exec(serverPath + " -d " + internalPath + "/ -v " + version, null, null);
                Thread.sleep(100);
            } catch (Exception e2) {
                SdkLogger.error("try exec " + serverPath + " again, catch exception :" + SdkUtils.stackTraceToString(e2));
            }
        }
    }

    /**
     * Makes up to three connect attempts. After each failure the transport is disconnected, and
     * the first two failures are each followed by a 100 ms pause, so a full failure costs about
     * 200 ms of sleep. Returns true on the first success.
     */
    private boolean tryConnect(){
        boolean isConnected = false;
        for(int i = 0; i < 3; i++){
            isConnected = connectServer();
            if(isConnected){
                break;
            }
            try {
                disconnectServer();
                if(i < 2){
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                SdkLogger.error("tryConnectWork catch exception:" + SdkUtils.stackTraceToString(e));
            }
        }
        return isConnected;
    }

    /**
     * Places the credential file on external storage when it is mounted, otherwise in the files
     * directory of the Context stored by the last start. Downloads into that file and returns its
     * absolute path, or null when the download result is not RET_USDK_OK.
     */
    protected String retryDownloadCredential(Context context){
        String credentialFileName = SdkUtils.getCredentialFileName(context.getPackageName());
        File credentialFile ;


        if(SdkUtils.isExternalStorageMounted()){
            credentialFile = SdkUtils.getConfigFile(credentialFileName);
        }else {
            credentialFile = SdkUtils.resolveFile(this.context.getFilesDir(), credentialFileName);
        }
        uSDKErrorConst result = CredentialDownloader.getInstance(context).download(credentialFile);
        if(uSDKErrorConst.RET_USDK_OK != result){
            SdkLogger.info("Credential file retry download fail result is " + result);
            return null;
        }
        return credentialFile.getAbsolutePath();
    }

    /**
     * Removes both copies of the credential file: the external one only when storage is mounted,
     * the internal one every time.
     */
    protected void deleteCredentialFiles(Context context) {
        String credentialFileName = SdkUtils.getCredentialFileName(context.getPackageName());
        if(SdkUtils.isExternalStorageMounted()){
            File file = SdkUtils.getConfigFile(credentialFileName);
            if (file.exists()) {
                SdkLogger.info("Credential check is fail,so delete sdcard file " + file.getAbsolutePath());
                file.delete();
            }
        }

        File file2 = SdkUtils.resolveFile(context.getFilesDir(), credentialFileName);
        if (file2.exists()) {
            SdkLogger.info("Credential check is fail,so delete system file " + file2.getAbsolutePath());
            file2.delete();
        }
    }

    /**
     * Built with buildPushPacket directly, skipping the started check, so the stop request is sent
     * even after started has been cleared.
     */
    protected void fireStopServerEvent() {
        ResponseMessage response = new ResponseMessage("");
        response.setEventId(65);
        Packet event = eventRouter.buildPushPacket(response);
        packetSender.send(event);
    }

    /**
     * Sends event id 67 through the push path; reconnectServer calls it after a successful
     * reconnect.
     */
    protected void fireConnectedEvent() {
        ResponseMessage response = new ResponseMessage("");
        response.setEventId(67);
        Packet event = sendPacket(response);
        packetSender.send(event);
    }

    protected void disconnectServer() {
        packetSender.disconnect();
    }

    /**
     * Tears down local state in order: it clears the device maps and the notification cache,
     * cancels smart config, and unregisters the network receiver while started is still true, as
     * unregisterNetworkReceiver requires. It then releases the router's packets, clears context
     * and started, and disconnects.
     */
    protected void releaseSDK() {
        uSDKDeviceManager.getSingleInstance().getDeviceMap().clear();
        uSDKDeviceManager.getSingleInstance().getComplexDeviceMap().clear();
        uSDKNotificationCenter.defaultCenter().clearCache();
        uSDKDeviceManager.getSingleInstance().setSmartConfigCancelled();
        unregisterNetworkReceiver(context);
        eventRouter.releaseAll();

        context = null;
        started.set(false);
        packetSender.disconnect();
        uSDKManager.unallowMulticast(context);
    }

    /**
     * Formats the current time with the millisecond-precision timeFormat.
     */
    protected String getCurrentTime() {
        GregorianCalendar gc=new GregorianCalendar();
       return timeFormat.format(gc.getTime());
    }

    protected File getInsideLogFile(){
        return new File(Environment.getExternalStorageDirectory(), "uHomeInSideLog");
    }

    /**
     * Parses the stored remote info as a JSON object and returns its devices array. Returns null
     * when that key is absent or when the buffer is empty or not valid JSON, since parse errors
     * are swallowed.
     */
    protected JSONArray getRemoteDevices() {
        JSONArray devices = null;
        try {
            JSONObject jsonObject = new JSONObject(remoteBuffer.toString());
            jsonObject.put("type", "remote");
            devices = jsonObject.optJSONArray("devices");
        } catch (Exception e) {
        }
        return devices;
    }

    /**
     * Builds one JSON object per known device, tagged with type local and holding its MAC, type
     * id, online flag and SmartLink version fields. Returns null, not an empty array, when the
     * device list is null or empty; an exception partway through returns the devices added so far.
     */
    protected JSONArray getLocalDevices() {
        ArrayList<uSDKDevice> devlist = uSDKDeviceManager.getSingleInstance().getDeviceList();
        JSONArray devices = null;
        if (devlist != null) {
            try {
                if (devlist.size() > 0) {
                    devices = new JSONArray();
                    for (uSDKDevice dev : devlist) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "local");
                        jsonObject.put("mac", dev.getDeviceMac());
                        jsonObject.put("typeid", dev.getTypeIdentifier());
                        jsonObject.put("online", uSDKDeviceStatusConst.isOnline(dev.getStatus()));
                        jsonObject.put("version", dev.getSmartLinkSoftwareVersion());
                        jsonObject.put("platform", dev.getSmartLinkPlatform());
                        jsonObject.put("smartLinkHardwareVersion",dev.getSmartLinkHardwareVersion());
                        jsonObject.put("smartLinkDevfileVersion",dev.getSmartLinkDevfileVersion());
                        jsonObject.put("eProtocolVer",dev.getEProtocolVer());
                        devices.put(jsonObject);
                    }
                }
            } catch (Exception e) {
            }
        }
        return devices;
    }
}
