/*
 * Collects free-text feedback and posts it through Volley to the feedback endpoint under the cloud
 * API address. onCreate adds the layout, then showSettingPopup finds the send button and text box,
 * and hideSettingPopup styles the button, builds the POST request and queue, and attaches the
 * listeners. Those two calls must stay in that order. Typing switches the send button between a
 * dimmed look and an active look. Tapping it submits non-blank text and shows a spinner, and while
 * the spinner is visible further taps are blocked.
 */
package com.meizu.lifekit.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class FeedbackActivity extends BaseActivity2 implements TextWatcher, View
        .OnClickListener {
    final static String logTag = FeedbackActivity.class.getSimpleName();
    EditText contentEditText;
    SharedPreferences preferences;
    private RequestQueue requestQueue;
    private TextView tvFunction;

    StringRequest feedbackRequest;
    String feedbackContent;
    ProgressDialog progressDialog;

    /**
     * Must run before hideSettingPopup, which dereferences both tvFunction and contentEditText.
     */
    private void showSettingPopup() {
        initTitleBar();

        contentEditText = (EditText) findViewById(R.id.feedback_content);
    }

    private void hideSettingPopup() {
        preferences = getSharedPreferences("com_meizu_apps_lifekit_user_flyme", Context
                .MODE_PRIVATE);

        setTitleBarText(R.string.person_center_login_item_feedback);

        // Starts in the dimmed empty-state look, the same look onTextChanged sets for empty text.
        tvFunction.setText(R.string.feedback_send);
        tvFunction.setTextColor(Color.parseColor("#ffffff"));
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setTextSize(16.0F);
        tvFunction.setAlpha(0.3F);


        // One request object is built here and reused by every submit; both listeners receive this
        // activity.
        feedbackRequest = new FeedbackRequest(this, Request.Method
                .POST, getString(R.string.cloud_api_address) + "/api/v1/feedback", new
                FeedbackResponseListener(this),
                new FeedbackErrorListener(this));
        requestQueue = Volley.newRequestQueue(this);
        tvFunction.setOnClickListener(this);
        contentEditText.addTextChangedListener(this);
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string
                .feedback_waiting));
        progressDialog.show();
    }

    /**
     * Reads the current text into feedbackContent and queues the request only when the text has
     * non-whitespace characters. For example, "   " trims to empty, so nothing is sent and false
     * is returned.
     */
    private Boolean submitFeedback() {
        feedbackContent = contentEditText.getText().toString();
        Boolean isSubmited = true;
        if (feedbackContent == null || "".equals(feedbackContent.trim())) {
            isSubmited = false;
        } else {
            requestQueue.add(feedbackRequest);
        }

        return isSubmited;
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start,
                                  int count, int after) {
    }

    @Override
    public void initTitleBar() {
        tvFunction = (TextView) findViewById(R.id.tv_function);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_function:
                // A showing spinner means an earlier tap already queued the request, so further
                // taps are ignored rather than queuing it again.
                if (progressDialog != null && progressDialog.isShowing())
                    break;
                if (submitFeedback())
                    showProgressDialog();
                else
                    Toast.makeText(this, getString(R.string.feedback_null),
                            Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_feedback);
        showSettingPopup();
        hideSettingPopup();
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still visible is dismissed before the activity goes away, so its window
        // does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(logTag);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageStatsHelper.onPageStart(logTag);
        PageStatsHelper.onResume(this);
    }

    public void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    public void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }

    public void onTextChanged(CharSequence text, int start,
                              int before, int count) {
        // Only zero-length text counts as empty here, so whitespace-only input lights the button
        // even though submitFeedback will still reject it.
        if (TextUtils.isEmpty(text)) {
            tvFunction.setTextColor(Color.parseColor("#ffffff"));
            tvFunction.setAlpha(0.3F);
        } else {
            tvFunction.setTextColor(Color.parseColor("#339af1"));
            tvFunction.setAlpha(1.0F);
        }

        int number = text.toString().length();
        // The toast fires on every change while the length is 500 or more; this method does not
        // shorten the text.
        if (number >= 500) {
            ToastUtil.showToast(this, R.string.the_number_of_characters_atmost);
        }
    }


}
