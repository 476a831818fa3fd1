/*
 * Handles the authentication handshake as a filter on AUTH signals. When an AUTH response has
 * status 401 or 407 with a new nonce and realm, it stores them and sends a fresh AuthRequest. That
 * request's token is an MD5 digest built from the uid, realm and nonce, plus either the device
 * serial or the salt and rule from the module manager's last MD5-DAA config event. Other AUTH
 * responses are stored with their call id so that a later config event can retry. start must run
 * before responses or config events reach this object, and unregister undoes both registrations.
 */
package com.meizu.nebula;

import android.text.TextUtils;

import com.google.protobuf.Message;
import com.meizu.nebula.module.Md5DaaConfig;
import com.meizu.nebula.module.ModuleEvent;
import com.meizu.nebula.module.ModuleEventType;
import com.meizu.nebula.module.ModuleListener;
import com.meizu.nebula.module.NetworkExtra;
import com.meizu.nebula.module.NetworkType;
import com.meizu.nebula.proto.AuthMessage;
import com.meizu.nebula.proto.AuthMessage.AuthRequest;
import com.meizu.nebula.proto.AuthMessage.AuthRequest.Algorithm;
import com.meizu.nebula.proto.AuthMessage.AuthResponse;
import com.meizu.nebula.proto.NebulaHeader.Signal;
import com.meizu.nebula.proto.PresenceMessage.PresenceNotify;
import com.meizu.nebula.proto.PushMessage.NotifyBody;
import com.meizu.nebula.proto.SmsMessage.SmsRequest;
import com.meizu.nebula.util.DeviceInfoFetcher;
import com.meizu.nebula.util.Logger;
import com.meizu.nebula.util.Md5;
import com.meizu.nebula.util.NebulaUtils;
import com.meizu.push.crypto.TokenStore;

public class PushManager implements MessageFilter, ModuleListener {
    private final String tag = "AuthManager";
    private BusinessManager sessionManager;

    private String nonce;
    private String realm;
    private String callId;
    private AuthResponse authResponse;

    PushManager(BusinessManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public boolean filterSignal(Signal signal, Message req, Message rsp, String callId) {
        return false;
    }

    @Override
    public boolean filterTimeout(Signal signal, Message req, Message rsp, String callId) {
        return false;
    }

    /**
     * Returns true only when updateChallenge sent a new request for this response. In every other
     * AUTH case the response and its call id are stored for onEvent and the getters, and non-AUTH
     * signals return false.
     */
    @Override
    public boolean filterResponse(Signal signal, Message req, Message rsp, String callId) {
        boolean result = false;
        Logger.d(tag, "[onResponse] signal = " + signal + "; callId = " + callId);
        if (signal == Signal.AUTH) {
            result = updateChallenge((AuthResponse) rsp);
            if (!result) {
                this.authResponse = (AuthResponse) rsp;
                this.callId = callId;
            }
        }
        return result;
    }

    @Override
    public boolean filterSms(SmsRequest req) {
        return false;
    }

    @Override
    public boolean filterPush(NotifyBody req) {
        return false;
    }

    @Override
    public boolean filterPresence(PresenceNotify req) {
        return false;
    }

    private boolean updateChallenge(AuthResponse rsp) {
        if (rsp != null) {
            if (rsp.getStatus() != 200) {
                if (rsp.getStatus() == 401 || rsp.getStatus() == 407) {
                    if (rsp.hasNonce() && rsp.hasRealm()) {
                        String newNonce = rsp.getNonce();
                        String newRealm = rsp.getRealm();

                        // Resending only when the nonce or realm differs from the stored pair
                        // keeps a repeated identical challenge from triggering another request.
                        if ((!newNonce.equals(this.nonce)) || (!newRealm.equals(this.realm))) {
                            this.nonce = newNonce;
                            this.realm = newRealm;
                            sendAuthRequest();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void start() {
        // The config listener is added under the same device check that selects MD5_DAA in
        // sendAuthRequest, the only branch that reads that config.
        if (!NebulaUtils.isMeizuDevice() || NebulaUtils.isFlymeRom()) {
            sessionManager.getModuleManager().addListener(ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED, this, false);
        }
        sessionManager.addSignalFilter(Signal.AUTH, this);
    }

    public void unregister() {
        sessionManager.removeSignalFilter(Signal.AUTH, this);
        // Mirrors start: the listener is removed under the same device check it was added under.
        if (!NebulaUtils.isMeizuDevice() || NebulaUtils.isFlymeRom()) {
            sessionManager.getModuleManager().removeListener(ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED, this);
        }
    }

    @Override
    public void onEvent(ModuleEvent<?> event) {
        final ModuleEventType type = event.getEventType();
        if (type == ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED) {
            final Md5DaaConfig config = (Md5DaaConfig) event.getExtra();
            if (config != null && !TextUtils.isEmpty(config.getRule()) && !TextUtils.isEmpty(config.getSalt())
                    && this.authResponse != null) {
                // Retries only when the last stored response was a 401 or 407 challenge and the
                // new config has both a rule and a salt, the inputs the MD5_DAA token needs.
                if (this.authResponse.getStatus() == 401 || this.authResponse.getStatus() == 407) {
                    sendAuthRequest();
                }
            }
        }
    }

    public void sendAuthRequest() {
        AuthRequest.Builder builder = AuthRequest.newBuilder();
        builder.setUsername(sessionManager.config.getAppId());
        builder.setUid(sessionManager.config.getAppId());
        String tToken = "";
        // Without both a nonce and a realm, as before any challenge has arrived, the request goes
        // out with only username and uid: no algorithm, token or extra params.
        if (!TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(realm)) {
            // For uid U, realm R, serial S and nonce N, ha1 = md5(U:R:S) and the token =
            // md5(ha1:U:R:S:N), both as hex strings.
            if (NebulaUtils.isMeizuDevice() && !NebulaUtils.isFlymeRom()) {
                builder.setAlgorithm(Algorithm.MD5_MEIZU);
                //ha1
                String ha1 = Md5.md5Hex(
                        new String(sessionManager.config.getAppId() + ":" + realm + ":" + DeviceInfoFetcher.getSn())
                                .getBytes());
                //token
                tToken = Md5.md5Hex(
                        new String(ha1 + ":" + sessionManager.config.getAppId() + ":" + realm + ":" + DeviceInfoFetcher
                                .getSn() +
                                ":" + nonce).getBytes());

            } else {
                builder.setAlgorithm(Algorithm.MD5_DAA);
                StringBuffer sb;
                Md5DaaConfig extra = (Md5DaaConfig) sessionManager.getModuleManager().getEventExtra(
                        ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED);
                // With no config received yet, nothing is hashed and tToken keeps its initial
                // value, though the algorithm is already set to MD5_DAA.
                if (extra != null) {
                    sb = new StringBuffer();
                    // For salt T, uid U and nonce N, ha1 = md5(T:U:N); the realm is not used in
                    // this branch.
                    String ha1 = Md5.md5Hex(
                            new String(extra.getSalt() + ":" + sessionManager.config.getAppId() + ":" + nonce)
                                    .getBytes());
                    // the rule lists the token parts: 'h' for ha1, 's' for the salt
                    if (!TextUtils.isEmpty(extra.getRule())) {
                        // Parts are joined with ':' between them, so rule "hs" gives "ha1:salt"
                        // and "shh" gives "salt:ha1:ha1". Any other character adds an empty part,
                        // so "hxs" gives "ha1::salt".
                        for (int i = 0; i < extra.getRule().length(); i++) {
                            if ('h' == extra.getRule().charAt(i)) {
                                sb.append(ha1);
                            } else if ('s' == extra.getRule().charAt(i)) {
                                sb.append(extra.getSalt());
                            }
                            if (i < (extra.getRule().length() - 1)) {
                                sb.append(":");
                            }
                        }
                    } else {
                        // An empty rule leaves sb empty and posts a REQUEST_REDIRECT event; this
                        // request still goes out with a token hashed from that empty buffer.
                        sessionManager.getModuleManager().postEvent(
                                new ModuleEvent<>(ModuleEventType.REQUEST_REDIRECT, null)
                        );
                    }
                    Logger.d(tag, "ha1 = " + ha1 + "; sb = " + sb.toString() + "; extra = " + extra);
                    tToken = Md5.md5Hex(sb.toString().getBytes());
                }
            }
            builder.setToken(tToken);

            AuthMessage.Param.Builder paramBuilder = AuthMessage.Param.newBuilder();
            paramBuilder.setName("ping");
            // The session interval goes out as the "ping" param, written as a decimal string.
            paramBuilder.setValue(String.valueOf(sessionManager.getSessionInterval()));
            builder.addOtherInfo(paramBuilder.build());

            NetworkExtra networkExtra = (NetworkExtra) sessionManager.getModuleManager().
                    getEventExtra(ModuleEventType.NETWORK_CHANGED);
            if (networkExtra != null) {
                final AuthMessage.Param.Builder paramNetwork = AuthMessage.Param.newBuilder();
                paramNetwork.setName("network");
                final NetworkType networkType = networkExtra.getNetworkType();
                // Network type is encoded as WIFI 4, 4G 3, 3G 2, 2G 1 and anything else 0; the
                // param is added only when a NETWORK_CHANGED extra exists.
                if (NetworkType.WIFI == networkType) {
                    paramNetwork.setValue(String.valueOf(4));
                } else if (NetworkType.WIRELESS_4G == networkType) {
                    paramNetwork.setValue(String.valueOf(3));
                } else if (NetworkType.WIRELESS_3G == networkType) {
                    paramNetwork.setValue(String.valueOf(2));
                } else if (NetworkType.WIRELESS_2G == networkType) {
                    paramNetwork.setValue(String.valueOf(1));
                } else {
                    paramNetwork.setValue(String.valueOf(0));
                }
                builder.addOtherInfo(paramNetwork);
            }
        }
        Logger.d(tag, "[auth] start to authority; mNonce = " + nonce + "; mRealm = " + realm);
        // tToken is reassigned above, so it is copied to a final local that the anonymous callback
        // can capture.
        final String finalToken = tToken;
        sessionManager.sendRequest(Signal.AUTH, builder.build(), null, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Signal signal, Message rsp, String callId) {
                Logger.d(tag, "[SendCallback.onSend] " + signal + " " + success);
                // The token sent is saved through TokenStore only when the send reports success.
                if (success) {
                    TokenStore.saveToken(finalToken);
                }
            }
        });
    }

    /**
     * Lets outside code replace the response that filterResponse normally records; onEvent reads
     * this field to decide whether to retry.
     */
    public void setAuthResponse(AuthResponse authResponse) {
        this.authResponse = authResponse;
    }

    public AuthResponse getAuthResponse() {
        return this.authResponse;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return this.callId;
    }

    /** A new link authenticates from the start. */
    public void onConnected() {
        this.nonce = null;
        this.realm = null;
        sendAuthRequest();
    }

    /** Sets the challenge nonce the next token is built from; null forgets the last challenge. */
    public void setAuthToken(String nonce) {
        this.nonce = nonce;
    }
}
