/*
 * Builds the step-history JSON for the history page and then hands off to the UI thread for script
 * injection. It reads the user's goal and height, queries records for the source id passed in the
 * intent, and maps each day to its time, step total and derived mileage. The result is stored on
 * the activity as historyData, along with the queried stepCounts list.
 */
package com.meizu.lifekit.devices.stepcount;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.step.StepCountHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

class LoadHistoryJsonRunnable implements Runnable {
    final StepHistoryActivity activity;

    LoadHistoryJsonRunnable(StepHistoryActivity stepHistoryActivity) {
        this.activity = stepHistoryActivity;
    }

    @Override
    public void run() {
        User user = DataSupport.findFirst(User.class);
        // With no saved user, the goal falls back to 8000 and the stride factor falls back to
        // 0.66.
        int targetSteps = user != null ? user.getTarget() : 8000;
        // The stride factor is height / 100 × 0.4, so a height of 170 gives 0.68, and 10000 steps
        // then yield a mileage of 6800.
        float stepGap = user != null ? (((float) user.getHeight()) / 100.0f) * 0.4f : 0.66f;
        // The source id defaults to 0 when the intent lacks "source_key", which
        // OpenHistoryClickListener sets.
        this.activity.stepCounts = StepCountHelper.queryStepsBySource(this.activity.getIntent().getIntExtra("source_key", 0));
        JSONObject space = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < this.activity.stepCounts.size(); i++) {
            StepCount count = this.activity.stepCounts.get(i);
            try {
                JSONObject duration = new JSONObject();
                duration.put("measuringTime", count.getDate());
                duration.put("mileage", count.getTotalSteps() * stepGap);
                duration.put("step", count.getTotalSteps());
                array.put(duration);
            } catch (JSONException e) {
                Logger2.error(this.activity.simpleName, e.getMessage());
            }
        }
        try {
            space.put("data", array);
            space.put("goalStep", targetSteps);
        } catch (JSONException e) {
            Logger2.error(this.activity.simpleName, e.getMessage());
        }
        this.activity.historyData = space.toString();
        Logger2.info(this.activity.simpleName, this.activity.historyData + "");
        // WebView calls must run on the UI thread, so the injection is posted there after
        // historyData has been assigned.
        this.activity.runOnUiThread(new InjectHistoryScriptRunnable(this));
    }
}
