/*
 * Handles the server's reply to a feedback post: the dialog is closed and a three-character status
 * is cut from the raw text. "200" clears the input, shows success and finishes the activity, any
 * other value shows failure, and both status and body are logged.
 */
package com.meizu.lifekit.user;

import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;

import com.android.volley.Response;

class FeedbackResponseListener implements Response.Listener {
    final FeedbackActivity activity;

    FeedbackResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        activity.progressDialog.cancel();
        // 截取 status 之后的三位状态码
        String status = response.substring(response.indexOf("status") + 9, response.indexOf("status") + 12);
        if (status.equals("200")) {
            activity.contentEditText.setText("");
            Toast.makeText(activity, R.string.feedback_success
                    , Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity,R.string.feedback_fail, Toast.LENGTH_SHORT).show();
        }
        Log.e(FeedbackActivity.logTag,status);
        Log.e(FeedbackActivity.logTag,response);
    }

    @Override
    public void onResponse(Object response) {
        // The listener is declared without a type argument, so Volley passes Object; the
        // StringRequest delivers a String, hence the cast.
        handleResponse((String)response);
    }
}
