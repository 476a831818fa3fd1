/*
 * Volley string request whose form parameters carry the feedback: the account id from AppConfig,
 * the text held in feedbackContent, and a contact value read from the activity's preferences.
 */
package com.meizu.lifekit.user;

import com.meizu.lifekit.entity.flyme.FlymeAccount;
import com.meizu.lifekit.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class FeedbackRequest extends StringRequest {
    final FeedbackActivity activity;

    FeedbackRequest(FeedbackActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley calls getParams when it builds a POST or PUT body and form-encodes the returned map.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> tempParams = new HashMap<String, String>();
        tempParams.put("flymeID", AppConfig.getFlymeId(activity));
        tempParams.put("content", activity.feedbackContent);
        // A missing preference and a stored empty string both end with the same fixed default
        // contact value being sent.
        String contact = activity.preferences.getString(FlymeAccount.FLYME_CLOLUMN_NAME[2], "01234567890");
        if(contact.equals("")) {
            tempParams.put("contact", "01234567890");
        } else {
            tempParams.put("contact", contact);
        }
        return tempParams;
    }
}
