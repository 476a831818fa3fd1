/*
 * Fetches a server configuration with a signed HTTP post, turns its sections into module events,
 * and picks a proxy hop by racing UDP pings to the listed hosts. requestRedirect and forceRedirect
 * post the uid, nonce, timestamp and an MD5 sign, then queue the response text to raceHandler. The
 * responseType branch parses the usage, mms, heartbeat and proxy sections in that order.
 * parseProxy replaces the hop list, caches it and calls raceHops, which opens one UdpChannel per
 * hop; the first full ping reply sets proxyHop, otherwise the raceType timeout picks a random hop.
 * onLoad must run before anything else, since it creates the events, prefs and raceHandler that
 * every other method reads.
 */
package com.meizu.nebula.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.transport.Message2;
import com.meizu.nebula.transport.MessageHandler;
import com.meizu.nebula.transport.UdpChannel;
import com.meizu.nebula.util.Hop;
import com.meizu.nebula.util.HttpClient;
import com.meizu.nebula.util.Logger;
import com.meizu.nebula.util.Md5;
import com.meizu.nebula.util.NebulaUtils;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.meizu.nebula.proto.NebulaHeader;

public class RedirectModule extends ModuleBase {
    /**
     * Shared by the race callbacks, the timeout branch and parseProxy; its extra holds the hop
     * list, the chosen hop and the resolved flag, and is changed in place rather than replaced.
     */
    ModuleEvent<ProxyConfig> proxy;
    private ModuleEvent<Md5DaaConfig> md5Daa;
    private ModuleEvent<Long> mms;
    private ModuleEvent<HeartbeatConfig> heartbeat;
    private ModuleEvent<Integer> usage;
    /**
     * Registered with core.security in onLoad and unregistered in onUnload; both redirect posts
     * are refused when invoke on this token returns false.
     */
    private String redirectToken = "RedirectModule.redirect";
    private final String appKey = "YOUR_APP_KEY";
    /**
     * Wall-clock milliseconds of the last hop-list update; while it stays -1, requestRedirect
     * never skips a post on age grounds.
     */
    private long lastUpdateTime = -1;
    /**
     * raceType and responseType are compile-time constants, which the switch in raceHandler needs
     * for its case labels; raceType marks the race timeout and responseType carries a response
     * string.
     */
    private final int raceType = 1;
    private final int responseType = 2;
    /**
     * Created in onLoad on core.transport; it receives both the queued HTTP responses and the race
     * timeout.
     */
    MessageHandler raceHandler;
    private SharedPreferences prefs;
    /**
     * The preference file and the keys for the cached period, hops, rule and salt, which onLoad
     * reads back.
     */
    private String cachePrefsName = "redirect_cache";
    private String hopsKey = "redirect_hops";
    private String periodKey = "redirect_period";
    private String ruleKey = "redirect_rule";
    private String saltKey = "redirect_salt";

    public RedirectModule(ModuleManager core) {
        super(core, "RedirectModule");
    }

    /**
     * Hashes "key=<appKey>&uid=<uid>&nonce=<nonce>&ts=<timestamp>". The parameter order (uid,
     * timestamp, nonce) differs from the string order, so callers must pass arguments by position.
     * Example: uid "u1" with nonce and ts both "100" hashes "key=...&uid=u1&nonce=100&ts=100".
     */
    private String buildSign(final String uid, final String timestamp, final String nonce) {
        return Md5.md5Hex(String.format("key=%s&uid=%s&nonce=%s&ts=%s", appKey, uid, nonce, timestamp).getBytes());
    }

    /**
     * Reads musage.interval and dispatches usage only when it differs from the current value. A
     * missing key leaves usage untouched, and a wrongly typed value is logged and ignored.
     */
    private void parseUsage(JSONObject jsonObject) {
        try {
            if (jsonObject.has("musage")) {
                JSONObject usageObject = jsonObject.getJSONObject("musage");
                if (usageObject != null) {
                    if (usageObject.has("interval")) {
                        int interval = usageObject.getInt("interval");
                        // usage starts at 0 from onLoad, so a first response with interval 0
                        // dispatches nothing.
                        if (usage.extra != interval) {
                            usage.extra = interval;
                            core.dispatchEvent(usage);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(tag, "[parserUsage] ex = " + e.getMessage());
        }
    }

    /**
     * Reads mms.mmaxsize as a long and stores it in mms.extra when it changed; JSON errors are
     * logged and swallowed.
     */
    final void parseMms(JSONObject jsonObject) {
        try {
            if (jsonObject.has("mms")) {
                JSONObject mmsObject = jsonObject.getJSONObject("mms");
                if (mmsObject != null) {
                    if (mmsObject.has("mmaxsize")) {
                        long maxSize = mmsObject.getLong("mmaxsize");
                        if (mms.extra != maxSize) {
                            mms.extra = maxSize;
                            core.dispatchEvent(mms);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(tag, "[parserMms] ex = " + e.getMessage());
        }
    }

    /**
     * With no hops, falls back to a fresh redirect request. Otherwise every hop gets its own
     * UdpChannel sharing one callback, and the winner is decided in onReadable or by the raceType
     * timeout.
     */
    private void raceHops() {
        if (proxy.extra.proxyHops.size() > 0) {
            // Clearing resolved makes the next requestRedirect post again instead of reusing the
            // list. If proxyHop is already set, the loop below opens no channel at all, so the
            // flag stays false.
            proxy.extra.resolved = false;
            Channel.Callback callback = new Channel.Callback() {
                @Override
                public void onReadable(Channel channel) {
                    Logger.d(tag, "[raceHops.onReadable] state = " + channel.getState());
                    // Replies are read only while no hop has been chosen, so answers from slower
                    // hops are ignored. The buffer is filled up to 6 bytes, and a negative read
                    // ends the attempt.
                    if (channel.getState() == Channel.State.CONNECTED && proxy.extra.proxyHop == null) {
                        ByteBuffer buffer = ByteBuffer.allocate(6);
                        while (buffer.hasRemaining()) {
                            int ret = channel.read(buffer);
                            if (ret < 0) break;
                            if (!buffer.hasRemaining()) {
                                // the first hop that answers the ping wins the race
                                proxy.extra.resolved = true;
                                proxy.extra.proxyHop = channel.getRemote();
                                core.dispatchEvent(proxy);
                            }
                        }
                    }
                    // Every readable event disconnects its channel, whether it won, lost or read
                    // partial data; the channel stays in activeChannels until the timeout or
                    // onUnload.
                    channel.setState(Channel.State.DISCONNECTED);
                }

                @Override
                public void onWriteable(Channel channel) {
                    Logger.d(tag, "[raceHops.onWriteable] state = " + channel.getState());
                    // Sends a 6-byte PING request header. ByteBuffer.put throws
                    // BufferOverflowException if the header contents are longer than 6 bytes.
                    if (channel.getState() == Channel.State.CONNECTED) {
                        ByteBuffer buffer = ByteBuffer.allocate(6);
                        NebulaHeader header = new NebulaHeader();
                        header.setSignal(NebulaHeader.Signal.PING);
                        header.setRequest(true);
                        buffer.put(header.getContents());
                        // flip sets the limit to the bytes just put and rewinds to 0, so write
                        // sends exactly the header.
                        buffer.flip();
                        while (buffer.hasRemaining()) {
                            int ret = channel.write(buffer);
                            if (ret < 0) {
                                break;
                            }
                            if (!buffer.hasRemaining()) {
                                // Once the whole ping is written, interest switches to reads so
                                // that the reply reaches onReadable.
                                channel.interestOpts(SelectionKey.OP_READ);
                            }
                        }
                    }
                }

                @Override
                public void onStateChanged(Channel channel) {
                    Logger.d(tag, "[raceHops.onStateChanged] local = " + channel.getLocal() + "; remote = " + channel.getRemote() + "; state = " + channel.getState());
                    if (channel.getState() == Channel.State.CONNECTED) {
                        channel.interestOpts(SelectionKey.OP_WRITE);
                    }
                    // A channel is added on every state change, so it can appear more than once in
                    // the list.
                    activeChannels.add(channel);
                    // The timeout is re-armed on each state change of any racing channel, so it
                    // runs from the most recent change rather than from the start of the race.
                    if (raceHandler.hasMessage(raceType)) {
                        raceHandler.removeMessages(raceType);
                    }
                    raceHandler.newMessage(raceType, 6000, channel).dispatch();
                }
            };
            for (Hop hop : proxy.extra.proxyHops) {
                // Stops opening channels once a hop has been chosen; after parseProxy, proxyHop is
                // null until a reply or the timeout sets it.
                if (proxy.extra.proxyHop != null) {
                    break;
                }
                Channel channel = new UdpChannel(core.transport, callback);
                channel.connect(hop);
            }
        } else {
            requestRedirect();
        }
    }

    /**
     * md5_daa and hostlist are handled in separate try blocks, so a malformed md5_daa section does
     * not block a hop-list update.
     */
    final void parseProxy(JSONObject jsonObject) {
        if (jsonObject.has("md5_daa")) {
            try {
                JSONObject md5DaaObject = jsonObject.getJSONObject("md5_daa");
                if (md5DaaObject != null) {
                    if (md5DaaObject.has("rule") && md5DaaObject.has("salt")) {
                        String rule = md5DaaObject.getString("rule");
                        String salt = md5DaaObject.getString("salt");
                        // Only a change in rule or salt is stored, committed synchronously to
                        // prefs and dispatched; an identical pair causes nothing.
                        if (!NebulaUtils.isSame(rule, md5Daa.extra.rule) || !NebulaUtils.isSame(salt, md5Daa.extra.salt)) {
                            md5Daa.extra.rule = rule;
                            md5Daa.extra.salt = salt;
                            SharedPreferences.Editor editor = prefs.edit();
                            if (editor != null) {
                                editor.putString(ruleKey, rule).putString(saltKey, salt).commit();
                            }
                            core.dispatchEvent(md5Daa);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(tag, "[parserProxy] ex1 = " + e.getMessage());
            }
        }

        if (jsonObject.has("hostlist")) {
            try {
                JSONArray hostListArray = jsonObject.getJSONArray("hostlist");
                // A missing or empty hostlist keeps the current hops and chosen hop. Entries
                // without both ip and port are skipped; if all are skipped, the list ends up empty
                // and raceHops then requests a new redirect.
                if (hostListArray != null && hostListArray.length() > 0) {
                    proxy.extra.proxyHops.clear();
                    proxy.extra.proxyHop = null;
                    for (int i = 0; i < hostListArray.length(); i++) {
                        JSONObject hostObject = hostListArray.getJSONObject(i);
                        if (hostObject != null) {
                            if (hostObject.has("ip") && hostObject.has("port")) {
                                proxy.extra.proxyHops.add(new Hop(hostObject.getString("ip"), hostObject.getInt("port")));
                            }
                        }
                    }
                    lastUpdateTime = System.currentTimeMillis();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong(periodKey, lastUpdateTime + 1).apply();
                    // Hops are cached by their toString form, which onLoad splits on ':' to
                    // rebuild them; the set drops duplicates and does not keep the order.
                    Set<String> hs = new HashSet<>();
                    for (Hop hop : proxy.extra.proxyHops) {
                        hs.add(hop.toString());
                        editor.putStringSet(hopsKey, hs);
                    }
                    editor.apply();
                    // The race restarts right away with the new list and a cleared proxyHop.
                    raceHops();
                }
            } catch (JSONException e) {
                Logger.e(tag, "[parserProxy] ex2 = " + e.getMessage());
            }
        }
    }

    /**
     * Skips the post while the last race resolved and the list is less than 21600000 ms old.
     * Example: after an update at t, a call at t+5h returns and a call at t+7h posts. An
     * unresolved race or a lastUpdateTime of -1 always posts.
     */
    final void requestRedirect() {
        // a resolved hop list is reused for six hours
        if (proxy.extra.resolved && lastUpdateTime >= 0 && System.currentTimeMillis() - lastUpdateTime < 21600000) {
            return;
        }
        if (!core.security.invoke(redirectToken)) {
            return;
        }
        // nonce and ts are the same whole-second value; for example, 100500 ms gives "100" for
        // both.
        String nonce = String.valueOf(System.currentTimeMillis() / 1000);
        String timestamp = nonce;
        ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("uid", core.contextProvider.getAppId()));
        params.add(new Pair<String, String>("nonce", nonce));
        params.add(new Pair<String, String>("ts", timestamp));
        params.add(new Pair<String, String>("sign", buildSign(core.contextProvider.getAppId(), timestamp, nonce)));
        HttpClient.post(core.contextProvider.getAppSecret(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String response) {
                Logger.d(tag, "[redirect] response = " + response);
                // An empty or null response is dropped; a non-empty one is queued to raceHandler
                // and parsed there, not in this callback.
                if (!TextUtils.isEmpty(response)) {
                    raceHandler.newMessage(responseType, 0, response).dispatch();
                }
            }
        });
    }

    /**
     * Builds a new HeartbeatConfig, so absent keys take the class defaults rather than the
     * previous values. Example: the old interval is 30 and the response omits interval, so the new
     * interval 0 differs and is dispatched.
     */
    final void parseHeartbeat(JSONObject jsonObject) {
        if (jsonObject.has("heartbeat")) {
            try {
                JSONObject kaObject = jsonObject.getJSONObject("heartbeat");
                if (kaObject != null) {
                    HeartbeatConfig extra = new HeartbeatConfig();
                    if (kaObject.has("fastmax")) {
                        extra.fastMax = kaObject.getInt("fastmax");
                    }
                    if (kaObject.has("fastmin")) {
                        extra.fastMin = kaObject.getInt("fastmin");
                    }
                    if (kaObject.has("high")) {
                        extra.high = kaObject.getInt("high");
                    }
                    if (kaObject.has("hourofday")) {
                        extra.hourOfDay = kaObject.getInt("hourofday");
                    }
                    if (kaObject.has("hourofnight")) {
                        extra.hourOfNight = kaObject.getInt("hourofnight");
                    }
                    if (kaObject.has("interval")) {
                        extra.interval = kaObject.getInt("interval");
                    }
                    if (kaObject.has("nightmax")) {
                        extra.nightMax = kaObject.getInt("nightmax");
                    }
                    if (kaObject.has("nightmin")) {
                        extra.nightMin = kaObject.getInt("nightmin");
                    }
                    if (kaObject.has("normalmax")) {
                        extra.normalMax = kaObject.getInt("normalmax");
                    }
                    if (kaObject.has("normalmin")) {
                        extra.normalMin = kaObject.getInt("normalmin");
                    }
                    if (!extra.equals(heartbeat.extra)) {
                        heartbeat.extra = extra;
                        core.dispatchEvent(heartbeat);
                    }
                }
            } catch (JSONException e) {
                Logger.e(tag, "[parserKa] ex = " + e.getMessage());
            }
        }
    }

    /**
     * Same signed post as requestRedirect but without the resolved and age check; only the
     * security token can stop it.
     */
    private void forceRedirect() {
        if (!core.security.invoke(redirectToken)) {
            return;
        }
        String nonce = String.valueOf(System.currentTimeMillis() / 1000);
        String timestamp = nonce;
        ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("uid", core.contextProvider.getAppId()));
        params.add(new Pair<String, String>("nonce", nonce));
        params.add(new Pair<String, String>("ts", timestamp));
        params.add(new Pair<String, String>("sign", buildSign(core.contextProvider.getAppId(), timestamp, nonce)));
        HttpClient.post(core.contextProvider.getAppSecret(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String response) {
                Logger.d(tag, "[redirect] response = " + response);
                if (!TextUtils.isEmpty(response)) {
                    raceHandler.newMessage(responseType, 0, response).dispatch();
                }
            }
        });
    }

    /**
     * Returns this module's event object for the listed types and null for any other. The
     * unchecked cast is not checked until the caller uses the extra.
     */
    @Override
    public <T> ModuleEvent<T> getEvent(ModuleEventType eventType) {
        if (eventType == ModuleEventType.REDIRECT_USAGE_CHANGED) {
            return (ModuleEvent<T>) usage;
        } else if (eventType == ModuleEventType.REDIRECT_KA_CHANGED) {
            return (ModuleEvent<T>) heartbeat;
        } else if (eventType == ModuleEventType.REDIRECT_PROYX_HOP_CHANGED) {
            return (ModuleEvent<T>) proxy;
        } else if (eventType == ModuleEventType.REDIRECT_MMS_CHANGED) {
            return (ModuleEvent<T>) mms;
        } else if (eventType == ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED) {
            return (ModuleEvent<T>) md5Daa;
        }
        return null;
    }

    @Override
    public void onLoad() {
        Logger.d(tag, "[onLoad]");
        // The events are created before the prefs are read, because the cache restore writes into
        // md5Daa.extra and proxy.extra.
        proxy = new ModuleEvent<>(ModuleEventType.REDIRECT_PROYX_HOP_CHANGED, new ProxyConfig());
        md5Daa = new ModuleEvent<>(ModuleEventType.REDIRECT_PROYX_MD5_DAA_CHANGED, new Md5DaaConfig());
        mms = new ModuleEvent<>(ModuleEventType.REDIRECT_MMS_CHANGED, 0L);
        heartbeat = new ModuleEvent<>(ModuleEventType.REDIRECT_KA_CHANGED, new HeartbeatConfig());
        usage = new ModuleEvent<>(ModuleEventType.REDIRECT_USAGE_CHANGED, 0);
        core.addListener(ModuleEventType.NETWORK_CHANGED, this, false);
        core.addListener(ModuleEventType.REQUEST_REDIRECT, this, false);
        core.addListener(ModuleEventType.FORCE_REDIRECT, this, false);
        core.addListener(ModuleEventType.CHANGE_SERVER, this, false);
        core.security.registerToken(redirectToken, 2);
        prefs = core.contextProvider.getContext().getSharedPreferences(cachePrefsName, Context.MODE_PRIVATE);
        if (prefs != null) {
            long period = prefs.getLong(periodKey, -1);
            // A positive stored period is added to lastUpdateTime, which is still -1 here; zero or
            // a missing key leaves it at -1.
            if (period > 0) {
                lastUpdateTime = period + lastUpdateTime;
            }
            String rule = prefs.getString(ruleKey, null);
            // Empty or missing cached values leave rule and salt null.
            if (!TextUtils.isEmpty(rule)) {
                md5Daa.extra.rule = rule;
            }
            String salt = prefs.getString(saltKey, null);
            if (!TextUtils.isEmpty(salt)) {
                md5Daa.extra.salt = salt;
            }
            Set<String> hs = prefs.getStringSet(hopsKey, null);
            if (hs != null && hs.size() > 0) {
                for (String hopstr : hs) {
                    if (!TextUtils.isEmpty(hopstr)) {
                        // cached hops are stored as "ip:port"
                        String[] hopPair = hopstr.split(":");
                        // Entries without exactly one ':' are skipped. A non-numeric port throws,
                        // is caught and logged, so one bad entry does not stop the rest. Example:
                        // "host:80" becomes Hop("host", 80).
                        if (hopPair != null && hopPair.length == 2) {
                            try {
                                Hop hop = new Hop(hopPair[0], Integer.valueOf(hopPair[1]));
                                proxy.extra.proxyHops.add(hop);
                                Logger.d(tag, "[onLoad] load cache hop " + hopstr);
                            } catch (Exception ex) {
                                Logger.e(tag, "[onLoad] ex = " + ex.getMessage());
                            }
                        }
                    }
                }
            }
        }
        raceHandler = new MessageHandler(core.transport) {
            @Override
            public void handleMessage(Message2 msg) {
                switch (msg.what) {
                    case responseType:
                        try {
                            // Text that is not JSON, or that lacks code 200, is ignored. The proxy
                            // section is parsed last, so its race starts after the other events
                            // are dispatched.
                            JSONObject jsonObject = new JSONObject((String) msg.token);
                            if (jsonObject.has("code")) {
                                int code = jsonObject.getInt("code");
                                if (200 == code) {
                                    parseUsage(jsonObject);
                                    parseMms(jsonObject);
                                    parseHeartbeat(jsonObject);
                                    parseProxy(jsonObject);
                                }
                            }
                        } catch (JSONException e) {
                            Logger.e(tag, "[onRedirectResponse] ex = " + e.getMessage());
                        }
                        break;
                    case raceType:
                        // race timed out: drop pending channels and fall back to a random hop
                        while (!activeChannels.isEmpty()) {
                            activeChannels.remove(0).setState(Channel.State.DISCONNECTED);
                        }
                        // If a hop already won, it is kept. Otherwise one is picked at random from
                        // the list without setting resolved, and an empty list triggers a new
                        // redirect request.
                        if (proxy.extra.proxyHops.size() > 0) {
                            if (proxy.extra.proxyHop == null) {
                                Random rand = new Random(System.currentTimeMillis());
                                Logger.d(tag, "pick a random hop");
                                proxy.extra.proxyHop = proxy.extra.proxyHops.get(rand.nextInt(proxy.extra.proxyHops.size()));
                                core.dispatchEvent(proxy);
                            }
                        } else {
                            requestRedirect();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Tracks the race channels so the timeout and onUnload can disconnect them; only those two
     * paths empty it.
     */
    ArrayList<Channel> activeChannels = new ArrayList<>();

    @Override
    public void onEvent(ModuleEvent<?> event) {
        if (event.eventType == ModuleEventType.NETWORK_CHANGED) {
            NetworkExtra extra = core.getEventExtra(ModuleEventType.NETWORK_CHANGED);
            if (extra != null && extra.isAvailable()) {
                if (proxy.extra.proxyHops.size() == 0) {
                    requestRedirect();
                } else {
                    raceHops();
                }
            }
        } else if (event.eventType == ModuleEventType.REQUEST_REDIRECT) {
            NetworkExtra extra = core.getEventExtra(ModuleEventType.NETWORK_CHANGED);
            if (extra != null && extra.isAvailable()) {
                requestRedirect();
            }
        } else if (event.eventType == ModuleEventType.FORCE_REDIRECT) {
            NetworkExtra extra = core.getEventExtra(ModuleEventType.NETWORK_CHANGED);
            if (extra != null && extra.isAvailable()) {
                forceRedirect();
            }
        } else if (event.eventType == ModuleEventType.CHANGE_SERVER) {
            JSONObject jsonObject = (JSONObject) event.getExtra();
            if (jsonObject != null) {
                parseProxy(jsonObject);
            }
        }
    }

    @Override
    public void onUnload() {
        Logger.d(tag, "[onUnLoad]");
        // Pending messages are removed first so that a race timeout cannot run after the channels
        // and listeners are torn down.
        raceHandler.removeAll();
        while (!activeChannels.isEmpty()) {
            activeChannels.remove(0).setState(Channel.State.DISCONNECTED);
        }
        core.security.unregisterToken(redirectToken);
        core.removeListener(ModuleEventType.NETWORK_CHANGED, this);
        core.removeListener(ModuleEventType.REQUEST_REDIRECT, this);
        core.removeListener(ModuleEventType.FORCE_REDIRECT, this);
        core.removeListener(ModuleEventType.CHANGE_SERVER, this);
    }
}
