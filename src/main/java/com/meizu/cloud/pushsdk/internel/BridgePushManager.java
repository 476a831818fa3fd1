/*
 * Keeps one process-wide bridge to the push service: construction starts and binds it, and every
 * BridgePushSender enters through apply on the main-looper handler. When BOUND, apply sends at
 * once via process; otherwise it queues the sender and retries binding with growing delays while
 * UNBOUND. onServiceConnected drains the queue; onServiceDisconnected drops the stub and may
 * re-apply senders remembered by package name.
 */
package com.meizu.cloud.pushsdk.internel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MessageStub;
import com.meizu.cloud.pushsdk.util.PackageUtil;
import com.meizu.nebula.AndroidSecurityInterface;
import com.meizu.nebula.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class BridgePushManager {

    /**
     * Double-checked locking in from and getInstance relies on this being volatile.
     */
    public static volatile BridgePushManager singleton;
    /**
     * Latest sender per non-empty package name; reRegisterService re-applies these after a
     * disconnect.
     */
    private Map<String,BridgePushSender> senderMap = new HashMap<String,BridgePushSender>();
    Handler mHandler;
    private Context mContext;
    MessageStub iBusinessService;
    /**
     * True from bindPushService until unbindPushService; gates re-registering senders on
     * disconnect.
     */
    boolean isPushServiceHold = false;
    /**
     * Consecutive rebind attempts fed to generateRebindSleepTime; reset when apply finds the
     * status not UNBOUND or when the queue drains.
     */
    int retryBindPushService = 0;

    /**
     * Senders applied before BOUND, kept in FIFO order until sendCacheSender drains them.
     */
    Queue<BridgePushSender> messageSenderQueue = new LinkedBlockingDeque<BridgePushSender>();
    BindStatus mBindStatus = BindStatus.UNBOUND;

    AndroidSecurityInterface androidSecurityInterface;
    /**
     * onServiceDisconnected re-registers senders only when the security interface's invoke accepts
     * this token.
     */
    String tokenOnDisConnectRebind = "TOKEN_ON_DISCONNECT_REBIND";

    private static final int EMPTY_MSG = 0;
    private static final int BUMP_MSG = 1;
    private static final String TAG = "BridgePushManager";

    class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BUMP_MSG:
                    Bundle data = msg.getData();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Only the application context is kept. The handler and security interface are set up before
     * bindPushService because the connection callbacks post to mHandler and consult
     * androidSecurityInterface.
     */
    private BridgePushManager(Context context) {
        Intent intent = new Intent();
        intent.setClassName(PackageUtil.getServicePackageName(context), "com.meizu.cloud.pushsdk.pushservice.MzPushService");
        context.startService(intent);
        mContext = context.getApplicationContext();
        mHandler = new CallbackHandler(context.getMainLooper());
        androidSecurityInterface = new AndroidSecurityInterface(context.getMainLooper());
        androidSecurityInterface.start();
        androidSecurityInterface.registerToken(tokenOnDisConnectRebind,10);
        bindPushService();
    }

    /**
     * Status goes BINDING before bindService and back to UNBOUND on a false return or exception,
     * which keeps apply's retry loop going; an existing BINDING or BOUND state only logs a
     * warning.
     */
    final void bindPushService() {
        isPushServiceHold = true;
        if ((this.mBindStatus == BindStatus.BINDING)
                || (this.mBindStatus == BindStatus.BOUND)) {
            Logger.w(TAG, "MzPushService already bound to HostService, maybe you should check your bind logic");
        } else
            try {
                this.mBindStatus = BindStatus.BINDING;
                Logger.d(TAG, "binding mzPushService host service");
                Intent it = new Intent("com.meizu.cloud.pushservice.action.PUSH_SERVICE");
                it.setAction("com.meizu.cloud.pushservice.action.PUSH_SERVICE");
                it.setPackage(PackageUtil.getServicePackageName(mContext));
                if (mContext.bindService(it, this.pushServiceConnection, Context.BIND_AUTO_CREATE)) {
                    Logger.d(TAG, "find MzPushService");
                } else {
                    Logger.e(TAG, "can't find MzPushService with Action-" + it.getAction());
                    this.mBindStatus = BindStatus.UNBOUND;
                }
            } catch (Exception ex) {
                this.mBindStatus = BindStatus.UNBOUND;
                ex.printStackTrace();
            }
    }

    /**
     * Only the first caller's context builds the singleton; later contexts are ignored.
     */
    public static BridgePushManager from(Context context) {
        Logger.i(TAG,"singlelon is " +(singleton == null ? " null" : "exist") +
                " currentProcess " + PackageUtil.getCurrentProcessName(context));
        if (singleton == null) {
            synchronized (BridgePushManager.class) {
                if (singleton == null) {
                    singleton = new BridgePushManager(context);
                }
            }
        }
        return singleton;
    }

    /**
     * Delay in milliseconds: attempt 3 gives 9000, 6 gives 60000, 10 takes the last branch because
     * of the strict < 10 and gives 600000, and 11 gives 4200000.
     */
    final long generateRebindSleepTime(int times){
        //前5次为次数×3秒，10次以内为次数×10秒，之后为10分钟加上超出10次的次数×60分钟
        if(times <= 5 ){
            return 3000*times;
        }else if(times < 10){
            return 10*1000*times;
        }else {
            return 10*60*1000+(times-10)*60*60*1000;
        }
    }

    private static BridgePushManager getInstance(Context context) {
        Logger.i(TAG,"singlelon is " + (singleton == null));
        if (singleton == null) {
            synchronized (BridgePushManager.class) {
                if (singleton == null) {
                    singleton = new BridgePushManager(context);
                }
            }
        }
        return singleton;
    }


    /**
     * Stores a sender with a non-empty package name for later re-registration, then sends its data
     * with both listener proxies; a RemoteException is reported as onSend(false, ...) when a send
     * listener exists.
     */
    final void process(BridgePushSender sender) {
        if (!TextUtils.isEmpty(sender.getPackageName())) {
            senderMap.put(sender.getPackageName(), sender);
            Logger.i(TAG,sender.getPackageName() + "registerListener add cache in senderMap  = " + senderMap);
        }
        Logger.i(TAG,"[process] " +(sender.getPackageName() != null ? (sender
                .getPackageName() + " start registerBusinessListener")
                : (sender.getMethodName() + " sending signal " + sender
                .getSignal())));
        if (iBusinessService != null) {
            try {
                iBusinessService.send(sender.getData(), sender.getIBusinessListenerProxy(),sender.getISendListenerProxy());
            } catch (RemoteException e) {
                if (sender.getISendListenerProxy() != null
                        && sender.getISendListenerProxy().getSendListener() != null) {
                    sender.getISendListenerProxy().getSendListener().onSend(false,
                            sender.getSignal(), sender.getMessage(), sender.getCallId());
                }
                Logger.e(TAG, "Failed process sender " + sender);
            }
        } else {
            // With no stub the sender is only logged, not queued or retried.
            Logger.e(TAG, "Unexpected null PushService!");
        }
    }

    /**
     * Runs after a disconnect has left the status UNBOUND: the first posted apply runnable queues
     * its sender and starts a bind, so the following ones just queue theirs.
     */
    final void reRegisterService(){
        if(senderMap.size() != 0){
            Logger.i(TAG,"reRegisterService map " + senderMap);
            for(Map.Entry<String, BridgePushSender> entry :senderMap.entrySet()){
                apply(entry.getValue());
            }
        }

    }

    /**
     * Posting keeps draining on the main looper, behind any apply runnables already queued;
     * senders are processed in arrival order.
     */
    final void sendCacheSender() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG,"[sendCacheSender] can start cache sender " + !messageSenderQueue.isEmpty());
                retryBindPushService = 0;
                while (!messageSenderQueue.isEmpty()) {
                    BridgePushSender cache = messageSenderQueue.poll();
                    if (cache != null)
                        process(cache);
                }
            }
        });
    }

    /**
     * The posted runnable may re-post itself; only its first run processes or queues the sender,
     * and re-runs, marked by retried, just retry the bind, so the sender is never handled twice.
     */
    protected void apply(final BridgePushSender sender) {
        mHandler.post(new Runnable() {
            private boolean retried = false;

            @Override
            public void run() {
                if (!retried) {
                    if (mBindStatus == BindStatus.BOUND) {
                        Logger.i(TAG,"push service already bind,start process sender");
                        process(sender);
                    } else {
                        Logger.i(TAG,"push service not already bind,add messageSenderQueue");
                        messageSenderQueue.add(sender);
                    }
                }

                // Each UNBOUND run bumps the count, binds and reschedules: 3000 ms on the first
                // pass, 6000 ms on the second. A run finding BINDING or BOUND resets the count and
                // ends the loop.
                if (mBindStatus == BindStatus.UNBOUND) {
                    retryBindPushService++;
                    bindPushService();
                    long sleepTime = generateRebindSleepTime(retryBindPushService);
                    Logger.i(TAG,"number " + retryBindPushService + " apply rebind push service after " + sleepTime);
                    retried = true;
                    mHandler.postDelayed(this, sleepTime);
                } else{
                    retryBindPushService = 0;
                }
            }
        });
    }

    public BridgePushSender buildSender() {
        return new BridgePushSender(this);
    }

    /**
     * UNBOUND becomes BINDING when a bind starts and BOUND on connect; a failed bind, a disconnect
     * and unbinding return it to UNBOUND.
     */
    public enum BindStatus {
        UNBOUND, BINDING, BOUND;
    }

    /**
     * BOUND is set before the drain is posted, so apply runnables running from then on process
     * directly instead of queuing.
     */
    private ServiceConnection pushServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iBusinessService = MessageStub.asInterface(service);
            mBindStatus = BindStatus.BOUND;
            Logger.i(TAG,"onServiceConnected, pushservice is " + mBindStatus);
            sendCacheSender();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            iBusinessService = null;
            mBindStatus = BindStatus.UNBOUND;
            Logger.e(TAG,"onServiceDisconnected, PushService is null");
            //手动关闭push功能时，不再重新bindPushService
            if (isPushServiceHold && androidSecurityInterface.invoke(tokenOnDisConnectRebind))
                reRegisterService();
        }
    };

    /**
     * Clearing the hold flag stops later disconnects from re-registering senders; unbinding
     * happens only when the status is not already UNBOUND.
     */
    public void unbindPushService(){
        Logger.d(TAG, "unbinding sns host service");
        isPushServiceHold = false;
        if(mBindStatus != BindStatus.UNBOUND) {
            mBindStatus = BindStatus.UNBOUND;
            mContext.unbindService(this.pushServiceConnection);
        }
        if(androidSecurityInterface != null){
            androidSecurityInterface.stop();
        }
    }
}
