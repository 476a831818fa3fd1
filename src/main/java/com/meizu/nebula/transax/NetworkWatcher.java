/*
 * Retries channel creation with exponential backoff while the network is up and the session is
 * neither connected nor connecting. It listens for NETWORK_CHANGED to start or stop. It arms
 * alarms whose callback, NetworkWatcherTask, reads and updates backoffSeconds, timeoutId and
 * longTimeoutId directly.
 */
package com.meizu.nebula.transax;

import android.text.TextUtils;

import com.meizu.nebula.module.ModuleEvent;
import com.meizu.nebula.module.ModuleEventType;
import com.meizu.nebula.module.ModuleListener;
import com.meizu.nebula.module.NetworkExtra;
import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.util.AlarmWrapper;
import com.meizu.nebula.util.Logger;

class NetworkWatcher implements ModuleListener {
    private final String tag = "NebulaWatcher";
    /**
     * Ceiling on backoffSeconds; reaching it makes NetworkRedirectTask ask for a redirect instead
     * of reconnecting.
     */
    int maxBackoffSeconds = 512;
    protected SessionManager manager;
    protected boolean running;
    protected AlarmWrapper alarm;
    /**
     * Id of the short retry alarm.
     */
    String timeoutId;
    int backoffSeconds;
    /**
     * Id of either the hourly keep-alive alarm or the runnable-less alarm at 1.5 times the
     * backoff.
     */
    String longTimeoutId;
    Runnable backoffTask;

    public NetworkWatcher(SessionManager manager) {
        this.manager = manager;
        this.running = false;
        this.alarm = new AlarmWrapper(this.manager.config.client.getConfig().getContext(), this.manager.config.transport, "com.meizu.nebula.Watcher");
        this.backoffSeconds = 8;
        this.backoffTask = new NetworkWatcherTask(this);
        // Registration happens in the constructor, so onEvent can fire before start has been
        // called.
        this.manager.config.client.getModuleManager().addListener(ModuleEventType.NETWORK_CHANGED, this, false);
    }

    @Override
    public void onEvent(ModuleEvent<?> event) {
        if (event.getEventType() == ModuleEventType.NETWORK_CHANGED) {
            if (((NetworkExtra) event.getExtra()).isAvailable()) {
                // The watcher only starts when no connection exists or is being made; losing the
                // network always stops it.
                if (!(this.manager.getState() == Channel.State.CONNECTED || this.manager.getState() == Channel.State.CONNECTING)) {
                    start();
                }
            } else {
                stop();
            }
        }
    }

    public boolean start() {
        if (!this.running) {
            Logger.d(this.tag, "[start]");
            this.alarm.start();
            if (this.manager.isKeepAliveEnabled()) {
                this.longTimeoutId = this.alarm.schedule(3600000, this.backoffTask, true, true);
            } else {
                // The backoff resets to 8 only on a fresh start without keep-alive. stop leaves
                // the value as it is.
                this.backoffSeconds = 8;
                this.timeoutId = this.alarm.schedule(this.backoffSeconds * 1000, this.backoffTask, false, true);
                // Passes no runnable, so this alarm schedules nothing to run. For example, 8 gives
                // 12000.
                this.longTimeoutId = this.alarm.schedule(((this.backoffSeconds * 3) / 2) * 1000, null, true, true);
            }
            this.running = true;
        }
        // Returns true even when the watcher was already running, not only when this call started
        // it.
        return this.running;
    }

    /** The link is up: no more retries. */
    public void onConnected() {
        stop();
    }

    /** The link dropped: retry with back-off. */
    public void onDisconnected() {
        start();
    }

    public void stop() {
        if (this.running) {
            Logger.d(this.tag, "[stop]");
            if (!TextUtils.isEmpty(this.longTimeoutId)) {
                this.alarm.cancel(this.longTimeoutId);
            }
            if (!TextUtils.isEmpty(this.timeoutId)) {
                this.alarm.cancel(this.timeoutId);
            }
            this.alarm.stop();
            this.running = false;
        }
    }
}
