/*
 * Builds progress dialogs that are ready to show and can't be cancelled. One uses the loading
 * message, the other a message from any string resource. Callers must show and dismiss them.
 */
package com.meizu.lifekit.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.meizu.lifekit.R;

public class ProgressDialogs {

    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // Style 0 is ProgressDialog.STYLE_SPINNER. Because of setCancelable(false), the back key
        // cannot close the dialog, so the caller must call dismiss.
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static ProgressDialog createProgressDialog(Context context, int resId) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(context.getString(resId));
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
