/*
 * Implements the Command API as one process-wide object that turns each call into a msgpack
 * request sent through the native JniPlay layer, or into a direct native call for connection,
 * media and rendering control. Most request methods first store the caller's CallBack in callBacks
 * under a numeric reply id and then send the message, so the reply can be matched to that callback
 * by id. The current JfgUser, the device map and the callback maps are shared state that clear()
 * resets. playVideo either connects to the peer at once or hands off to a background
 * PeerConnectTask, depending on whether the device already has relays.
 */
package com.talririo.publicApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.entity.JfgLock;
import com.talririo.jfglibrary.entity.JfgUser;
import com.talririo.jfglibrary.impl.UdpCmd;
import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.interfaces.Command;
import com.talririo.jfglibrary.interfaces.GlobleCallBack;
import com.talririo.jfglibrary.interfaces.PlayerCallBack;
import com.talririo.jfglibrary.interfaces.UdpCallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.jfglibrary.utils.JfgUtils;
import com.talririo.jfglibrary.utils.MD5Util;
import com.talririo.jfglibrary.utils.NetUtils;
import com.talririo.jfglibrary.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 实现API，所有操作通过实现com.talririo.jfglibrary.interfaces#Command
 * 接口实现
 */
class JfgCommandImpl implements Command {

    /**
     * Created lazily by getInstance; never reset by clear(), so the same object serves later
     * logins.
     */
    private static JfgCommandImpl sInstance = null;
    /**
     * Device records keyed by cid; hasRelay and playVideo read relay and os data from here.
     */
    public HashMap<String, JfgDevice> devices;
    /**
     * Pending callbacks keyed by reply id; each key holds at most one callback, so a second
     * request of the same kind replaces the first one's callback.
     */
    public HashMap<Integer, CallBack> callBacks;
    public HashMap<String, UdpCallBack> udpCallBacks;
    public boolean serverConnected;
    public boolean mediaEnabled;
    public int width;
    public int height;
    public JfgUser user;
    Context context;
    private PlayerCallBack playerCallBack;
    private GlobleCallBack globleCallBack;

    private JfgCommandImpl(Context context, GlobleCallBack callBack) {
        this.context = context;
        callBacks = new HashMap<>();
        setGlobleCallBack(callBack);
        devices = new HashMap<>();
        udpCallBacks = new HashMap<>();
        // Starts with an empty account, password and session, the same state clear() restores.
        user = JfgUser.Builder("", "", "");
    }

    /**
     * cmdType selects the login variant: 1012 login, 1014 relogin, 1005 register and 1052 for
     * loginByMeiZu, each paired with a callback id one higher.
     */
    private JfgMsgpack.LoginReq buildLoginRequest(JfgUser user, int cmdType) {
        JfgMsgpack.LoginReq loginReq = new JfgMsgpack.LoginReq(cmdType);
        loginReq.language_type = JfgUtils.getLanguageType(context);
        loginReq.account = user.getAccount();
        loginReq.pass = user.getPwd();
        // A session is sent along with the password; login and register build the user with an
        // empty session.
        loginReq.sessid = user.getSession();
        loginReq.os = 2;
        loginReq.version = JfgUtils.getVersion(context);
        loginReq.sys_version = Build.VERSION.RELEASE;
        loginReq.model = Build.BRAND + "-" + Build.MODEL;
        loginReq.net = NetUtils.getInstance(context).getJfgNetType();
        loginReq.name = NetUtils.getInstance(context).getNetName();
        // Converts milliseconds to whole seconds, e.g. 1700000000123 becomes 1700000000.
        loginReq.time = System.currentTimeMillis() / 1000;
        loginReq.register_type = 0;
        loginReq.bundleId = "";
        loginReq.device_token = Utils.getIMEI(context);
        return loginReq;
    }

    /**
     * 获取单例
     *
     * @param context  context
     * @param callBack 全局回调
     * @return 单例
     */
    public static JfgCommandImpl getInstance(Context context, GlobleCallBack callBack) {
        if (sInstance == null) {
            sInstance = new JfgCommandImpl(context, callBack);
        }
        return sInstance;
    }

    /**
     * 放入回调到对应的集合
     *
     * @param flag     id
     * @param callBack callback
     */
    private void putCallBack(int flag, CallBack callBack) {
        // A null callback is not stored, so fire-and-forget requests leave any earlier callback
        // under the same flag in place.
        if (callBack != null) {
            // Locks on JfgLock.class rather than on this object, so other code locking on that
            // class is kept out while the map changes.
            synchronized (JfgLock.class) {
                callBacks.put(flag, callBack);
            }
        }
    }

    /**
     * Intentionally a no-op, so every log call in this class and in PeerConnectTask discards its
     * message.
     */
    void log(String msg) {
        // 不输出日志
    }

    /**
     * 是否有中继
     *
     * @param cid cid
     * @return 是否有中继
     */
    final boolean hasRelay(String cid) {
        JfgDevice d = this.devices.get(cid);
        // Returns false for an unknown cid, a null relay list or an empty one; only a non-empty
        // relayList counts.
        return d != null ? !(d.relayList == null || d.relayList.length == 0) : false;
    }

    /**
     * 截屏生成bitmap
     *
     * @param w         图片宽
     * @param h         高
     * @param abyBitmap 像素数据
     * @return 位图
     */

    public Bitmap buildBitmap(int w, int h, byte[] abyBitmap) {
        // abyBitmap must hold at least 4 * w * h bytes, one 4-byte group per pixel.
        int[] mColor = new int[w * h];
        for (int i = 0, k = 0; i < w * h; i++) {
            // Reads each 4-byte group as blue, green, red, alpha and packs it into an ARGB int;
            // bytes 0x10 0x20 0x30 0xFF become 0xFF302010.
            mColor[i] = ((abyBitmap[k + 3] & 0xFF) << 24) |
                    ((abyBitmap[k + 2] & 0xFF) << 16) |
                    ((abyBitmap[k + 1] & 0xFF) << 8) |
                    (abyBitmap[k] & 0xFF);
            k += 4;
        }

        Bitmap bmNew = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmNew.setPixels(mColor, 0, w, 0, 0, w, h);
        return bmNew;
    }

    public GlobleCallBack getGlobleCallBack() {
        return this.globleCallBack;
    }

    public void setGlobleCallBack(GlobleCallBack globleCallBack) {
        this.globleCallBack = globleCallBack;
    }


    public void setPlayerCallBack(PlayerCallBack playerCallBack) {
        this.playerCallBack = playerCallBack;
    }


    public void sendMessage(JfgMsgpack.Header msg) {
        log(msg.toString());
        // Serializes the message with toBytes and hands the bytes to the native layer; no reply
        // callback is registered here, so callers do that first.
        JniPlay.SendBytes(msg.toBytes());
    }

    public PlayerCallBack getPlayerCallBack() {
        return playerCallBack;
    }


    @Override
    public void bindDevice(String cid, String safeCode, boolean isShareKey, CallBack callBack) {
        JfgMsgpack.MsgBindCidReq msgBindCidReq = new JfgMsgpack.MsgBindCidReq(
                cid,
                isShareKey ? 1 : 0,
                TimeZone.getDefault().getID(),
                safeCode
        );
        // The callback is stored before the message is sent, so a fast reply can already find it.
        putCallBack(1017, callBack);
        sendMessage(msgBindCidReq);
    }


    @Override
    public void clear() {
        // Replacing the user first means a later reLogin(null, …) has no stored credentials to
        // reuse.
        user = JfgUser.Builder("", "", "");
        disConnectServer();
        devices.clear();
        callBacks.clear();
        udpCallBacks.clear();
    }

    @Override
    public void clearAllMsg(String cid, CallBack callBack) {
        JfgMsgpack.MsgMsgClearReq msg = new JfgMsgpack.MsgMsgClearReq(cid);
        putCallBack(1039, callBack);
        sendMessage(msg);
    }


    /**
     * 连接到服务端
     *
     * @param ip 服务端地址
     */
    @Override
    public void connectServer(String ip) {


        log("net name : " + NetUtils.getInstance(context).getNetName()
                + " , connect to server !");
        // A null or empty ip keeps the current Constants.ADDR; a non-empty one overwrites that
        // static address for every later connect.
        if (ip != null && !"".equals(ip)) {
            Constants.ADDR = ip;
        }
        JniPlay.ConnectToServer(Constants.ADDR, Constants.CONFERENCE_PORT);

    }


    /**
     * 断开到服务端的连接
     */
    @Override
    public void disConnectServer() {
        JniPlay.DisconnectFromServer();
    }

    @Override
    public void enableMedia(boolean micEnable, boolean speakEnable, String cid) {
        // Switches the local mic and speaker in the native layer and also sends the same flags to
        // the device cid.
        JniPlay.EnableMike(micEnable);
        JniPlay.EnableSpeaker(speakEnable);
        JfgMsgpack.MsgAudioControl msg = new
                JfgMsgpack.MsgAudioControl(cid, micEnable, speakEnable);
        sendMessage(msg);
    }

    @Override
    public void formatSdcar(String cid, CallBack callBack) {
        JfgMsgpack.MsgCidSdcardFormat msgCidSdcardFormat = new JfgMsgpack.MsgCidSdcardFormat(cid);
        putCallBack(119, callBack);
        sendMessage(msgCidSdcardFormat);
    }

    @Override
    public void getCidAlarmInfo(String cid, CallBack callBack) {
        JfgMsgpack.MsgGetAlarmInfoReq msg = new JfgMsgpack.MsgGetAlarmInfoReq(cid);
        putCallBack(1059, callBack);
        sendMessage(msg);
    }

    @Override
    public void getDevicesList() {
        JfgMsgpack.MsgCidlistReq msgCidlistReq = new JfgMsgpack.MsgCidlistReq();
        // Sends without a callback, so no CallBack is matched to the device-list reply.
        sendMessage(msgCidlistReq);
    }


    @Override
    public void getHistoryList(String cid, CallBack callBack) {
        JfgMsgpack.MsgHistoryListReq req = new JfgMsgpack.MsgHistoryListReq(cid);
        putCallBack(15, callBack);
        sendMessage(req);
    }


    @Override
    public void getMsgInfoList(String cid, long seq, CallBack callBack) {
        JfgMsgpack.MsgMsgListReq req = new JfgMsgpack.MsgMsgListReq(cid, seq);
        putCallBack(1037, callBack);
        sendMessage(req);
    }

    @Override
    public void getMsgList(CallBack callBack) {
        JfgMsgpack.MsgMsgCountReq msgMsgCountReq = new JfgMsgpack.MsgMsgCountReq();
        putCallBack(1035, callBack);
        sendMessage(msgMsgCountReq);
    }

    @Override
    public void getRelayMask(String cid, CallBack callBack) {
        JfgMsgpack.MsgRelayMaskInfoReq msgRelayMaskInfoReq = new JfgMsgpack.MsgRelayMaskInfoReq(cid);
        putCallBack(21, callBack);
        sendMessage(msgRelayMaskInfoReq);
        log("get relaymask!");
    }

    @Override
    public void getSharesAccountByCid(String cid, CallBack callBack) {
        JfgMsgpack.MsgShareListReq msgShareListReq = new JfgMsgpack.MsgShareListReq(cid);
        putCallBack(1051, callBack);
        sendMessage(msgShareListReq);
    }


    @Override
    public void ignoreUnReadMsg(CallBack callBack) {
        JfgMsgpack.MsgMsgIgnoreReq msg = new JfgMsgpack.MsgMsgIgnoreReq();
        putCallBack(1041, callBack);
        sendMessage(msg);
    }


    @Override
    public void login(String account, String pwd, CallBack callBack) {
        // The password is stored and sent only as its lower-case MD5 hex digest, never in clear
        // text.
        user = JfgUser.Builder(account, MD5Util.lowerCaseMD5(pwd), "");
        JfgMsgpack.LoginReq loginReq = buildLoginRequest(user, 1012);
        putCallBack(1013, callBack);
        sendMessage(loginReq);
    }

    @Override
    public void loginByMeiZu(String flymeId, String token, final CallBack callback) {
        try {
            // Empty or null id or token fails at once with code -1 and no network request.
            if (TextUtils.isEmpty(flymeId) || TextUtils.isEmpty(token)) {
                if (callback != null) {
                    callback.onFailure(-1, "flymeid or token is Empty!");
                }
                return;
            }
            // Builds a token-check URL from a string resource; the request runs synchronously and
            // blocks the calling thread until the response arrives.
            String httpRrl = context.getString(com.meizu.lifekit.R.string.flyme_open_api_address) + "/v2/check?access_token=" + token;
            HttpGet httpRequest = new HttpGet(httpRrl);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String strResult;
            try {
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                strResult = EntityUtils.toString(httpResponse.getEntity());
            } finally {
                // Shutting down the connection manager in finally releases the client even when
                // execute or reading the body throws.
                httpClient.getConnectionManager().shutdown();
            }
            strResult.replaceAll("\r", "");
            JSONObject jo = new JSONObject(strResult);
            // The code field is read as a string and parsed, so a non-numeric value throws
            // NumberFormatException, which the catch rethrows.
            int code = Integer.valueOf(jo.getString("code"));
            // Any code other than 200 reports that code and the server message to the callback and
            // skips the login.
            if (code != 200) {
                String msg = jo.getString("message");
                Log.e("JfgJni", "code: " + code + " ,msg: " + msg);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                return;
            }
            // The account is the id with an "MZ_" prefix and an empty password; only the cmdType
            // 1052 request carries this login.
            user = JfgUser.Builder("MZ_" + flymeId, "", "");
            JfgMsgpack.LoginReq loginReq = buildLoginRequest(user, 1052);
            putCallBack(1053, callback);
            sendMessage(loginReq);
        } catch (Throwable t) {
            // Rethrows checked exceptions such as IOException or JSONException unchanged without
            // declaring them on the interface method.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void logout() {
        log("logout");
        // The logout message is sent before clear(), because clear() disconnects from the server
        // and empties the callback maps.
        sendMessage(new JfgMsgpack.MsgClientLogout());
        clear();
    }

    @Override
    public void playVideo(final String cid, final boolean mediaEnable) {


        final JfgDevice dv = devices.get(cid);
        // Without relays yet, connecting is deferred to a background thread that waits for them;
        // with relays, it happens on the calling thread at once.
        if (!hasRelay(cid)) {
            new Thread(new PeerConnectTask(this, cid, mediaEnable, dv)).start();

        } else {
            log("connect to peer !");
            // Starts an fping to the device address whose result callback does nothing, then
            // connects using the stored device's os and relay list.
            UdpCmd.getInstace(context).fping(Constants.DEVICE_ADDR, new FpingCallBack(this));
            JniPlay.ConnectToPeer(cid, true, NetUtils.getInstance(context)
                    .getJfgNetType(), mediaEnable, dv.os, dv.relayList, false, false);

        }
    }

    @Override
    public void queryHistoryByTime(String cid, long time, CallBack callBack) {
        JfgMsgpack.IdHistoryReq msg = new JfgMsgpack.IdHistoryReq(cid, time);
        putCallBack(13, callBack);
        sendMessage(msg);
    }

    @Override
    public void reLogin(JfgUser user, CallBack callBack) {
        JfgMsgpack.LoginReq reLoginReq;
        // A null argument reuses the stored user with its current session; a supplied user is sent
        // but does not replace this.user.
        if (user == null) {
            reLoginReq = buildLoginRequest(this.user, 1014);
        } else {
            reLoginReq = buildLoginRequest(user, 1014);
        }
        putCallBack(1015, callBack);
        sendMessage(reLoginReq);
    }

    @Override
    public void register(String account, String pwd, CallBack callBack) {
        user = JfgUser.Builder(account, MD5Util.lowerCaseMD5(pwd), "");
        JfgMsgpack.LoginReq loginReq = buildLoginRequest(user, 1005);
        putCallBack(1006, callBack);
        sendMessage(loginReq);
    }


    @Override
    public void removeRendeView() {
        JniPlay.StopRendeRemoteView();
    }

    @Override
    public void screenshot(CallBack callBack) {
        log("takeSnapShot");
        byte[] abyBitmap;
        try {
            abyBitmap = JniPlay.TakeSnapShot();
            // A null or empty snapshot is reported as failure rather than passed to buildBitmap.
            if (abyBitmap == null || abyBitmap.length == 0) {
                callBack.onFailure();
            } else {
                // Uses the width and height fields, so they must match the snapshot size or
                // buildBitmap reads past the array or leaves pixels unset.
                callBack.onSucceed(
                        buildBitmap(this.width, this.height, abyBitmap));
            }
        } catch (Exception e) {
            log(e.getMessage());
            callBack.onFailure();
        }

    }


    @Override
    public void sendFortryMessage(String cid, int msgId, byte[] msg) {
        JniPlay.FactorySendMessage(cid, msgId, msg);
    }


    @Override
    public void setCidAlarmInfo(AlarmInfo info, CallBack callBack) {
        JfgMsgpack.MsgCidSetReq msg = new JfgMsgpack.MsgCidSetReq();
        msg.auto_record = info.auto_record;
        msg.cid = info.cid;
        msg.sound = info.sound;
        msg.sound_long = info.sound_long;
        // Boolean settings are sent as 1 or 0 integers; start and end times go through
        // AlarmInfo.parseTime.
        msg.warn_enable = info.isEnabled ? 1 : 0;
        msg.isMobile = info.isMobile ? 1 : 0;
        msg.isNTSC = info.isNTSC ? 1 : 0;
        msg.sensitivity = info.sensitivity;
        msg.timezonestr = info.timezonestr;
        msg.warn_end_time = AlarmInfo.parseTime(info.endTime);
        msg.warn_begin_time = AlarmInfo.parseTime(info.startTime);
        msg.led = info.isLedOpen ? 1 : 0;
        msg.warn_week = info.days;
        msg.direction = info.direction;
        putCallBack(1057, callBack);
        sendMessage(msg);
    }


    @Override
    public void setHeartbeat(int time) {
        JniPlay.SetHeartbeatInterval(time);
    }

    @Override
    public void setRendeView(View view) {
        JniPlay.StartRendeRemoteView(view);
    }

    @Override
    public void shareCidForAccount(String cid, String account, CallBack callBack) {
        JfgMsgpack.MsgShareReq msg = new JfgMsgpack.MsgShareReq(cid, account);
        putCallBack(1047, callBack);
        sendMessage(msg);
    }


    @Override
    public void stopPlay() {
        log("DisconnectFromPeer");
        JniPlay.DisconnectFromPeer();
    }

    @Override
    public void unShareCidForAccount(String cid, String account, CallBack callBack) {
        JfgMsgpack.MsgUnshareReq msg = new JfgMsgpack.MsgUnshareReq(cid, account);
        putCallBack(1049, callBack);
        sendMessage(msg);
    }

    @Override
    public void updateRelayServer(byte[] data) {
        JniPlay.UpdateRelayServer(data);
    }

    @Override
    public void delDevice(String cid, CallBack callBack) {
        JfgMsgpack.MsgUnbindCidReq msgUnbindCidReq = new JfgMsgpack.MsgUnbindCidReq(cid);
        putCallBack(1019, callBack);
        sendMessage(msgUnbindCidReq);
    }

    @Override
    public void delMsgList(String cid, List<Long> seq, boolean deleteAll) {
        JfgMsgpack.MsgMsgDeleteReq msg = new JfgMsgpack.MsgMsgDeleteReq(
                cid,
                seq,
                deleteAll ? -1 : 1);
        sendMessage(msg);
    }

    /**
     * 不声明受检异常而重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original throwable is
        // thrown; the RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }

}
