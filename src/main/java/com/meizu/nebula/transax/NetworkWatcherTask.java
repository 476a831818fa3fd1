/*
 * Alarm callback for NetworkWatcher that queues a reconnect or redirect and then re-arms its own
 * alarms. With keep-alive enabled it simply repeats an hourly alarm. Otherwise it doubles the
 * backoff and, once that nears the ceiling, keeps only a single timeout alarm.
 */
package com.meizu.nebula.transax;

import android.text.TextUtils;

class NetworkWatcherTask implements Runnable {
    final NetworkWatcher outer;

    NetworkWatcherTask(NetworkWatcher networkWatcher) {
        this.outer = networkWatcher;
    }

    @Override
    public void run() {
        // The reconnect or redirect is posted, so it runs separately from the rescheduling below.
        this.outer.manager.config.transport.post(new NetworkRedirectTask(this));
            // With keep-alive on, the backoff is left untouched and only the 3600000 alarm is
            // renewed.
            if (NetworkWatcherTask.this.outer.manager.isKeepAliveEnabled()) {
                if (!TextUtils.isEmpty(NetworkWatcherTask.this.outer.longTimeoutId)) {
                    NetworkWatcherTask.this.outer.alarm.cancel(NetworkWatcherTask.this.outer.longTimeoutId);
                }
                NetworkWatcherTask.this.outer.longTimeoutId = NetworkWatcherTask.this.outer.alarm.schedule(3600000, NetworkWatcherTask.this.outer.backoffTask, true, true);
        } else {
            // Exponential backoff, doubling until maxBackoffSeconds is reached
            if (NetworkWatcherTask.this.outer.backoffSeconds < NetworkWatcherTask.this.outer.maxBackoffSeconds) {
                // Doubling stops once the ceiling is reached. From 8 it goes 16, 32 and so on to
                // 512, and stays there.
                NetworkWatcherTask.this.outer.backoffSeconds <<= 1;
            }
            // With a ceiling of 512, this branch is taken once backoff is 256 or more. The
            // companion long alarm is dropped and only the timeout alarm remains.
            if (NetworkWatcherTask.this.outer.backoffSeconds * 2 >= NetworkWatcherTask.this.outer.maxBackoffSeconds) {
                if (!TextUtils.isEmpty(NetworkWatcherTask.this.outer.longTimeoutId)) {
                    NetworkWatcherTask.this.outer.alarm.cancel(NetworkWatcherTask.this.outer.longTimeoutId);
                    NetworkWatcherTask.this.outer.longTimeoutId = null;
                }
                if (!TextUtils.isEmpty(NetworkWatcherTask.this.outer.timeoutId)) {
                    NetworkWatcherTask.this.outer.alarm.cancel(NetworkWatcherTask.this.outer.timeoutId);
                }
                NetworkWatcherTask.this.outer.timeoutId = NetworkWatcherTask.this.outer.alarm.schedule(NetworkWatcherTask.this.outer.backoffSeconds * 1000, NetworkWatcherTask.this.outer.backoffTask, true, true);
            } else {
                if (!TextUtils.isEmpty(NetworkWatcherTask.this.outer.longTimeoutId)) {
                    NetworkWatcherTask.this.outer.alarm.cancel(NetworkWatcherTask.this.outer.longTimeoutId);
                }
                if (!TextUtils.isEmpty(NetworkWatcherTask.this.outer.timeoutId)) {
                    NetworkWatcherTask.this.outer.alarm.cancel(NetworkWatcherTask.this.outer.timeoutId);
                }
                // This path mirrors start: a retry after backoffSeconds and a runnable-less alarm
                // at 1.5 times that. For example, 16 gives 16000 and 24000.
                NetworkWatcherTask.this.outer.timeoutId = NetworkWatcherTask.this.outer.alarm.schedule(NetworkWatcherTask.this.outer.backoffSeconds * 1000, NetworkWatcherTask.this.outer.backoffTask, false, true);
                NetworkWatcherTask.this.outer.longTimeoutId = NetworkWatcherTask.this.outer.alarm.schedule(((NetworkWatcherTask.this.outer.backoffSeconds * 3) / 2) * 1000, null, true, true);
            }
        }
    }
}
