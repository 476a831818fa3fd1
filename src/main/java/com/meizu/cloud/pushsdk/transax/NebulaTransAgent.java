/*
 * Connects the Nebula BusinessManager client to the business callbacks that apps register through
 * MzPushService. init creates and starts the client with a channel listener, then creates the
 * package-registration and push-message managers. Sending, package registration, AUTH replay and
 * destroy all use these objects, so init must run first. Callbacks are stored one per package
 * name, each with the signals it wants. Signal events go to packages that listed that signal,
 * server pushes go to those that listed SERVER_MESSAGE, and channel changes reach every stored
 * non-null callback. A RemoteException from one callback is caught and printed, so the remaining
 * listeners are still notified.
 */
package com.meizu.cloud.pushsdk.transax;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.meizu.cloud.pushsdk.BusinessCallback;
import com.meizu.cloud.pushsdk.SendCallback;
import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;
import com.meizu.cloud.pushsdk.businessmodel.PresenceMessageNotify;
import com.meizu.cloud.pushsdk.businessmodel.PushMessageNofityBody;
import com.meizu.cloud.pushsdk.businessmodel.SmsMessageRequest;
import com.meizu.cloud.pushsdk.manager.AbsManager;
import com.meizu.cloud.pushsdk.manager.PackageRegisterManager;
import com.meizu.cloud.pushsdk.manager.PushMessageManager;
import com.meizu.nebula.BusinessConfig;
import com.meizu.nebula.BusinessManager;
import com.meizu.nebula.ChannelStateListener;
import com.meizu.nebula.MessageListener;
import com.meizu.nebula.ResponseCallback;
import com.meizu.nebula.proto.AuthMessage;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;
import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.util.DeviceInfoFetcher;
import com.meizu.nebula.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NebulaTransAgent extends AbsManager implements MessageListener {


    private Context context;
    private BusinessManager nebulaClient;
    private ChannelStateListener stateListener;
    /**
     * Maps package name to CallbackEntry; as a HashMap, the order in which listeners are notified
     * is not fixed.
     */
    Map<String, CallbackEntry> callbacks;

    private PackageRegisterManager pushManager;
    private PushMessageManager businessManager;

    public NebulaTransAgent(Context context) {
        super("NebulaTransAgent");
        this.context = context;
        callbacks = new HashMap<>();
    }

    /**
     * Collects the callback of every entry whose signal list contains the given signal, skipping
     * entries with no list; the result is never null and may be empty. For example, with A
     * listening to AUTH and SERVER_MESSAGE and B to AUTH only, SERVER_MESSAGE yields just A's
     * callback while AUTH yields both.
     */
    public List<BusinessCallback> findCallbacks(NebulaHeader.Signal signal) {

        List<BusinessCallback> result = new ArrayList<>();

        for (Map.Entry<String, CallbackEntry> entry : callbacks.entrySet()) {

            String packageName = entry.getKey();

            Logger.i("NebulaTransAgent", "check business callback packageName " + packageName);

            CallbackEntry callbackEntry = entry.getValue();

            List<NebulaHeader.Signal> signals = callbackEntry.getSignals();

            if (signals == null) {
                continue;
            }

            if (signals.contains(signal)) {

                result.add(callbackEntry.getCallback());

                Logger.i("NebulaTransAgent", signal + "current business callback packageName " + packageName);

            }

        }

        Logger.i("NebulaTransAgent", signal + " find below callbacks size is " + result.size());

        return result;

    }


    /**
     * Delivers a signal event to each listener's onTimeout with the request and response both
     * converted to BusinessMessage. The signal travels as its enum ordinal, so reordering
     * NebulaHeader.Signal changes the numbers listeners receive.
     */
    @Override
    public void onSignal(NebulaHeader.Signal signal, Message message, Message response, String callId) {

        Logger.i("NebulaTransAgent", "[onTimeout] signal " + signal + "; callId =  " + callId);

        List<BusinessCallback> mzBusinessCallbacks = findCallbacks(signal);

        if (mzBusinessCallbacks != null) {

            for (BusinessCallback businessCallback : mzBusinessCallbacks) {
                try {
                    businessCallback.onTimeout(signal.ordinal(), BusinessMessage.fromMessage((GeneratedMessage) message),
                            BusinessMessage.fromMessage((GeneratedMessage) response), callId);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }

        }


    }

    /**
     * Tells each listener subscribed to this signal that it was sent, through onRequest.
     */
    @Override
    public void onSignalSent(NebulaHeader.Signal signal, Message message, String callId) {

        Logger.i("NebulaTransAgent", "[onRequest] signal = " + signal + "; callId =  " + callId);
        List<BusinessCallback> businessCallbacks = findCallbacks(signal);
        if (businessCallbacks != null) {

            for (BusinessCallback businessCallback : businessCallbacks) {

                try {
                    businessCallback.onRequest(signal.ordinal(), BusinessMessage.fromMessage((GeneratedMessage) message), callId);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }

            }

        }
    }


    /**
     * Reports a failed signal to its listeners through their onResponse method, carrying the
     * original message and call id.
     */
    @Override
    public void onSignalFailed(NebulaHeader.Signal signal, Message message, String callId) {


        Logger.i("NebulaTransAgent", "[onResponse] signal = " + signal + "; callId = " + callId);

        List<BusinessCallback> mzBusinessCallbacks = findCallbacks(signal);

        if (mzBusinessCallbacks != null) {

            for (BusinessCallback businessCallback : mzBusinessCallbacks) {

                try {
                    businessCallback.onResponse(signal.ordinal(), BusinessMessage.fromMessage((GeneratedMessage) message), callId);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }

            }


        }

    }


    @Override
    public void onPresence(PresenceMessage.PresenceNotify presenceNotify) {

        String action = "[onPushMessage]";
        Logger.i("NebulaTransAgent", action + " PresenceNotify");


        // Presence, push and SMS notifications are all routed to packages subscribed to
        // SERVER_MESSAGE; the notify is converted afresh for each listener.
        List<BusinessCallback> businessCallbacks = findCallbacks(NebulaHeader.Signal.SERVER_MESSAGE);


        for (BusinessCallback businessCallback : businessCallbacks) {

            try {
                businessCallback.onPushPresenceNotifyMessage(PresenceMessageNotify.fromNotify(presenceNotify));
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }

        }


    }

    @Override
    public void onPush(PushMessage.NotifyBody notifyBody) {

        String action = "[onPushMessage]";

        Logger.i("NebulaTransAgent", action + " NotifyBody");

        // Uses the same SERVER_MESSAGE routing as onPresence, with the notify body converted to
        // PushMessageNofityBody.
        List<BusinessCallback> businessCallbacks = findCallbacks(NebulaHeader.Signal.SERVER_MESSAGE);

        for (BusinessCallback businessCallback : businessCallbacks) {
            try {
                businessCallback.onPushMessageNotify(PushMessageNofityBody.fromBody(notifyBody));
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onSms(SmsMessage.SmsRequest smsRequest) {
        String action = "[onPushMessage]";

        Logger.i("NebulaTransAgent", action + " SmsRequest");

        // SMS requests follow the same SERVER_MESSAGE routing and reach listeners through
        // onPushSMSRequestMessage.
        List<BusinessCallback> businessCallbacks = findCallbacks(NebulaHeader.Signal.SERVER_MESSAGE);

        for (BusinessCallback businessCallback : businessCallbacks) {
            try {
                businessCallback.onPushSMSRequestMessage(SmsMessageRequest.fromRequest(smsRequest));
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Adapts the caller's SendCallback to the client's ResponseCallback. The outcome flag, signal
     * ordinal, converted response and call id are passed back; with a null callback the outcome is
     * dropped. The request id from SendParam is what the client sends under.
     */
    public void sendRequest(final SendParam sendParam, final SendCallback callback) {
        Logger.i("NebulaTransAgent", "[sendRequest] senParam = " + sendParam);
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResult(boolean isSuccess, NebulaHeader.Signal signal, Message response, String callId) {
                if (callback != null) {
                    try {
                        callback.onSend(isSuccess, signal.ordinal(), BusinessMessage.fromMessage((GeneratedMessage) response), callId);
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }

            }
        };

        sendRequest(sendParam.getSignal(), sendParam.getMessage(), sendParam.getRequestId(), responseCallback);

    }

    /**
     * nebulaClient is only set by init, so this must not run before init.
     */
    public void sendRequest(NebulaHeader.Signal signal, Message request, String requestId, ResponseCallback callback) {
        nebulaClient.sendRequest(signal, request, requestId, callback);
    }

    /**
     * Uses the same adaptation as sendRequest; here the SendParam request id is passed on as the
     * call id.
     */
    public void sendResponse(final SendParam sendParam, final SendCallback callback) {
        Logger.i("NebulaTransAgent", "[sendResponse] sendParam = " + sendParam);

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResult(boolean isSuccess, NebulaHeader.Signal signal, Message response, String callId) {
                if (callback != null) {
                    try {
                        callback.onSend(isSuccess, signal.ordinal(), BusinessMessage.fromMessage((GeneratedMessage) response), callId);
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        sendResponse(sendParam.getSignal(), sendParam.getMessage(), sendParam.getRequestId(), responseCallback);

    }

    public void sendResponse(NebulaHeader.Signal signal, Message response, String callId, ResponseCallback callback) {
        nebulaClient.sendResponse(signal, response, callId, callback);
    }


    /**
     * Empty or null names are ignored; others go to PackageRegisterManager, which exists only
     * after init.
     */
    public void registerPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        pushManager.register(packageName);

    }

    public void unregisterPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        pushManager.unregister(packageName);
    }

    /**
     * Keeps a single entry per package: a repeat registration replaces both the signal list and
     * the callback rather than merging them. signals must be non-null, since contains is called on
     * it. If the list includes AUTH and the client already holds a call id and an auth response,
     * that response goes to the new callback at once via onResponse, so a listener registering
     * after authentication still sees its result.
     */
    public void registerCallback(final String packageName, List<NebulaHeader.Signal> signals, final BusinessCallback
            businessCallback) {

        CallbackEntry callbackEntry = this.callbacks.get(packageName);

        Logger.i("NebulaTransAgent", packageName + " already registerlistener " + (businessCallback != null ? true : false));

        if (callbackEntry == null) {
            callbackEntry = new CallbackEntry(businessCallback, signals);
            this.callbacks.put(packageName, callbackEntry);
        } else {
            callbackEntry.setSignals(signals);
            callbackEntry.setCallback(businessCallback);
        }


        // A newly registered AUTH listener gets the last auth response right away
        if (signals.contains(NebulaHeader.Signal.AUTH)) {

            String requestId = nebulaClient.getPushManager().getCallId();
            AuthMessage.AuthResponse authMessage = nebulaClient.getPushManager().getAuthResponse();

            if (!TextUtils.isEmpty(requestId) && authMessage != null) {
                try {
                    businessCallback.onResponse(NebulaHeader.Signal.AUTH.ordinal(), BusinessMessage.fromMessage
                            ((GeneratedMessage) authMessage), requestId);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }

            }

        }

    }

    /**
     * Stops the two managers before the client they were built on, then forgets all callbacks;
     * init must have run first.
     */
    @Override
    public void destroy() {
        businessManager.destroy();
        pushManager.destroy();
        nebulaClient.stop();
        this.callbacks.clear();
    }

    @Override
    public void init() {

        // The device id is read from DeviceInfoFetcher; MzPushService constructs this agent only
        // after the fetcher reports onFetched.
        BusinessConfig config = new BusinessConfig(context, DeviceInfoFetcher.getDeviceId(),
                context.getString(com.meizu.lifekit.R.string.push_redirect_url), this);

        // Channel events go to every stored non-null callback regardless of its signals:
        // connection changes through onExit with the connected flag, and state changes as the
        // Channel.State ordinal.
        stateListener = new ChannelStateListener() {

            @Override
            public void onConnectionChanged(boolean isConnected) {

                for (Map.Entry<String, CallbackEntry> entry : callbacks.entrySet()) {

                    String packageName = entry.getKey();
                    CallbackEntry callbackEntry = entry.getValue();

                    if (callbackEntry == null || callbackEntry.getCallback() == null) {
                        continue;
                    }

                    try {
                        Logger.i("NebulaTransAgent", "onExit packageName " + packageName);
                        callbackEntry.getCallback().onExit(isConnected);
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }

                }

            }

            @Override
            public void onStateChanged(Channel.State state) {


                for (Map.Entry<String, CallbackEntry> entry : callbacks.entrySet()) {

                    String packageName = entry.getKey();
                    CallbackEntry callbackEntry = entry.getValue();

                    if (callbackEntry == null || callbackEntry.getCallback() == null) {
                        continue;
                    }

                    try {
                        Logger.i("NebulaTransAgent", "onChannelStateChanged packageName " + packageName);
                        callbackEntry.getCallback().onChannelStateChanged(state.ordinal());
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }


                }

            }
        };

        // The listener is set on the config before the client is built from it and started, and
        // the client is started before the managers that wrap it are created and initialised.
        config.setStateListener(stateListener);

        nebulaClient = new BusinessManager(config);
        nebulaClient.start();

        pushManager = new PackageRegisterManager(nebulaClient, context);
        pushManager.init();

        businessManager = new PushMessageManager(nebulaClient, context);
        businessManager.init();
    }


}
