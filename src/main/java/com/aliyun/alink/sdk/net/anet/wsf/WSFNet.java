/*
 * Owns the single service client and the plumbing around it. init builds the client from
 * WSFConfigure, wiring three forwarders that fan pushed commands, disconnects and session changes
 * out to the listener maps kept here. It then creates the main-thread DispatchHandler and a
 * two-thread executor. asyncSend wraps a request in a WsfCallTask and runs a SendTask on that
 * executor, while retry and dispatchRetry resend a task depending on its RequestState. Call init
 * before getInstance or any send, because getInstance returns null until then.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.content.Context;
import android.util.Log;

import com.alibaba.wsf.client.android.DefaultAliServiceClientConfig;
import com.alibaba.wsf.client.android.IAliServiceClient;
import com.alibaba.wsf.client.android.IDisconnectCommandListener;
import com.alibaba.wsf.client.android.ISessionStateListener;
import com.alibaba.wsf.client.android.factory.AliServiceClientFactory;
import com.alibaba.wsf.client.android.marshaller.JsonMarshaller;
import com.aliyun.alink.sdk.net.anet.ARequest;
import com.aliyun.alink.sdk.net.anet.PendingRequest;
import com.aliyun.alink.sdk.net.anet.RequestCallback;
import com.aliyun.alink.sdk.net.anet.RequestState;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class WSFNet {
    private static int[] stateOrdinalTable;
    /**
     * Once set, init does nothing for the rest of the process.
     */
    private static boolean destroyed = false;
    private static WSFNet instance = null;
    HashMap disconnectListeners = null;
    /**
     * Volatile and copy-on-write, so DownstreamForwarder can iterate it without locking while
     * registration swaps in new maps.
     */
    volatile HashMap downstreamListeners = null;
    DispatchHandler dispatchHandler = null;
    HashMap sessionListeners = null;
    private Context context = null;
    private IAliServiceClient client = null;
    private ScheduledThreadPoolExecutor executor = null;

    /**
     * destroy keeps instance, so getInstance still returns it; later sends hand tasks to a
     * shut-down executor, which under the default policy rejects them with
     * RejectedExecutionException.
     */
    public static void destroy() {
        if (!destroyed) {
            destroyed = true;
            if (instance != null && instance.executor != null) {
                instance.executor.shutdown();
            }
        }
    }

    public static WSFNet getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Only the first call before destroy builds anything; later calls keep the existing
        // instance and ignore their context.
        if (!destroyed && instance == null) {
            instance = new WSFNet();
            instance.context = context;

            WSFNet nativeObjectRef = instance;
            WSFNet javaObjectRef = instance;
            DefaultAliServiceClientConfig config = new DefaultAliServiceClientConfig();
            config.setLogLevel(WSFConfigure.logLevel);
            config.setProtocol(WSFConfigure.wsfProtocol);
            config.setHost(WSFConfigure.wsfHostAddress);
            config.setTempWorkPath(WSFConfigure.wsfTempWorkPath);
            config.enableSSL(WSFConfigure.wsfEnableSSL);
            config.setCertFileStream(WSFConfigure.wsfCertificationFile);
            config.setMarshaller(JsonMarshaller.getInstance());
            // Each forwarder holds this instance and reads its listener maps and dispatchHandler
            // when an event arrives.
            config.setPushCommandListener(new DownstreamForwarder(javaObjectRef, (byte) 0));
            config.setDisconnectCommandListener(new DisconnectForwarder(javaObjectRef, (byte) 0));
            config.setSessionStateListener(new SessionStateForwarder(javaObjectRef, (byte) 0));
            nativeObjectRef.client = AliServiceClientFactory.createAliServiceClient(config);

            instance.dispatchHandler = new DispatchHandler();
            // Two core threads, so at most two SendTasks run at the same time.
            instance.executor = new ScheduledThreadPoolExecutor(2);
        }
    }

    final IAliServiceClient getClient() {
        return this.client;
    }

    /**
     * Keyed by listener, so registering the same listener again only updates its main-thread flag.
     */
    public void registerDisconnectCommandListener(IDisconnectCommandListener listener, boolean isOnMainThread) {
        if (listener != null) {
            if (this.disconnectListeners == null) {
                this.disconnectListeners = new HashMap();
            }
            this.disconnectListeners.put(listener, Boolean.valueOf(isOnMainThread));
        }
    }

    /**
     * Builds a new map and publishes it in one write, so a dispatch in progress keeps iterating
     * the old one; synchronized so that two concurrent registrations cannot lose each other's
     * entry.
     */
    public synchronized void registerDownstreamCommandListener(IWSFNetDownstreamCommandListener listener, boolean isOnMainThread) {
        if (listener != null) {
            HashMap copy = this.downstreamListeners == null ? new HashMap() : new HashMap(this.downstreamListeners);
            copy.put(listener, Boolean.valueOf(isOnMainThread));
            this.downstreamListeners = copy;
        }
    }

    public void registerSessionStateListener(ISessionStateListener listener, boolean isOnMainThread) {
        if (listener != null) {
            if (this.sessionListeners == null) {
                this.sessionListeners = new HashMap();
            }
            this.sessionListeners.put(listener, Boolean.valueOf(isOnMainThread));
        }
    }

    public void unregisterDisconnectCommandListener(IDisconnectCommandListener listener) {
        if (listener != null && this.disconnectListeners != null && this.disconnectListeners.size() > 0) {
            this.disconnectListeners.remove(listener);
        }
    }

    /**
     * Same copy-and-replace as registration; removing an unknown listener just republishes an
     * equal map.
     */
    public synchronized void unregisterDownstreamCommandListener(IWSFNetDownstreamCommandListener listener) {
        if (listener != null && this.downstreamListeners != null && this.downstreamListeners.size() > 0) {
            HashMap copy = new HashMap(this.downstreamListeners);
            copy.remove(listener);
            this.downstreamListeners = copy;
        }
    }

    public void unregisterSessionStateListener(ISessionStateListener listener) {
        if (listener != null && this.sessionListeners != null && this.sessionListeners.size() > 0) {
            this.sessionListeners.remove(listener);
        }
    }

    public PendingRequest asyncSend(ARequest request, RequestCallback callback) {
        return asyncSend_2(request, callback);
    }

    /**
     * Returns at once while the send runs on an executor thread; the returned task is what retry
     * accepts later.
     */
    public WsfCallTask asyncSend_2(ARequest request, RequestCallback callback) {
        String sb;
        if (request != null) {
            sb = request.data;
        } else {
            sb = "NULL";
        }
        Log.d("WSFNet", "asyncSend(): request: " + sb);
        WsfCallTask pending = new WsfCallTask(request, callback);
        this.executor.execute(new SendTask(pending));
        return pending;
    }

    /**
     * Rejects tasks without request data or of another type, then passes isFromNetwork false.
     */
    public void retry(PendingRequest pending) {
        if (pending == null || pending.getRequest() == null || pending.getRequest().data == null) {
            Log.e("WSFNet", "retry(): bad parameter: NULL");
        } else if (!(pending instanceof WsfCallTask)) {
            Log.e("WSFNet", "retry(): bad parameter: only support WSFConnect");
        } else {
            dispatchRetry(pending, false);
        }
    }

    final Context getContext() {
        return this.context;
    }

    // Completed requests are always resent; pending ones only when isFromNetwork is set.
    final void dispatchRetry(PendingRequest pending, boolean isFromNetwork) {
        if (pending == null || pending.getRequest() == null || pending.getRequest().data == null) {
            Log.e("WSFNet", "retry(): bad parameter: NULL");
            return;
        }
        // Maps the state to 1 for waitingToSend, 2 for waitingToComplete and 3 for completed; a
        // task in waitingToComplete gives 2 and is resent only with isFromNetwork true.
        switch (buildStateOrdinals()[pending.getState().ordinal()]) {
            case 1:
            case 2:
                if (!isFromNetwork) {
                    return;
                }
                break;
            case 3:
                break;
            default:
                return;
        }
        // Callers must pass a WsfCallTask; dispatchRetry does not check the type itself, so any
        // other subclass fails this cast.
        this.executor.execute(new SendTask((WsfCallTask) pending));
    }

    /**
     * Builds the table once and caches it. Each entry is guarded, so an absent constant leaves its
     * slot at 0, which dispatchRetry's default case ignores. Concurrent first calls may each build
     * a table, with the same contents.
     */
    private static int[] buildStateOrdinals() {
        int[] stateOrdinals = stateOrdinalTable;
        if (stateOrdinals == null) {
            stateOrdinals = new int[RequestState.values().length];
            try {
                stateOrdinals[RequestState.completed.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                stateOrdinals[RequestState.waitingToComplete.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                stateOrdinals[RequestState.waitingToSend.ordinal()] = 1;
            } catch (NoSuchFieldError e3) {
            }
            stateOrdinalTable = stateOrdinals;
        }
        return stateOrdinals;
    }
}
