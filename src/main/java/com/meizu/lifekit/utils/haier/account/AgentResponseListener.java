/*
 * Parses the agent-assignment reply into a ResultData<AgentAddress> and always hands it to
 * callback.onSuccess, even when parsing throws. Callers must therefore judge the outcome by
 * retCode rather than expect onFailure.
 */
package com.meizu.lifekit.utils.haier.account;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

import com.meizu.lifekit.utils.device2.Logger2;

class AgentResponseListener implements Response.Listener<String> {

    final HaierApiClient client;
    final ResultCallback callback;

    AgentResponseListener(HaierApiClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        parseAgentResponse(response);
    }

    public void parseAgentResponse(String response) {
        Logger2.logVerbose(HaierApiClient.TAG,"onResponse" + response);
        ResultData<AgentAddress> result = new ResultData<AgentAddress>();
        result.rawResponse = response;
        // data is always a fresh AgentAddress, so callbacks can read it even when none of its
        // fields were set.
        result.data = new AgentAddress();
        try {
            JSONObject json = new JSONObject(response);
            result.retCode = json.optString("retCode");
            result.retInfo = json.optString("retInfo");
            if ("00000".equals(result.retCode)) {
                String agentAddress = json.optString("agAddr");
                result.data.setAddress(agentAddress);
                int count = agentAddress.lastIndexOf(":");
                if(count != -1){
                    result.data.setHost(agentAddress.substring(0, count).replace("http://",""));
                    result.data.setPort(agentAddress.substring(count + 1, agentAddress.length()));
                }
            }
        } catch (JSONException jsonex) {
            Logger2.logDebug(HaierApiClient.TAG,jsonex.getMessage());
        } catch (Exception ex) {
            // Any other exception is also only logged, and the callback still fires.
            Logger2.logDebug(HaierApiClient.TAG,ex.getMessage());
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
