/*
 * Starts and stops the SDK's connection to a local server process through the shared SdkEventFirer
 * singleton, and reports version strings. startSDK reads the bundled server version from the
 * properties resource, checks manifest permissions, takes a Wi-Fi multicast lock, and syncs
 * bundled resource files into the app's files directory. It then fires a start event and blocks up
 * to 5 seconds on the returned packet's monitor for a response. Depending on that response it may
 * restart once more or delete credential files. mLocalServerVer must be set before loadFiles runs,
 * because loadFiles compares stored server files against it.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.log.ClientIdProvider;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class uSDKManager {

    /**
     * Eager singleton built at class load; the private constructor makes getSingleInstance the
     * only way to reach it.
     */
    private static uSDKManager mInstance = new uSDKManager();

    /**
     * Shared by all callers: allowMulticast creates and acquires it only while it is null, and
     * unallowMulticast releases it and resets it to null so a later allowMulticast acquires a new
     * lock.
     */
    private static WifiManager.MulticastLock multicastLock;

    /**
     * Empty until startSDK fills it from the properties resource; loadFiles compares stored server
     * file names against it.
     */
    private String mLocalServerVer = "";

    /**
     * Kept as one buffer that setRunningSeverVer clears and refills in place; startSDK and the
     * version getters read it, and it stays empty until that setter runs.
     */
    private StringBuffer mRunningServerVer = new StringBuffer();

    /**
     * getuSDKVersion drops the first character and everything from the underscore, so this value
     * yields "2.3.07".
     */
    private String cVersion = "C2.3.07_2016011216";

    private SdkEventFirer mTriggerManager = SdkEventFirer.getInstance();


    private uSDKManager() {
    }

    /**
     * 获取多播锁
     *
     * @param context
     *            上下文
     */
    protected static void allowMulticast(Context context) {
        // The system service is looked up on every call, even when a lock already exists and
        // nothing else is done.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (multicastLock == null) {
            multicastLock = wifi.createMulticastLock("multicast.test");
            multicastLock.acquire();
        }
    }

    /**
     * Returns the first permission, in this fixed order, that is absent from the list from
     * SdkUtils.getRequestedPermissions, or null when all four are present; startSDK only tests for
     * non-null and does not report which one is missing.
     */
    private String checkPermission(Context context) {
        List<String> permissionList = SdkUtils.getRequestedPermissions(context);
        if (!permissionList.contains("android.permission.INTERNET")) return "android.permission.INTERNET";

        if (!permissionList.contains("android.permission.WRITE_EXTERNAL_STORAGE"))
            return "android.permission.WRITE_EXTERNAL_STORAGE";

        if (!permissionList.contains("android.permission.ACCESS_WIFI_STATE"))
            return "android.permission.ACCESS_WIFI_STATE";

        if (!permissionList.contains("android.permission.ACCESS_NETWORK_STATE"))
            return "android.permission.ACCESS_NETWORK_STATE";
        return null;
    }

    /**
     * Runs one start handshake with an explicit credential file name and sequence string; startSDK
     * uses it after downloading a new credential. A null packet means the start event could not be
     * sent (START_FAILED); no response within 5 seconds gives TIMEOUT_ERR; RET_USDK_OK marks the
     * SDK started and fires the connected event.
     */
    private uSDKErrorConst doShakeHand(Context context, String credentialFileName, String sn) {
        uSDKErrorConst result;
        OutPacket startRet = mTriggerManager.fireStartSDKEvent(context, credentialFileName, sn);
        if (startRet != null) {
            synchronized (startRet) {
                try {
                    // wait returns on notify or after 5000 ms; another thread must store the
                    // result in the packet and notify on this same object, and both outcomes fall
                    // through to the null check below.
                    startRet.wait(5000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
            ResponseMessage resultEvent = startRet.getResultEvent();
            if (resultEvent == null) {
                // Drops the pending event registered under this packet's sequence number before
                // closing the server connection.
                mTriggerManager.deleteEventBySn(startRet.getSequenceNumber());
                mTriggerManager.disconnectServer();
                SdkLogger.warn("retry download cert file time,connect to uSDKServer success, but no answer!so return timeout error!");
                result = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
            } else {
                // The response carries the outcome as its source object, cast here to the error
                // enum.
                result = (uSDKErrorConst) resultEvent.getSource();
                if (result == uSDKErrorConst.RET_USDK_OK) {
                    mTriggerManager.setStarted(true);
                    mTriggerManager.fireConnectedEvent();
                    SdkLogger.info("SDK is start ok, version is "
                            + getuSDKInternalVersion() + ",Clientid is "
                            + SdkUtils.getDeviceIdentity(context));
                }
            }
        } else {
            result = uSDKErrorConst.RET_USDK_START_FAILED;
        }
        return result;
    }

    /**
     * 从properties文件中获得服务器版本号
     *
     * @return String 服务器版本号
     */
    private String getServerVersion() {
        // The relative path resolves inside this class's package, so it reads
        // com/galdarix/uhome/usdk/api/files/sdk_config.properties from the classpath; a missing
        // resource yields "".
        InputStream is = uSDKManager.class
                .getResourceAsStream("files/sdk_config.properties");
        String versionServer;
        if (is == null) {
            versionServer = "";
        } else {
            Properties props = new Properties();
            try {
                // If loading fails, props may be empty or partial; getProperty then returns null
                // and the empty check below turns it into "".
                props.load(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // KITKAT_WATCH is API 20, so API 21 and later read key "version5" and older devices
            // read "version4".
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                versionServer = props.getProperty("version5");
            } else {
                versionServer = props.getProperty("version4");
            }
            if (TextUtils.isEmpty(versionServer)) {
                versionServer = "";
            } else {
                SdkLogger.debug("getServerVersion work done, version is " + versionServer);
            }
        }
        return versionServer;
    }

    /**
     * @return uSDKManager 对象
     */
    public static uSDKManager getSingleInstance() {
        return mInstance;
    }

    /**
     * 判断校验结果是否需要删除本地证书
     *
     * @param uSDKErrorConst 校验结果
     * @return true 需要删除本地证书
     */
    private boolean isNeedDelete(uSDKErrorConst uSDKErrorConst) {
        // The parameter name hides the enum type, so each constant is reached as a static member
        // through the variable; static access does not read the variable, so a null argument
        // simply returns false.
        boolean result;
        result = uSDKErrorConst == uSDKErrorConst.ERR_VERIFY_MD5_INVALID
                || uSDKErrorConst == uSDKErrorConst.ERR_VERIFY_PACKAGE_NAME_INVALID
                || uSDKErrorConst == uSDKErrorConst.ERR_VERIFY_APPID_INVALID
                || uSDKErrorConst == uSDKErrorConst.ERR_VERIFY_MAC_INVALID
                || uSDKErrorConst == uSDKErrorConst.ERR_VERIFY_MAC_NOT_EXIST
                || uSDKErrorConst == uSDKErrorConst.ERR_VERIFY_DECRYPT;
        return result;
    }

    private boolean isNeedRetry(uSDKErrorConst uSDKErrorConst) {
        boolean result;
        // Only an expired certificate counts as retryable; startSDK also requires its withDownload
        // flag before retrying.
        result = uSDKErrorConst == uSDKErrorConst.ERR_VERIFY_CERT_EXPIRATION;
        return result;
    }

    /**
     * 卸载多播锁
     *
     * @param context 上下文
     */
    protected static void unallowMulticast(Context context) {
        // Calling it again, or without a prior allowMulticast, does nothing; isHeld guards against
        // releasing a lock that is no longer held.
        if (multicastLock != null) {
            if (multicastLock.isHeld()) {
                multicastLock.release();
            }
            multicastLock = null;
        }
    }

    /**
     * 获取Android 版本
     *
     * @return Android 版本
     */
    public String getAndroidVersion() {
        SdkLogger.info("AndroidVersion : " + android.os.Build.VERSION.RELEASE);
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取Client id
     *
     * @param context 上下文
     * @return Client id
     */
    public String getClientId(Context context) {
        // Delegates entirely to ClientIdProvider.getDcid with the given context.
        return ClientIdProvider.getDcid(context);
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public String getDeviceModel() {
        SdkLogger.info("DeviceModel : " + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    protected String getLocalSeverVer() {
        return mLocalServerVer;
    }

    protected String getRunningSeverVer() {
        return mRunningServerVer.toString();
    }

    /**
     * Concatenates the full build string and the running server version, e.g.
     * "C2.3.07_2016011216-S" followed by that version; with no running version the result ends in
     * "-S".
     */
    protected String getuSDKInternalVersion() {
        return cVersion + "-S" + mRunningServerVer;
    }

    /**
     * 获取版本号
     *
     * @return String 版本号
     */
    public String getuSDKVersion() {
        String publicUSDKVersion;
        // Takes the text between the first character and the first underscore, so
        // "C2.3.07_2016011216" becomes "2.3.07".
        String tmp = cVersion.substring(1, cVersion.indexOf("_"));
        // Prefers the running server version and otherwise re-reads the properties resource on
        // each call; either string must contain an underscore, e.g. running "2.2.03_x" gives
        // "2.3.07-2.2.03".
        if (!TextUtils.isEmpty(mRunningServerVer.toString())) {
            publicUSDKVersion = tmp + "-" + mRunningServerVer.substring(0,
                    mRunningServerVer.indexOf("_"));
        } else {
            String serverVersion = getServerVersion();
            publicUSDKVersion = tmp + "-" + serverVersion.substring(0,
                    serverVersion.indexOf("_"));
        }
        SdkLogger.info("public uSDKVersion : " + publicUSDKVersion);
        return publicUSDKVersion;
    }

    /**
     * Works in two phases. First, if any stored server file is unversioned or older than the
     * bundled version, every file matched by ServerFileFilter is deleted. Then every jar entry
     * under the api/files/ package path is copied into the app's private files directory unless a
     * file of that name already exists. fileDirPath is used only for the existence check, while
     * writes always go through openFileOutput; startSDK passes getFilesDir's path so the two
     * match.
     */
    protected void loadFiles(Context context, String fileDirPath) {
        SdkLogger.debug("begin loadfiles");
        try {
            File localFileDir = context.getFilesDir();
            File[] fileList = localFileDir.listFiles(new ServerFileFilter(this));
            if (null != fileList && fileList.length > 0) {
                SdkLogger.debug("files dir has server file,so compare it!");
                try {
                    boolean needDeleteSDK = false;
                    for (File file : fileList) {
                        String localSdkVer = file.getName();
                        if (TextUtils.isEmpty(localSdkVer)
                                || "uSDKServer".equals(localSdkVer) || localSdkVer.length() <= 11) {
                            SdkLogger.debug("server file is " + localSdkVer + ", may be version 1.0 , so delete it.");
                            needDeleteSDK = true;
                            break;
                        }
                        // The version is the name's text after its first 11 characters; the file
                        // counts as old when SdkUtils.isVersionNewer reports mLocalServerVer as
                        // newer than it.
                        localSdkVer = file.getName().substring(11);
                        SdkLogger.debug("server version local is "
                                + file.getName() + " , jar is "
                                + mLocalServerVer);
                        if (SdkUtils.isVersionNewer(mLocalServerVer,
                                localSdkVer)) {
                            SdkLogger.debug("server file is old,so delete it! local is "
                                    + file.getName() + " , jar is "
                                    + mLocalServerVer);
                            needDeleteSDK = true;
                            break;
                        }
                    }
                    // One stale file is enough to delete all matching server files; because they
                    // then no longer exist, the copy phase below writes fresh ones from the jar.
                    if (needDeleteSDK) {
                        File[] serverList = localFileDir.listFiles(new ServerFileFilter(this));
                        if (serverList != null && serverList.length > 0) {
                            for (File server : serverList) {
                                server.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            File dirThief = new File(fileDirPath);

            // 从jar中获取文件
            URL thiefURL = uSDKManager.class.getResource("files/sdk_config.properties");
            JarURLConnection jarURLConnection = (JarURLConnection) thiefURL
                    .openConnection();
            // Without caching, getJarFile returns a JarFile owned by this call, so closing it at
            // the end does not affect a shared cached instance.
            jarURLConnection.setUseCaches(false);
            jarURLConnection.connect();
            JarFile jarFile = jarURLConnection.getJarFile();

            // 循环复制文件
            Enumeration<JarEntry> enumeration = jarFile.entries();
            while (enumeration.hasMoreElements()) {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {

                    JarEntry jarEntry = enumeration.nextElement();

                    if (jarEntry.getName().contains(
                            "com/galdarix/uhome/usdk/api/files/")) {
                        // The name keeps its leading slash, e.g. "/sdk_config.properties", so it
                        // can be appended both to fileDirPath and to the URL prefix; the slash is
                        // stripped for openFileOutput, which rejects path separators.
                        String tempFileName = jarEntry.getName().substring(
                                jarEntry.getName().lastIndexOf("/"));
                        // Builds the entry's URL by replacing the last segment of the properties
                        // file's jar URL with this entry's name.
                        String tempURL = thiefURL.toString().substring(0,
                                thiefURL.toString().lastIndexOf("/"))
                                + tempFileName;
                        // Existing files are never overwritten, so newer bundled files reach disk
                        // only after the deletion phase above has removed the old ones.
                        if (!(new File(fileDirPath + tempFileName)).exists()) {
                            URL temp = new URL(tempURL);
                            inputStream = temp.openConnection()
                                    .getInputStream();
                            outputStream = context.openFileOutput(tempFileName.replace("/", ""), Context.MODE_PRIVATE);

                            byte[] buffer = new byte[1024];
                            int count = 0;
                            while ((count = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, count);
                            }
                            SdkLogger.info("copy File " + jarEntry.getName() + " Success, Size = " + jarEntry.getSize());
                        }

                    }
                } catch (Exception e) {
                    // A failure on one entry is logged and the loop moves on to the next entry.
                    SdkLogger.error(SdkUtils.stackTraceToString(e));
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (null != outputStream) {
                        outputStream.close();
                    }
                }
            }
            jarFile.close();
        } catch (Exception e) {
            SdkLogger.error(SdkUtils.stackTraceToString(e));
        }
    }

    protected void sendMsg(String msg) {
        mTriggerManager.sendRawData(msg);
    }

    /**
     * Clearing and appending in place keeps the same buffer object that the other methods read.
     */
    protected void setRunningSeverVer(String var) {
        mRunningServerVer.delete(0, mRunningServerVer.length());
        mRunningServerVer.append(var);
    }

    /**
     * 设置日志信息
     *
     * @param logLevel 日志级别
     * @param bFileLog 是否生成日志文件
     * @return uSDKErrorConst 错误
     */
    public uSDKErrorConst initLog(uSDKLogLevelConst logLevel,
                                  boolean bFileLog) {
        SdkLogger.debug("begin initLog level is" + logLevel.getValue() + ", save2File is " + bFileLog);
        OutPacket outPacket;
        uSDKErrorConst result;
        // Does not wait for a reply: the pending event is removed at once, so RET_USDK_OK only
        // means the request was built and sent, not that the server applied it.
        outPacket = mTriggerManager.fireSetLogLevelEvent(logLevel, bFileLog);
        if (outPacket == null) {
            SdkLogger.warn("initLog build json error!");
            result = uSDKErrorConst.RET_USDK_BUILD_JSON_ERR;
        } else {
            mTriggerManager.deleteEventBySn(outPacket.getSequenceNumber());
            result = uSDKErrorConst.RET_USDK_OK;
        }
        return result;
    }

    /**
     * 启动SDK
     *
     * @param context 上下文
     * @return uSDKErrorConst 错误
     */

    public synchronized uSDKErrorConst startSDK(Context context) {

        uSDKErrorConst result;

        // The method is synchronized, so concurrent starts run one at a time, and once the SDK is
        // started later calls return OK without contacting the server.
        if (mTriggerManager.isStarted()) {
            Log.d("startSDKThread", "startSDKThread is already start : " + android.os.Process.myPid());
            result = uSDKErrorConst.RET_USDK_OK;
        } else if (context == null) {
            SdkLogger.warn("startSDK error, the context is null!");
            result = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
        } else {
            // Must run before loadFiles, which compares stored server files against this value.
            mLocalServerVer = getServerVersion();

            String permission = checkPermission(context);
            if (permission != null) {
                result = uSDKErrorConst.ERR_PERMISSION_EXCEPTION;
            } else {
                allowMulticast(context);

                loadFiles(context, context.getFilesDir().getAbsolutePath());

                OutPacket outPacket;
                // The first start attempt sends an empty credential file name and an empty
                // sequence string.
                StringBuffer credentialFileName = new StringBuffer();
                StringBuffer sn = new StringBuffer();
                Boolean withDownload = false;
                outPacket = mTriggerManager
                        .fireStartSDKEvent(context, credentialFileName.toString(), sn.toString());

                if (outPacket == null) {
                    SdkLogger.warn("startSDK connect server fail !");
                    result = uSDKErrorConst.RET_USDK_START_FAILED;
                } else {
                    // Waiting requires holding this packet's monitor; the responding thread must
                    // notify on the same object.
                    synchronized (outPacket) {
                        try {
                            outPacket.wait(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // 旧版本服务解密失败时重新连接
                    if (outPacket.getResultEvent() != null
                            && outPacket.getResultEvent().getSource().equals(uSDKErrorConst.ERR_VERIFY_DECRYPT)) {
                        String temp = mRunningServerVer.toString().split("_")[0];
                        if (temp.equals("2.2.01") || temp.equals("2.2.02") || temp.equals("2.2.03")) {
                            // If this second attempt cannot be sent, the method returns
                            // START_FAILED at once and skips the handling below.
                            outPacket =mTriggerManager.fireStartSDKEvent(context, credentialFileName.toString(), sn.toString());
                            if (outPacket == null) {
                                SdkLogger.warn("startSDK connect server fail !");
                                return uSDKErrorConst.RET_USDK_START_FAILED;
                            } else {
                                synchronized (outPacket) {
                                    try {
                                        outPacket.wait(5000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    // Reads the response from whichever packet was sent last, the retry packet
                    // when the decrypt retry ran.
                    ResponseMessage resultEvent = outPacket.getResultEvent();
                    if (resultEvent == null) {
                        mTriggerManager.deleteEventBySn(outPacket
                                .getSequenceNumber());
                        mTriggerManager.disconnectServer();

                        SdkLogger.warn("connect to uSDKServer success, but no answer!so return timeout error!");
                        result = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
                    } else {
                        // When the version check returns true, the first response is discarded and
                        // a new start event is sent; the outcome of that second handshake decides
                        // the result instead.
                        if (mTriggerManager.fireCheckSDKVersionEvent(context, mRunningServerVer.toString())) {
                            SdkLogger.info("the running server version is old,so stop it!");
                            outPacket = mTriggerManager.fireStartSDKEvent(context, credentialFileName.toString(), sn.toString());
                            if (outPacket == null) {
                                result = uSDKErrorConst.RET_USDK_START_FAILED;
                            } else {
                                synchronized (outPacket) {
                                    try {
                                        outPacket.wait(5000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                resultEvent = outPacket.getResultEvent();
                                if (null == resultEvent) {
                                    mTriggerManager.deleteEventBySn(outPacket.getSequenceNumber());
                                    mTriggerManager.disconnectServer();

                                    SdkLogger.warn("connect to uSDKServer success, but no answer!so return timeout error!");
                                    result = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
                                } else {
                                    result = (uSDKErrorConst) resultEvent.getSource();
                                    if (result == uSDKErrorConst.RET_USDK_OK) {
                                        mTriggerManager.setStarted(true);
                                        mTriggerManager.fireConnectedEvent();
                                        SdkLogger.info("SDK is start ok, version is "
                                                + getuSDKInternalVersion()
                                                + ",Clientid is "
                                                + SdkUtils.getDeviceIdentity(context));
                                    } else {
                                        // Credential verification failures listed in isNeedDelete
                                        // remove the stored credential files, and the error code
                                        // is still returned to the caller.
                                        if (isNeedDelete(result)) {
                                            mTriggerManager.deleteCredentialFiles(context);
                                        } else if (isNeedRetry(result) && withDownload) {
                                            SdkLogger.info("local cert file is expired,so try to download cert file");
                                            mTriggerManager.deleteCredentialFiles(context);
                                            String ticket = mTriggerManager.retryDownloadCredential(context);
                                            if (!TextUtils.isEmpty(ticket)) {
                                                // Hands off to doShakeHand with the downloaded
                                                // credential name and the current date-time as the
                                                // sequence string, returning its result directly.
                                                return doShakeHand(context, ticket, SdkUtils.getCurrentDateTime());
                                            } else {
                                                SdkLogger.warn("retry download cert file fail.");
                                            }
                                        }
                                        SdkLogger.info("SDK is start result is " + result);
                                    }
                                }
                            }
                        } else {
                            // Without a version mismatch, the first response's source is the final
                            // result and is handled as in the branch above.
                            result = (uSDKErrorConst) resultEvent.getSource();
                            if (result == uSDKErrorConst.RET_USDK_OK) {
                                mTriggerManager.setStarted(true);
                                mTriggerManager.fireConnectedEvent();
                                SdkLogger.info("SDK is start ok, version is "
                                        + getuSDKInternalVersion()
                                        + ",Clientid is "
                                        + SdkUtils.getDeviceIdentity(context));
                            } else {
                                if (isNeedDelete(result)) {
                                    mTriggerManager.deleteCredentialFiles(context);
                                } else if (isNeedRetry(result) && withDownload) {
                                    SdkLogger.info("local cert file is expired,so try to download cert file");
                                    mTriggerManager.deleteCredentialFiles(context);
                                    String ticket = mTriggerManager.retryDownloadCredential(context);
                                    if (!TextUtils.isEmpty(ticket)) {
                                        return doShakeHand(context, ticket, SdkUtils.getCurrentDateTime());
                                    } else {
                                        SdkLogger.warn("retry download cert file fail.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 停止SDK
     *
     * @return uSDKErrorConst 错误
     */
    public uSDKErrorConst stopSDK() {
        // Always reports RET_USDK_OK after asking the event firer to release the SDK; the outcome
        // of the release is not checked.
        mTriggerManager.releaseSDK();
        SdkLogger.info("stop sdk now!");
        return uSDKErrorConst.RET_USDK_OK;
    }
}
