/*
 * Handles a failed feedback post: the progress dialog is closed and a failure toast shown only
 * while the activity is not finishing, and the error is logged in every case with its message and
 * stack trace.
 */
package com.meizu.lifekit.user;

import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {
    final FeedbackActivity activity;

    FeedbackErrorListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (!activity.isFinishing()) {
            activity. progressDialog.cancel();
            Toast.makeText(activity,R.string.feedback_fail, Toast.LENGTH_SHORT).show();
        }
        Log.e(FeedbackActivity.logTag,volleyError.getMessage(), volleyError);
    }
}
