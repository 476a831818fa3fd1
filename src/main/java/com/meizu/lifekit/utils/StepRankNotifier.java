/*
 * Callback that, once a step-rank request succeeds, posts a notification built from a JSON rule
 * and the current step count. The rule's message content is a format template, filled with total
 * steps, province name and rank. Tapping the notification opens the ranking screen with the step
 * data, while failure only logs.
 */
package com.meizu.lifekit.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.stepcount.StepRankingActivity;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.step.CompositeStepSource;
import com.meizu.lifekit.utils.timing.ResponseCallback;

/**
 * Rank response callback
 *
 */
final class StepRankNotifier implements ResponseCallback
{
    final String ruleJson;
    final CompositeStepSource stepProvider;
    final Context context;

    StepRankNotifier(String ruleJson, CompositeStepSource stepProvider, Context context)
    {
        this.ruleJson = ruleJson;
        this.stepProvider = stepProvider;
        this.context = context;
    }

    /**
     * The response body is not read; all values come from stepProvider. The rule JSON is parsed
     * again on every call.
     */
    @Override
    public void onSuccess(String content)
    {
        JsonObject root = JsonParser.parseString(ruleJson).getAsJsonObject();
        JsonObject rankMessage = root.get("message").getAsJsonObject();
        String title = rankMessage.get("title").getAsString();
        String text = rankMessage.get("content").getAsString();

        StepCount stepCount = stepProvider.getStepCount();
        String[] provinces = context.getResources().getStringArray(R.array.province_array);
        // Arguments go into the template in this order: total steps, the province_array entry at
        // the province ID, then rank. The province ID must be a valid index into that array.
        String text2 = String.format(text, stepCount.getTotalSteps(), provinces[stepCount.getProvinceID()], stepCount.getRank());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(title);
        // Big text style lets the full formatted text show when the notification is expanded.
        Notification.BigTextStyle bs = new Notification.BigTextStyle();
        bs.bigText(text2);
        builder.setStyle(bs);
        builder.setContentText(text2);
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.build();

        Intent clickIntent = new Intent(context, StepRankingActivity.class);
        clickIntent.putExtra("step_data", stepCount);
        // Fixed request code 0 with FLAG_UPDATE_CURRENT, so each new notification replaces the
        // step_data extra held by the pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Fixed id 1, so a new rank notification replaces the previous one.
        notificationManager.notify(1, notification);
    }

    /**
     * Only logs; no notification is shown on failure.
     */
    @Override
    public void onFailure(String err)
    {
        Log.e(ReminderLogTag.TAG, "get step rank error on alarm get rank");
    }
}
