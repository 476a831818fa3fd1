/*
 * Runs the push service that other components bind to or start with intents, and forwards their
 * work to a NebulaTransAgent. The agent only exists after DeviceInfoFetcher reports through
 * onFetched. Until then, register and unregister intents are queued by package name, callback
 * registrations are kept in pendingCallbacks, and send requests are answered at once with a
 * failure. scheduleInit builds the agent on the main looper and replays those queues, so queueing,
 * binder dispatch and replay all run on the main thread and do not interleave. onDestroy tears
 * down the agent, the file logger and the worker thread.
 */
package com.meizu.cloud.pushsdk.pushservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.meizu.cloud.pushsdk.BusinessCallback;
import com.meizu.cloud.pushsdk.MessageStub;
import com.meizu.cloud.pushsdk.SendCallback;
import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;
import com.meizu.cloud.pushsdk.manager.BroadcastManager;
import com.meizu.cloud.pushsdk.transax.NebulaTransAgent;
import com.meizu.cloud.pushsdk.transax.SendParam;
import com.meizu.cloud.pushsdk.util.ServiceUtil;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.util.DeviceInfoFetcher;
import com.meizu.nebula.util.Logger;
import com.meizu.nebula.util.log.EncryptLogger;
import com.meizu.nebula.util.log.ILog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class MzPushService extends Service implements DeviceInfoFetcher.Callback {

    private static final String TAG = "MzPushService";

    private static final String ACTION_PUSH_SERVICE = "com.meizu.cloud.pushservice.action.PUSH_SERVICE";

    HandlerThread workThread;

    Handler mainHandler;

    NebulaTransAgent transAgent;

    // 后台线程队列数
    LinkedBlockingQueue<String> pendingRegisters = new LinkedBlockingQueue();
    LinkedBlockingQueue<String> pendingUnregisters = new LinkedBlockingQueue();

    // 初始化时尚未发送callback
    Map<String, PendingRegistration> pendingCallbacks = new LinkedHashMap<String, PendingRegistration>();

    EncryptLogger logger;

    /**
     * Holds a business callback and the signals it listens for until the agent exists;
     * scheduleInit hands both to registerCallback.
     */
    public static class PendingRegistration {

        BusinessCallback callback;
        List<NebulaHeader.Signal> signals;

        public PendingRegistration(BusinessCallback callback, List<NebulaHeader.Signal> signals) {
            this.callback = callback;
            this.signals = signals;
        }

        public BusinessCallback getCallback() {
            return callback;
        }

        public List<NebulaHeader.Signal> getSignals() {
            return signals;
        }
    }

    /**
     * Binder calls arrive on binder threads; posting to mainHandler moves dispatch onto the main
     * thread, where transAgent and pendingCallbacks are otherwise read and written.
     */
    private MessageStub binder = new MessageStub() {


        @Override
        public void send(final Bundle bundle, final BusinessCallback businessCallback, final SendCallback callback) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchBundle(bundle, businessCallback, callback);
                }
            });
        }

    };

    /**
     * Handles REGISTER and UNREGISTER intents that carry the package in the "sender" extra. Null
     * intents, which START_STICKY restarts deliver, and intents without an action are ignored.
     * Before init, each sender is queued once, and empty or duplicate names are skipped;
     * afterwards names go straight to the agent, which itself drops empty ones.
     */
    private void handleIntent(Intent intent) {

        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
        if ("com.meizu.flyme.push.intent.REGISTER".equals(intent.getAction())) {

            final String sender = intent.getStringExtra("sender");
            if (transAgent == null) {

                Logger.i(TAG, "MzPushService is add package " + sender);
                if (!TextUtils.isEmpty(sender) && !pendingRegisters.contains(sender)) {
                    pendingRegisters.add(sender);
                }

                // 初始化后处理
                Logger.i(TAG, "MzPushService is add package app queuesize " + pendingRegisters.size());

            } else {
                transAgent.registerPackage(sender);
            }

        } else if ("com.meizu.flyme.push.intent.UNREGISTER".equals(intent.getAction())) {

            final String sender = intent.getStringExtra("sender");
            if (transAgent == null) {

                Logger.i(TAG, "MzPushService is add unregister package " + sender);
                if (!TextUtils.isEmpty(sender) && !pendingUnregisters.contains(sender)) {
                    pendingUnregisters.add(sender);
                }

                // 初始化后处理
                Logger.i(TAG, "MzPushService is add unregister package app queuesize " + pendingUnregisters.size());

            } else {
                transAgent.unregisterPackage(sender);
            }

        }

    }

    /**
     * Decodes the bundle into a SendParam and does two independent things: it records the business
     * callback for its signals, then sends the request or response named by the action. A bundle
     * with signals but no action only registers; one with an action but no signals or callback
     * only sends. Actions other than "sendRequest" and "sendResponse" are ignored.
     */
    final void dispatchBundle(final Bundle bundle, final BusinessCallback businessCallback, final SendCallback callback) {

        if (bundle == null) {
            return;
        }

        SendParam sendParam = SendParam.fromBundle(bundle);

        Logger.i(TAG, "mzCloudService " + sendParam + " businessCallback " + businessCallback + " callback " + callback);

        List<NebulaHeader.Signal> signals = sendParam.getSignals();

        if (signals != null && signals.size() > 0) {

            if (businessCallback != null) {

                if (transAgent != null) {
                    transAgent.registerCallback(sendParam.getPackageName(), signals, businessCallback);
                } else {

                    Logger.i(TAG, "wait nebulaTransAgent init " + sendParam.getPackageName());
                    // Not sent to the agent yet; scheduleInit replays this entry once the agent is
                    // built.
                    pendingCallbacks.put(sendParam.getPackageName(), new PendingRegistration(businessCallback, signals));
                }

            }
        }

        String action = sendParam.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Sends are not queued: without an agent the caller is told at once that the send failed,
        // with the request's own signal ordinal, message and request id.
        if (transAgent == null) {

            Logger.i(TAG, "nebulaAgent is null call sendCallback " + (callback == null ? false : true));

            if (callback != null) {

                try {
                    callback.onSend(false, sendParam.getSignal().ordinal(), BusinessMessage.fromMessage((GeneratedMessage) sendParam.getMessage()), sendParam.getRequestId());
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }

            }

        } else if ("sendRequest".equals(action)) {

            Logger.i(TAG, "can send request " + (transAgent == null ? false : true));

            if (transAgent != null) {

                transAgent.sendRequest(sendParam, callback);
            }

        } else if ("sendResponse".equals(action)) {

            Logger.i(TAG, "can send response " + (transAgent == null ? false : true));
            if (transAgent != null) {
                transAgent.sendResponse(sendParam, callback);
            }
        }

    }

    /**
     * Builds and initialises the agent on the main thread, then drains queued registrations, then
     * queued unregistrations, then pending callbacks. The queues are only filled on this same
     * thread, so take() is reached only with an element present and does not block here.
     */
    public void scheduleInit() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                transAgent = new NebulaTransAgent(MzPushService.this);
                transAgent.init();

                while (!pendingRegisters.isEmpty()) {
                    try {
                        transAgent.registerPackage(pendingRegisters.take());
                        // 初始化后处理
                        Logger.i(TAG, "MzPushService is take package app queuesize " + pendingRegisters.size());
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }

                while (!pendingUnregisters.isEmpty()) {

                    try {
                        transAgent.unregisterPackage(pendingUnregisters.take());
                        // 初始化后处理
                        Logger.i(TAG, "MzPushService is take unregister package app queuesize " + pendingUnregisters.size());
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                }

                for (Map.Entry<String, PendingRegistration> entry : pendingCallbacks.entrySet()) {

                    String packageName = entry.getKey();
                    PendingRegistration registerCallback = entry.getValue();

                    Logger.i(TAG, "wait registerSignalCallback packageName " + packageName + " registerCallback " + registerCallback);

                    transAgent.registerCallback(packageName, registerCallback.getSignals(), registerCallback.getCallback());
                }

                // Every entry now lives in the agent's own callback map, so the pending copy is
                // dropped.
                pendingCallbacks.clear();
            }
        });

    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.i(TAG, "MzPushService is OnBind");
        // Only intents with ACTION_PUSH_SERVICE receive the MessageStub; any other bind action
        // gets null and so no connection.
        if (ACTION_PUSH_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This thread supplies the looper handed to Logger.init below.
        workThread = new HandlerThread(TAG);
        workThread.start();

        // Log output is also written through an EncryptLogger under the external storage
        // directory; the hook is installed only if the file opens.
        logger = new EncryptLogger(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/pushSdk");
        if (logger.open()) {
            Logger.setHook(logger);
        }

        Logger.init(workThread.getLooper());


        // Logging is switched off unless the application is debuggable
        try {

            // Any exception while reading the flags is swallowed, leaving the log level unchanged.
            int flags = getApplicationInfo().flags;

            boolean isDebugable = (0 != (flags & ApplicationInfo.FLAG_DEBUGGABLE));

            if (!isDebugable) {
                Logger.setLevel(ILog.Level.NULL);
            }


        } catch (Exception e) {
        }

        // mainHandler must exist before DeviceInfoFetcher starts, because onFetched calls
        // scheduleInit, which posts to it.
        mainHandler = new Handler(Looper.getMainLooper());

        DeviceInfoFetcher.start(this);
        DeviceInfoFetcher.setCallback(this);

        Logger.i(TAG, "MzPushService is OnCreate");

        ServiceUtil.init(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.i(TAG, "MzPushService is destroy");

        // The agent is torn down only if onFetched had already created it; Logger is destroyed
        // before its file hook is closed and its worker thread quit.
        pendingCallbacks.clear();
        if (transAgent != null) {
            transAgent.destroy();
        }
        Logger.destroy();

        logger.close();

        workThread.quit();
    }

    @Override
    public void onFetched() {
        Logger.i(TAG, "MzPushService is fetched");
        scheduleInit();

    }

    @Override
    public void onRebind(Intent intent) {
        Logger.i(TAG, "MzPushService is onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i(TAG, "pushService onStartCommand intent " + intent);
        handleIntent(intent);

        BroadcastManager.handleNotificationAction(intent, this);

        // START_STICKY asks the system to recreate the service after it is killed and to pass a
        // null intent, which handleIntent ignores.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
