/*
 * Runs the checks behind the alarms that RuleScheduler sets. Each check first clears its
 * alarm_setting flag so the next scheduling pass can set a new alarm, then acts. The step-goal
 * check compares today's steps with the target and may post a notification. The rank and weigh-in
 * checks hand the rule string on to a rank query or a background task.
 */
package com.meizu.lifekit.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.stepcount.StepCounterActivity;
import com.meizu.lifekit.utils.step.CompositeStepSource;
import com.meizu.lifekit.utils.step.StepCountHelper;
import com.meizu.lifekit.utils.step.StepManager;
import com.meizu.lifekit.utils.timing.StepUploader;

import java.util.Calendar;

public final class ReminderLogTag {
    static final String TAG;

    static {
        TAG = ReminderLogTag.class.getSimpleName();
    }

    private ReminderLogTag() {
    }

    public static void checkStepGoal(Context context, String rulesStr) {
        boolean shouldReminder = false;
        // rulesStr is the single rule's string form that RuleScheduler put in the intent; it is
        // turned back into a JsonObject here.
        JsonObject rule = JsonParser.parseString(rulesStr).getAsJsonObject();
        SharedPreferences prefs = context.getSharedPreferences("alarm_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The flag is cleared before any rule field is read, so scheduling can resume even if
        // reading the rule later fails.
        editor.putBoolean("step_goal_check_alarm_set", false).apply();
        int cond = rule.get("condition").getAsInt();
        float condLevel = rule.get("conditionLevel").getAsFloat();
        int stepTarget = StepCountHelper.getStepTarget(context);
        switch (cond) {
            case 1:
                // Only condition 1 is handled. With level 0.7 and a target of 10000, fewer than
                // 7000 steps triggers the reminder; any other condition never notifies.
                if (StepManager.getInstance(context).getTotalSteps() < condLevel * stepTarget) {
                    shouldReminder = true;
                    break;
                }
                break;
        }
        int notifyHour = rule.get("notifyHour").getAsInt();
        int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int notifyEndHour = rule.get("notifyHourGap").getAsInt() + notifyHour;
        Log.d(TAG, "Step rule comparator,flag=" + shouldReminder + " notifyHour: " + notifyHour + " hourNow: " + hourNow + " notifyEndHour: " + notifyEndHour);
        // Both ends of the window are inclusive: notifyHour 18 with gap 3 accepts hours 18 through
        // 21.
        if (shouldReminder && hourNow >= notifyHour && hourNow <= notifyEndHour) {
            String title = rule.get("message").getAsJsonObject().get("title").getAsString();
            String content = rule.get("message").getAsJsonObject().get("content").getAsString();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            // Tapping opens StepCounterActivity. With FLAG_AUTO_CANCEL the notification
            // goes away on tap, and id 1 makes a later reminder replace it.
            notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, StepCounterActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(1, notification);
        }
    }

    public static void checkStepRank(Context context, String rulesStr) {
        context.getSharedPreferences("alarm_setting", Context.MODE_PRIVATE).edit().putBoolean("get_step_rank_alarm_set", false).apply();
        CompositeStepSource stepSource = CompositeStepSource.getInstance();
        // The rank result goes to StepRankNotifier together with the rule string, the step source
        // and the context.
        StepUploader.INSTANCE.queryDailyRank(context, stepSource.getStepCount(), new StepRankNotifier(rulesStr, stepSource, context));
    }

    public static void checkRyfitUsage(Context context, String rulesStr) {
        context.getSharedPreferences("alarm_setting", Context.MODE_PRIVATE).edit().putBoolean("is_ryfit_usage_alarm_set", false).apply();
        new RyfitReminderTask(rulesStr, context).execute(new Void[0]);
    }

    public static void checkFenvatiaUsage(Context context, String rulesStr) {
        context.getSharedPreferences("alarm_setting", Context.MODE_PRIVATE).edit().putBoolean("is_fenvatia_usage_alarm_set", false).apply();
        new FenvatiaReminderTask(rulesStr, context).execute(new Void[0]);
    }
}
