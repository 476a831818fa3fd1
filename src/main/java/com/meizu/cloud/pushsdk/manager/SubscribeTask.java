/*
 * Handles one subscribe request against PackageRegisterManager's shared state. A package whose push id is
 * already known gets register feedback at once. Otherwise it is queued in subscribePackages, and a
 * what=1 message is posted so SurfaceCallbackHandler later calls processPendingRequests.
 */
package com.meizu.cloud.pushsdk.manager;

import android.text.TextUtils;

import com.meizu.nebula.util.Logger;

class SubscribeTask implements Runnable {
    final PackageRegisterManager surfaceCallback;
    final String packageName;

    SubscribeTask(PackageRegisterManager surfaceCallback, String packageName) {
        this.surfaceCallback = surfaceCallback;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // A subscribe cancels any pending unsubscribe for the same package.
        if (surfaceCallback.unsubscribePackages.contains(packageName)) {
            surfaceCallback.unsubscribePackages.remove(packageName);
        }
        Logger.i("SubscribeManager", "[subScribeApp] already register push id " + surfaceCallback.pushIds.get(packageName));
        if (!TextUtils.isEmpty((CharSequence) surfaceCallback.pushIds.get(packageName))) {
            BroadcastManager.sendRegisterFeedback(surfaceCallback.context, packageName, surfaceCallback.pushIds.get(packageName));
        } else {
            if (surfaceCallback.unsubscribePackages.contains(packageName)) {
                surfaceCallback.unsubscribePackages.remove(packageName);
            }
            Logger.i("SubscribeManager", "[SubcribeApp] pkg = " + packageName + " is exits " + surfaceCallback.subscribePackages.contains(packageName));
            if (!surfaceCallback.subscribePackages.contains(packageName)) {
                surfaceCallback.subscribePackages.add(packageName);
                // Removing pending what=1 messages before posting one keeps a single batch
                // trigger. A package that is already queued posts nothing, so duplicate subscribes
                // add no work.
                surfaceCallback.handler.removeMessages(1);
                surfaceCallback.handler.newMessage(1, 5000L, null).dispatch();
            }
        }
    }
}
