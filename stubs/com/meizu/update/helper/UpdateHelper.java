// Plain stand-in for the Meizu app-update SDK (an app-store service that is not part of this program):
// a check reports that the update server could not be reached (code 1), no push message is an update
// push, and the update dialog shows the given info.
package com.meizu.update.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.meizu.update.UpdateInfo;

public class UpdateHelper {
    public static final int RESULT_SERVER_UNREACHABLE = 1;

    public static void checkUpdate(Context context, UpdateListener listener) {
        if (listener != null) {
            listener.onUpdateResult(RESULT_SERVER_UNREACHABLE, null);
        }
    }

    public static boolean handlePushMessage(Context context, String message) {
        return false;
    }

    public static void showUpdateDialog(Context context, UpdateInfo info) {
        new AlertDialog.Builder(context)
                .setTitle(info.mVersionName)
                .setMessage(info.mVersionDesc)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
