/*
 * Handles the rank query response. On a 200 code with a positive rank, it saves the rank, the
 * total and the current time into the StepCount, then forwards the raw response to the caller's
 * listener.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.step.StepCountHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RankCallback implements ResponseCallback {

  final StepUploader owner;
  final StepCount   stepCount;
  final ResponseCallback listener;

  RankCallback(StepUploader owner, StepCount stepCount, ResponseCallback listener) {
    this.owner = owner;
    this.stepCount = stepCount;
    this.listener = listener;
  }

  @Override
  public void onSuccess(String data) {
    try {
      JSONObject jsonRank = new JSONObject(data);
      if (200 == jsonRank.optInt("code")) {
        JSONObject origin = jsonRank.optJSONObject("data");
        int rank = origin.optInt("rank");
        // A zero or missing rank leaves the record unchanged and the listener is not called. A
        // JSON parse error is printed and reported to the listener as a failure.
        if (rank > 0) {
          stepCount.setRank(origin.optInt("rank"));
          stepCount.setRankTotal(origin.optInt("total"));
          stepCount.setRankUpdateTime(System.currentTimeMillis());
          StepCountHelper.saveOrUpdate(stepCount);
          if(listener != null) {listener.onSuccess(data);}
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      if (listener != null) listener.onFailure(e.getMessage());
    }
  }

  @Override
  public void onFailure(String msg) {
    if (listener != null) listener.onFailure(msg);
  }

}
