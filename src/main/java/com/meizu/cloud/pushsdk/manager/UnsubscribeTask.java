/*
 * Mirrors SubscribeTask: drops the package from the subscribe queue and from pushIds. It then
 * queues the package in unsubscribePackages and re-posts the what=1 trigger, only when the package
 * was not already queued.
 */
package com.meizu.cloud.pushsdk.manager;

import com.meizu.nebula.util.Logger;

class UnsubscribeTask implements Runnable {
    final PackageRegisterManager surfaceCallback;
    final String packageName;

    UnsubscribeTask(PackageRegisterManager surfaceCallback, String packageName) {
        this.surfaceCallback = surfaceCallback;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (surfaceCallback.subscribePackages.contains(packageName)) {
            surfaceCallback.subscribePackages.remove(packageName);
        }
        // The push id is dropped even when the package is already queued, so a SubscribeTask run
        // next finds no id and queues the package instead of sending feedback.
        surfaceCallback.pushIds.remove(packageName);
        Logger.i("SubscribeManager", "[unSubcribeApp] pkg = " + packageName + " is exits " + surfaceCallback.unsubscribePackages.contains(packageName));
        if (!surfaceCallback.unsubscribePackages.contains(packageName)) {
            surfaceCallback.unsubscribePackages.add(packageName);
            surfaceCallback.handler.removeMessages(1);
            surfaceCallback.handler.newMessage(1, 5000L, null).dispatch();
        }
    }
}
