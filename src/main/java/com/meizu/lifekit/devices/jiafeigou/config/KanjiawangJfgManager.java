/*
 * Acts as a process-wide hub for the camera library: it loads and holds the JfgCommand and
 * receives the library's global callbacks. It keeps the camera list, history list and login state
 * in step with the server. onChangeConnectState chooses between a Flyme login and a reLogin from
 * credentials in private preferences, which LoginCallback2 writes after a successful login. A
 * HandlerThread with ServiceMessageHandler runs delayed work such as the JNI start, whose success
 * callback connects to the server. Most methods dereference command without a null check, so
 * loadCommand or initCommand must run first.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.entity.JfgUser;
import com.talririo.jfglibrary.interfaces.GlobleCallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.entity.jiafeigou.KjwSdcardData;
import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.common.FileUtils;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.haier.account.FlymeAccountHelper;
import com.meizu.lifekit.utils.plugin.PluginPaths;
import com.meizu.lifekit.utils.plugin.web.PluginData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JfgCommand.initCommand registers this object with the library, so the sync and state methods
 * below are called by the library; getInstance keeps one shared instance.
 */
public class KanjiawangJfgManager implements GlobleCallBack {

    static final String TAG = KanjiawangJfgManager.class.getSimpleName();

    private static KanjiawangJfgManager instance;
    /**
     * Shared with LoginCallback2, which writes account, pwd and session through it; reLogin and
     * onChangeConnectState read the same preferences.
     */
    SharedPreferences.Editor prefsEditor;

    private Context context;
    /**
     * Set once by initCommand and then reused; the callbacks in this package reach it as
     * owner.command.
     */
    JfgCommand command;
    /**
     * Filled by LoginCallback2 from command.getUser after a successful login.
     */
    JfgUser user;

    /**
     * Copy-on-write, so screens iterating it through getCidDataList are not disturbed while
     * updateDeviceList edits it; that method keeps at most one entry per cid.
     */
    private List<JfgMsgpack.MsgCidData> cidDataList = null;
    /**
     * Replaced wholesale by HistoryListCallback rather than edited in place.
     */
    List<JfgMsgpack.HistoryInfo> historyList = null;

    private HandlerThread handlerThread;
    private Handler handler;

    /***
     * device online
     */
    private boolean deviceReady;
    /**
     * Private preference file holding the library login (account, pwd, session) and flymeId.
     */
    private SharedPreferences prefs;
    private String flymeId;
    private FlymeAccount flymeAccount;
    /**
     * Refreshed in onChangeConnectState from the Flyme account's getPhone value.
     */
    private String flymeToken;

    /**
     * Creates the worker thread and its ServiceMessageHandler immediately, so scheduleJniInit and
     * checkConnection can post to handler; one editor is created here and reused for every write.
     */
    public KanjiawangJfgManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("com_meizu_apps_lifekit_user_flyme", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        cidDataList = new CopyOnWriteArrayList<>();
        historyList = new ArrayList<>();

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new ServiceMessageHandler(this, handlerThread.getLooper());
    }

    /**
     * Double-checked lazy creation. Because the application context is stored, an activity passed
     * in is not kept alive; the first call's context is used and later ones are ignored.
     */
    public static KanjiawangJfgManager getInstance(Context context) {
        if (instance == null) {
            synchronized (KanjiawangJfgManager.class) {
                if (instance == null) {
                    instance = new KanjiawangJfgManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Writes the bitmap under pictureDir with a name from System.currentTimeMillis() plus .jpg,
     * creating the folder if needed. It compresses as PNG, for which the quality value has no
     * effect. It returns the path even when writing failed, so CaptureCallback always gets a path
     * to scan.
     */
    String saveBitmap(Bitmap bitmap) {
        String picDir = DeviceDataUtils.pictureDir;
        Log.e(TAG, picDir);
        String picName = picDir + "/" + System.currentTimeMillis() + ".jpg";
        Log.d(TAG, picName);
        File dirFile = new File(picDir);
        File picFile = new File(picName);
        if (!dirFile.exists()) {
            FileUtils.createDirs(dirFile);
        }
        // A failure here is only logged; FileOutputStream below also creates a missing file.
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            Logger2.debug(TAG, "图片保存成功!");
            ToastUtil.show(context, R.string.kanjiawang_picture_saved);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "文件未找到 " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException " + e.getMessage());
        } finally {
            // The stream is closed on every path; a close error is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException " + e.getMessage());
                }
            }
        }
        return picName;
    }

    /**
     * Merges the server's scene list into cidDataList and into the library's device map keyed by
     * cid. Each listed cid is updated in place or appended, and afterwards anything unlisted is
     * removed from both. A null list counts as empty, which clears both collections.
     */
    private void updateDeviceList(List<JfgMsgpack.MsgSceneData> sceneDatas) {
        // Screens read the camera map and list while this worker thread refills them: a listed camera keeps its
        // entry and its JfgDevice (relay list, alarm info), which a screen may hold; only unlisted ones are dropped.
        HashSet<String> listed = new HashSet<>();
        if (sceneDatas == null) sceneDatas = new ArrayList<>();

        Iterator<JfgMsgpack.MsgSceneData> iterator = sceneDatas.iterator();
        while (iterator.hasNext()) {

            JfgMsgpack.MsgSceneData sceneData = iterator.next();

            Iterator<JfgMsgpack.MsgCidData> cidIterator = sceneData.data.iterator();

            while (cidIterator.hasNext()) {
                JfgMsgpack.MsgCidData msgCidData = cidIterator.next();
                listed.add(msgCidData.cid);
                // Searches backwards for an entry with the same cid; index ends at -1 when none
                // matches, for example an empty list starts at 0 - 1 = -1.
                int index = cidDataList.size() - 1;
                while (index >= 0 && !cidDataList.get(index).cid.equals(msgCidData.cid)) index--;
                if (index < 0) {
                    cidDataList.add(msgCidData);
                } else {
                    cidDataList.set(index, msgCidData);
                }

                JfgDevice jfgDevice = command.getDevices().get(msgCidData.cid);
                // A camera not yet in the map gets a fresh JfgDevice built from the scene entry;
                // the put below adds it.
                if (jfgDevice == null) {
                    jfgDevice = new JfgDevice(msgCidData.alias, msgCidData.cid,
                            msgCidData.os, msgCidData.sdcard, msgCidData.version);
                } else {
                    jfgDevice.alias = msgCidData.alias;
                    jfgDevice.os = msgCidData.os;
                    jfgDevice.sdcard = msgCidData.sdcard;
                    jfgDevice.version = msgCidData.version;
                }

                // Only net values 1 and 2 are kept, and only they trigger a relay-mask request;
                // any other value becomes 0, which canUseDevice treats as not usable.
                if (msgCidData.net == 1 || msgCidData.net == 2) {
                    jfgDevice.netType = msgCidData.net;
                    command.getRelayMask(jfgDevice.cid, null);
                } else {
                    jfgDevice.netType = 0;
                }

                command.getDevices().put(jfgDevice.cid, jfgDevice);
            }
        }
        // retainAll on the key set view removes map entries for cameras absent from this sync.
        command.getDevices().keySet().retainAll(listed);
        // Loops backwards so that removing at i does not shift entries that have not been checked
        // yet.
        for (int i = cidDataList.size() - 1; i >= 0; i--) {
            if (!listed.contains(cidDataList.get(i).cid)) cidDataList.remove(i);
        }
    }

    /**
     * Posts 4099 to the worker after 2000 ms, and ServiceMessageHandler answers it with
     * command.initJni; ServiceMessageHandler calls this method when it receives 4098.
     */
    final void scheduleJniInit() {
        handler.sendEmptyMessageDelayed(4099, 2000);
    }

    /**
     * Creates the command on first use from the plugin record named kanjiawang, with the native
     * library path built from the plugin lib dir plus the record's relative path. If the record or
     * file is missing, or init throws, null is returned and a later call tries again. The nested
     * lock in initCommand re-enters the same monitor.
     */
    public JfgCommand loadCommand() {
        synchronized (KanjiawangJfgManager.class) {
            if (command == null) {
                PluginData cid = PluginData.query("kanjiawang");
                if (cid != null) {
                    File soFile = new File(PluginPaths.getLibDir(), cid.getRelativePath());
                    if (soFile.exists()) {
                        try {
                            initCommand(soFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return command;
        }
    }

    /**
     * Throws on an empty path. The check outside the lock returns an existing command quickly,
     * while the check inside stops a second init. A native link failure is only logged, and
     * command then holds whatever JfgCommand.getCmd returns.
     */
    public JfgCommand initCommand(String soPath) {
        if (TextUtils.isEmpty(soPath))
            throw new RuntimeException("initJfgInstance::soPath == null" + soPath);
        if (command != null) {
            return command;
        }
        synchronized (KanjiawangJfgManager.class) {
            if (command == null) {
                try {
                    JfgCommand.initCommand(context, this, soPath);
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, e.getMessage());
                }
                command = JfgCommand.getCmd();
            }
        }
        return command;
    }

    /**
     * CaptureCallback receives the bitmap and saves it.
     */
    public void requestScreenshot(JfgCommand mJfgCommand) {
        mJfgCommand.screenshot(new CaptureCallback(this));
    }

    /**
     * HistoryListCallback stores the result in historyList.
     */
    public void loadHistory(String cid, JfgCommand jfgCommand) {
        jfgCommand.getHistoryList(cid, new HistoryListCallback(this));
    }

    /**
     * A null token or id skips the login with a debug log. On success LoginCallback2 marks the
     * command logged in and saves the account, pwd and session that later reLogin calls read;
     * exceptions are logged.
     */
    public void loginByFlyme(String flymeToken, String flymeId) {
        if (flymeToken == null || flymeId == null) {
            Logger2.debug(TAG, "token or flymeId is null");
        } else {
            Logger2.debug(TAG, "flymeId = " + flymeId);
            // Secret values are logged as *** unless they are empty.
            Logger2.debug(TAG, "flymeToken = " + (TextUtils.isEmpty(flymeToken) ? flymeToken : "***"));
            try {
                command.loginByMeiZu(flymeId, flymeToken, new LoginCallback2(this));
            } catch (Exception e) {
                Logger2.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns true only when the phone has a network, the command is connected and logged in, and
     * netType is 1 or 2. If both arguments are non-null but a check fails, false is returned and
     * deviceReady keeps its old value; a null argument sets it false.
     */
    public boolean canUseDevice(JfgCommand jfgCommand, JfgDevice jfgDevice) {
        boolean ready = false;
        Logger2.debug(TAG, "jfgCommand =" + jfgCommand);
        Logger2.debug(TAG, "kjwDevice =" + jfgDevice);
        if (jfgCommand != null && jfgDevice != null) {
            Logger2.debug(TAG, "jfgCommand.isConnected() =" + jfgCommand.isConnected());
            Logger2.debug(TAG, "jfgCommand.isLogined() =" + jfgCommand.isLogined());
            Logger2.debug(TAG, "jfgDevice.net =" + jfgDevice.netType);
            if (NetworkUtil.isNetworkConnected(context) && jfgCommand.isConnected() && jfgCommand.isLogined()
                    && (jfgDevice.netType == 1 || jfgDevice.netType == 2)) {
                deviceReady = true;
                ready = deviceReady;
            }
        } else {
            deviceReady = false;
            ready = deviceReady;
        }
        return ready;
    }

    public List<JfgMsgpack.MsgCidData> getCidDataList() {
        return cidDataList;
    }

    /**
     * Sends 4099 with no delay when the given command is disconnected, so the JNI init starts at
     * once and JniInitCallback then reconnects.
     */
    public void checkConnection(JfgCommand command) {
        if (!command.isConnected()) {
            handler.sendEmptyMessage(4099);
        }
    }

    /**
     * Requests messages only while connected and logged in, and otherwise does nothing;
     * MsgListCallback receives the result together with the cid.
     */
    public void loadMsgList(String cid) {
        Logger2.debug(TAG, "mJfgCommand.isConnected() = " + command.isConnected());
        if (command.isConnected() && command.isLogined()) {
            command.getMsgList(new MsgListCallback(this, cid));
        }
    }

    public List<JfgMsgpack.HistoryInfo> getHistoryList() {
        return historyList;
    }

    /**
     * Builds the library user from the saved account, pwd and session, which may be empty strings.
     * ReLoginCallback then sets the logged-in flag from the outcome.
     */
    public void reLogin() {
        String str_account = prefs.getString("account", "");
        String str_str_pwd = prefs.getString("pwd", "");
        String str_session = prefs.getString("session", "");

        JfgUser user = JfgUser.Builder(str_account, str_str_pwd, str_session);
        Logger2.debug(TAG, "重新account =" + str_account);
        Logger2.debug(TAG, "重新pwd =" + (TextUtils.isEmpty(str_str_pwd) ? str_str_pwd : "***"));
        Logger2.debug(TAG, "重新session =" + (TextUtils.isEmpty(str_session) ? str_session : "***"));
        command.reLogin(user, new ReLoginCallback(this));
    }

    /**
     * First refreshes flymeToken and flymeId. On connect, no account and no session means a Flyme
     * login, both present means reLogin, and a mixed state starts neither; pwd is not checked
     * here. On disconnect it clears the login flag and the device map and reconnects to
     * Constants.ADDR at once.
     */
    @Override
    public void onChangeConnectState(boolean connected) {

        command.setConnected(connected);
        flymeAccount = FlymeAccountHelper.getFlymeUser(context);
        if (flymeAccount != null) {
            flymeToken = flymeAccount.getPhone();
        }
        flymeId = prefs.getString("flymeId", null);

        String str_account = prefs.getString("account", "");
        String str_pwd = prefs.getString("pwd", "");
        String str_session = prefs.getString("session", "");

        if (connected) {
            if (str_account.equals("") && str_session.equals("")) {

                loginByFlyme(flymeToken, flymeId);
            } else if (!str_account.equals("") && !str_session.equals("")) {
                reLogin();
            }
        } else {
            command.setLogined(false);
            command.getDevices().clear();
            command.connectServer(Constants.ADDR);
            Logger2.debug(TAG, "isConnected is false");
        }
    }

    @Override
    public void pushMsg(JfgMsgpack.MsgPush msgPush) {
        Logger2.debug(TAG, "msgPush push type = " + msgPush.push_type);
    }

    @Override
    public void syncCidDevices(List<JfgMsgpack.MsgSceneData> list) {
        //sync device list;
        updateDeviceList(list);
    }

    @Override
    public void syncDeleteMsg(boolean b, String s, boolean b1, List<Long> list) {

    }

    /**
     * Hands the server's logout to command.clear; the int argument is not used.
     */
    @Override
    public void syncLogOut(int i) {
        command.clear();
    }

    /**
     * An offline camera gets netType -1, so canUseDevice reports it unusable until syncOnLine or a
     * device sync sets a new value; a cid that is not in the map is ignored.
     */
    @Override
    public void syncOffLine(String cid) {
        Logger2.debug(TAG, "cid =" + cid + " 下线了!");
        JfgDevice jfgDevice = command.getDevices().get(cid);
        if (jfgDevice != null) jfgDevice.netType = -1;
    }

    /**
     * Stores the reported netType only for a cid already in the map. device_online_action is
     * broadcast for every online event, including one for an unknown cid.
     */
    @Override
    public void syncOnLine(String cid, String s1, String s2, int netType) {

        Logger2.debug(TAG, "cid =" + cid + " 上线了!" + "net = " + netType);

        JfgDevice jfgDevice = command.getDevices().get(cid);
        if (jfgDevice != null) jfgDevice.netType = netType;

        Intent onlineIntent = new Intent("device_online_action");

        context.sendBroadcast(onlineIntent);

    }

    /**
     * Each report requests the camera's alarm info and, when sdcardErr is 0, reloads its history.
     * Card state is stored only for a cid already in the device map, on the JfgDevice and in a
     * persisted KjwSdcardData row, which is updated if present or created otherwise. Size and used
     * bytes go only to the JfgDevice.
     */
    @Override
    public void syncReportSdcard(String cid, boolean hasSdcard, long sdcardSize, long sdcardUsed, int sdcardErr) {

        JfgDevice sdcardInfo = command.getDevices().get(cid);
        //获取cid的报警信息
        command.getCidAlarmInfo(cid, new CidAlarmCallback(this));

        if (sdcardErr == 0) {
            //获取历史列表
            loadHistory(cid, command);
        }
        //保存SDcard参数
        if (sdcardInfo != null) {
            sdcardInfo.sdcard = hasSdcard ? 1 : 0;
            sdcardInfo.sdcardErr = sdcardErr;
            sdcardInfo.sdcardSize = sdcardSize;
            sdcardInfo.sdcardUsed = sdcardUsed;

            KjwSdcardData findSdcardData = DeviceDataUtils.findSdcardData(cid);
            if (findSdcardData != null) {
                findSdcardData.setHasSdcard(hasSdcard);
                findSdcardData.setSdcardErr(sdcardErr);
                findSdcardData.saveThrows();
            } else {
                KjwSdcardData sdcardData = new KjwSdcardData();
                sdcardData.setDeviceCid(cid);
                sdcardData.setSdcardErr(sdcardErr);
                sdcardData.setHasSdcard(hasSdcard);
                sdcardData.save();
            }
        }
    }
}
