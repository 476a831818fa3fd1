/*
 * Handles the reply to a system-detail request for DetectDetailActivity: it extracts the text,
 * tidies it, caches it in the activity's preferences and shows it. Errors and parse failures are
 * only logged.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.text.TextUtils;

import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.meizu.lifekit.utils.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class SystemDetailCallback implements ResponseCallback{

    final DetectDetailActivity activity;

    SystemDetailCallback(DetectDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onError(String error) {
        Logger2.error(this.activity.simpleName, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject result=jsonObject.getJSONObject("result");
            this.activity.detailText= result.getString("systemDetail");
            // Empty text becomes an empty string. Otherwise the text is trimmed, every space is
            // removed and each CRLF break is doubled, so " a b\r\nc " becomes "ab\r\n\nc".
            this.activity.detailText=TextUtils.isEmpty(this.activity.detailText)?"":this.activity.detailText.trim().replace(" ", "").replace("\r\n", "\r\n\n");
            // The text is cached under "SystemDetil" plus the result type, so each type keeps its
            // own copy; a missing field throws before this line and nothing is cached.
            this.activity.resultPrefs.edit().putString("SystemDetil"+this.activity.resultType,this.activity.detailText).apply();
            this.activity.knowledgeView.setText(this.activity.detailText);
        } catch (JSONException e) {
            Logger2.error(this.activity.simpleName, e.getMessage());
        }
    }
}
