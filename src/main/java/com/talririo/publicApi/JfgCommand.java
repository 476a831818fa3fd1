/*
 * Loads a native library, keeps one shared instance, and forwards each Command call unchanged to
 * the JfgCommandImpl object, which holds the user, devices, callbacks and connection flags that
 * the getters and setters here read and write. Native events come back through the JniCallBack
 * methods. handleMsg turns an integer id into a MsgType and then updates the connection state,
 * drives the player callback, or queues a MsgDispatchTask on a work thread. Factory UDP messages
 * go to their own thread as UdpAckTask. initCommand must run before getCmd returns non-null, and
 * initJni then starts the native side with this object as its callback.
 */
package com.talririo.publicApi;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import com.talririo.jfglibrary.R;
import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.entity.JfgUser;
import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.interfaces.Command;
import com.talririo.jfglibrary.interfaces.GlobleCallBack;
import com.talririo.jfglibrary.interfaces.JniCallBack;
import com.talririo.jfglibrary.interfaces.PlayerCallBack;
import com.talririo.jfglibrary.interfaces.UdpCallBack;
import com.talririo.jfglibrary.runnable.MsgDispatchTask;
import com.talririo.jfglibrary.runnable.UdpAckTask;

import java.util.HashMap;
import java.util.List;

public class JfgCommand implements Command, JniCallBack {

	/**
	 * The one shared instance; it stays null until initCommand first builds it.
	 */
	private static JfgCommand cmd;
	/**
	 * Bound to udpThread's looper, so UdpAckTask jobs run one at a time in the order they were
	 * posted.
	 */
	Handler udpHandler;
	HandlerThread udpThread;

	/**
	 * Bound to workThread's looper, so server message tasks run one at a time in posting order,
	 * off the caller's thread.
	 */
	Handler workHandler;
	HandlerThread workThread;

	private JfgCommandImpl jni;
	private Context ctx;
	/**
	 * Error message strings from a resource array; the same array is handed to every
	 * MsgDispatchTask.
	 */
	private String[] errs;

	private JfgCommand(Context ctx, GlobleCallBack cb, String libPath) {
		// The library is loaded before anything else here runs; ctx is set before errs is read,
		// because the resources come through this.ctx.
		loadSo(libPath);
		jni = JfgCommandImpl.getInstance(ctx, cb);
		this.ctx = ctx;
		initHandler();
		errs = this.ctx.getResources().getStringArray(R.array.jfg_error_msg);
	}

	public static JfgCommand getCmd() {
		return cmd;
	}

	public static boolean initCommand(Context ctx, GlobleCallBack cb, String libPath) {
		// Only the first call builds the instance; later calls ignore their arguments and still
		// return true.
		if (cmd == null)
			cmd = new JfgCommand(ctx, cb, libPath);
		return true;
	}

	private void initHandler() {
		/** udp消息接受 **/
		udpThread = new HandlerThread("jfgudpThread");
		// Each HandlerThread is started before getLooper is called, so each Handler is built on a
		// running looper.
		udpThread.start();
		udpHandler = new Handler(udpThread.getLooper());

		/** 服务器消息处理 **/
		workThread = new HandlerThread("jfgworkThread");
		workThread.start();
		workHandler = new Handler(workThread.getLooper());
	}

	private void loadSo(String libPath) {
		Log.e("JfgCommmand", libPath);
		// System.load needs a full path to the library file, not a bare library name.
		System.load(libPath);
	}

	/**
	 * The body is empty, so every print call in this class writes nothing.
	 */
	private void print(String s) {
	}

	@Override
	public void OnFactoryMessage(String peer, int eid, byte[] data) {
		 // The native caller only queues the data on the udp thread and returns; peer and eid are
		 // not used.
		 UdpAckTask task = new UdpAckTask(data);
		 udpHandler.post(task);
	}

	@Override
	public void bindDevice(String deviceAlias, String account, boolean bind, CallBack callback) {
		jni.bindDevice(deviceAlias, account, bind, callback);
	}

	@Override
	public void clear() {
		jni.clear();
	}

	@Override
	public void clearAllMsg(String account, CallBack callback) {
		jni.clearAllMsg(account, callback);
	}

	@Override
	public void connectServer(String server) {
		jni.connectServer(server);
	}

	@Override
	public void delDevice(String cid, CallBack callback) {
		jni.delDevice(cid, callback);
	}

	@Override
	public void delMsgList(String type, List<Long> msgIds, boolean isLt) {
		jni.delMsgList(type, msgIds, isLt);
	}

	@Override
	public void disConnectServer() {
		jni.disConnectServer();

	}

	@Override
	public void enableMedia(boolean isEnable, boolean isHd, String cid) {
		jni.enableMedia(isEnable, isHd, cid);
	}

	@Override
	public void formatSdcar(String peer, CallBack callback) {
		jni.formatSdcar(peer, callback);
	}

	public HashMap<Integer, CallBack> getCallbacks() {
		// Returns the impl's own map, so changes made through it are seen by the impl.
		return jni.callBacks;
	}

	@Override
	public void getCidAlarmInfo(String cid, CallBack callback) {
		jni.getCidAlarmInfo(cid, callback);
	}

	public Context getContext() {
		return ctx;
	}

	public HashMap<String, JfgDevice> getDevices() {
		return jni.devices;
	}

	@Override
	public void getDevicesList() {
		jni.getDevicesList();
	}

	public GlobleCallBack getGlobleCallback() {
		return jni.getGlobleCallBack();
	}

	@Override
	public void getHistoryList(String cid, CallBack callback) {
		jni.getHistoryList(cid, callback);
	}

	@Override
	public void getMsgInfoList(String account, long limitMsgId, CallBack callback) {
		jni.getMsgInfoList(account, limitMsgId, callback);
	}

	@Override
	public void getMsgList(CallBack callback) {
		jni.getMsgList(callback);
	}

	public PlayerCallBack getPlayerCallBack() {
		return jni.getPlayerCallBack();
	}

	@Override
	public void getRelayMask(String relayid, CallBack callback) {
		jni.getRelayMask(relayid, callback);
	}

	public String getSession() {
		return this.jni.user.getSession();
	}

	@Override
	public void getSharesAccountByCid(String cid, CallBack callback) {
		jni.getSharesAccountByCid(cid, callback);
	}

	public HashMap<String, UdpCallBack> getUdpCallBack() {
		return jni.udpCallBacks;
	}

	public JfgUser getUser() {
		return jni.user;
	}

	/** 处理jni回调信息 **/
	@Override
	public void handleMsg(int msgId, byte[] msg) {

		// msgId is used as an ordinal index into MsgType; an id outside the enum's range throws
		// ArrayIndexOutOfBoundsException.
		JniCallBack.MsgType message = JniCallBack.MsgType.values()[msgId];

		switch (message) {
		case CONNECT_SERVER_SUCCESS:
			print("connect to server success !");
			getGlobleCallback().onChangeConnectState(true);
			break;

		case CONNECT_SERVER_FAILED:
		case RESOLVE_SERVER_FAILED:
		case SERVER_DISCONNECTED:
			print("connect to server failed !");
			getGlobleCallback().onChangeConnectState(false);
			break;

		case MSGPACK_MESSAGE:
			processingData(msg);
			break;
		case NOTIFY_RTCP:
			// The bytes are decoded with the default charset and split on 'x'; for example
			// "10x20x30x40" passes "10", "20", "30", "40". Fewer than four parts throws
			// ArrayIndexOutOfBoundsException.
			String lostRte = new String(msg);
			String[] rted = lostRte.split("x");
			getPlayerCallBack().onChange(rted[0], rted[1], rted[2], rted[3]);
			break;
		case RECV_DISCONN:
			print("RecvDisconn");
			break;
		case TRANSPORT_READY:
			print("TransportReady");
			getPlayerCallBack().transportReady();
			break;
		case NOTIFY_RESOLUTION:
			// For "1280x720", width becomes 1280 and height 720 before startRendeView runs, so the
			// renderer sees the new size. A part that is not a number throws
			// NumberFormatException.
			String res = new String(msg);
			String[] widthHeight = res.split("x");
			jni.width = Integer.parseInt(widthHeight[0]);
			jni.height = Integer.parseInt(widthHeight[1]);
			print(res);
			getPlayerCallBack().startRendeView();
			break;
		default:
			break;

		}

	}

	@Override
	public void ignoreUnReadMsg(CallBack callback) {
		jni.ignoreUnReadMsg(callback);

	}

	public void initJni(CallBack callback) {
		// The external storage root is passed to NativeInit.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		boolean res = JniPlay.NativeInit(ctx, this, false, path);
		// The factory worker starts whatever NativeInit returned; only the callback depends on
		// that result.
		JniPlay.StartFactoryWorker(this, false);
		print("init jni result :" + res + " |path : " + path);
		if (res) {
			callback.onSucceed();
		} else {
			callback.onFailure();
		}
	}

	/**
	 * isConnected reads mediaEnabled, not serverConnected; setConnected writes the same field.
	 */
	public boolean isConnected() {
		return jni.mediaEnabled;
	}

	/**
	 * isLogined reads serverConnected; setLogined writes the same field.
	 */
	public boolean isLogined() {
		return jni.serverConnected;
	}

	@Override
	public void login(final String account, String psw, CallBack callback) {
		jni.login(account, psw, callback);
	}

	@Override
	public void loginByMeiZu(String account, String key, CallBack callback) {
		jni.loginByMeiZu(account, key, callback);
	}

	@Override
	public void logout() {
		jni.logout();
	}

	@Override
	public void playVideo(final String cid, boolean ishd) {
		jni.playVideo(cid, ishd);
	}

	/**
	 * 将服务器消息包交给工作线程处理
	 * 
	 * @param msg
	 *            消息包
	 */
	public void processingData(final byte[] msg) {
		// The raw bytes and the error strings are packed into one task; parsing happens on the
		// work thread, not on the native callback thread.
		MsgDispatchTask mdtask = new MsgDispatchTask(msg,errs);
		workHandler.post(mdtask);
	}

	@Override
	public void queryHistoryByTime(String cid, long time, CallBack callback) {
		jni.queryHistoryByTime(cid, time, callback);
	}

	@Override
	public void reLogin(JfgUser jfgUser, CallBack callback) {
		jni.reLogin(jfgUser, callback);
	}

	@Override
	public void register(String account, String password, CallBack callback) {
		jni.register(account, password, callback);
	}

	@Override
	public void removeRendeView() {
		jni.removeRendeView();
	}

	@Override
	public void screenshot(CallBack callback) {
		jni.screenshot(callback);
	}

	@Override
	public void sendFortryMessage(String relayid, int id, byte[] data) {
		jni.sendFortryMessage(relayid, id, data);
	}

	@Override
	public void setCidAlarmInfo(AlarmInfo info, CallBack callback) {
		jni.setCidAlarmInfo(info, callback);
	}

	public void setConnected(boolean mediaEnabled) {
		// Writes the flag that isConnected reads.
		jni.mediaEnabled = mediaEnabled;
	}

	@Override
	public void setHeartbeat(int interval) {
		jni.setHeartbeat(interval);
	}

	public void setLogined(boolean serverConnected) {
		// Writes the flag that isLogined reads.
		jni.serverConnected = serverConnected;
	}

	public void setPlayerCallBack(PlayerCallBack playerCallBack) {
		jni.setPlayerCallBack(playerCallBack);
	}

	@Override
	public void setRendeView(View v) {
		jni.setRendeView(v);
	}

	public void setUser(JfgUser user) {
		jni.user = user;
	}

	@Override
	public void shareCidForAccount(String cid, String account, CallBack callback) {
		jni.shareCidForAccount(cid, account, callback);
	}

	@Override
	public void stopPlay() {
		jni.stopPlay();
	}

	@Override
	public void unShareCidForAccount(String cid, String account, CallBack callback) {
		jni.unShareCidForAccount(cid, account, callback);
	}

	@Override
	public void updateRelayServer(byte[] msg) {
		jni.updateRelayServer(msg);
	}

}
