/*
 * Turns reminder rules into one-shot wall-clock alarms. scheduleRuleCheck sets an hourly broadcast
 * carrying the built-in rule set. scheduleRules walks a rule list, skips rules whose weekday bit
 * is clear, and routes each rule by ruleType and deviceType to one of four schedulers. Each
 * scheduler sends its own broadcast action carrying the rule's string form. The alarm fires at
 * notifyHour plus a random delay inside notifyHourGap hours. Each scheduler also records a flag in
 * the alarm_setting preferences so later passes skip it; the matching ReminderLogTag check clears
 * that flag.
 */
package com.meizu.lifekit.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class RuleScheduler {
    private static final String TAG;

    static {
        TAG = RuleScheduler.class.getSimpleName();
    }

    private RuleScheduler() {
    }

    /**
     * rules.size() gives the loop bound and rules.get(i) gives the i-th rule. Each rule must hold
     * ruleType, deviceType and period, and the chosen scheduler also reads notifyHour and
     * notifyHourGap.
     */
    public static void scheduleRules(Context context, JsonArray rules) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("alarm_setting", Context.MODE_PRIVATE);
        int length = rules.size();
        for (int i = 0; i < length; i++) {
            JsonObject rule = rules.get(i).getAsJsonObject();
            String ruleType = rule.get("ruleType").getAsString();
            int deviceType = rule.get("deviceType").getAsInt();
            int period = rule.get("period").getAsInt();
            // A fresh Calendar is made for each rule because the schedulers move its hour and
            // minute to the alarm time. A shared one would carry that change into the next rule's
            // weekday and hour checks.
            Calendar ins = Calendar.getInstance();
            int hourNow = ins.get(Calendar.HOUR_OF_DAY);
            // period is a weekday bitmask, one bit per day of the week
            int isNotifyDay = (period >> (7 - ins.get(Calendar.DAY_OF_WEEK))) & 1;
            // Field 7 is Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, so Sunday
            // tests bit 6 and Saturday bit 0. A period of 127 has all seven low bits set and
            // passes every day, while 65 passes only on Sunday and Saturday. Field 11 is
            // HOUR_OF_DAY.
            if (isNotifyDay == 0) {
                Log.w(TAG, "Today is not the day should be notify!");
            } else if (ruleType.equals("dataCompare")) {
                switch (deviceType) {
                    case 1:
                        scheduleStepGoalAlarm(context, sharedPreferences, rule, ins, hourNow);
                        break;
                    default:
                        Log.w(TAG, "Unhandled rule,maybe the LifeKit haven't been update,rule: " + rule.toString());
                        break;
                }
            } else if (ruleType.equals("noData")) {
                switch (deviceType) {
                    case 3329:
                        scheduleFenvatiaAlarm(context, sharedPreferences, rule, ins, hourNow);
                        break;
                    case 1024:
                        scheduleRyfitAlarm(context, sharedPreferences, rule, ins, hourNow);
                        break;
                    default:
                        Log.w(TAG, "Unhandled rule,maybe the LifeKit haven't been update,rule: " + rule.toString());
                        break;
                }
            } else if (ruleType.equals("getData")) {
                switch (deviceType) {
                    case 1:
                        scheduleStepRankAlarm(context, sharedPreferences, rule, ins, hourNow);
                        break;
                    default:
                        Log.w(TAG, "Unhandled rule,maybe the LifeKit haven't been update,rule: " + rule.toString());
                        break;
                }
            } else {
                Log.w(TAG, "Unsupported rule type,ignore rule: " + rule);
            }
        }
    }

    /**
     * Sets a repeating broadcast whose rules extra holds a fresh buildRulesJson string on each
     * call.
     */
    public static void scheduleRuleCheck(Context context) {
        Intent intent = new Intent("meizu.lifekit.intent.action.CHECK_RULES");
        intent.putExtra("rules", buildRulesJson(context));
        // Request code 0 with FLAG_UPDATE_CURRENT (134217728) reuses one PendingIntent and
        // replaces its extras, so a second call reschedules the same alarm. Type 2 is
        // ELAPSED_REALTIME_WAKEUP, so the first trigger at 5000 ms counts from boot, and the alarm
        // then repeats roughly every hour.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService("alarm")).setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 5000, AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    /**
     * Schedules only while no step-goal alarm is pending and the current hour is still before
     * notifyHour. With notifyHour 18, a pass at 18:05 or later schedules nothing that day.
     */
    private static void scheduleStepGoalAlarm(Context context, SharedPreferences sharedPreferences, JsonObject rule, Calendar now, int hourNow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        boolean isStepGoalReminderAlarmSetup = sharedPreferences.getBoolean("step_goal_check_alarm_set", false);
        int notifyHour = rule.get("notifyHour").getAsInt();
        if (isStepGoalReminderAlarmSetup || hourNow >= notifyHour) {
            Log.w(TAG, "Step goal alarm already been set!or the time already has pass!notifyHour: " + notifyHour);
            return;
        }
        // notifyHourGap must be at least 1, because Random.nextInt needs a positive bound.
        int gap = rule.get("notifyHourGap").getAsInt();
        Intent intent = new Intent("meizu.lifekit.intent.action.DATA_COMPARE_STEP_GOAL");
        intent.putExtra("rule", rule.toString());
        // All four schedulers use request code 0 but different intent actions, so their
        // PendingIntents stay distinct.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; moving today's Calendar to notifyHour:00
        // gives the start of the window.
        now.set(Calendar.HOUR_OF_DAY, notifyHour);
        now.set(Calendar.MINUTE, 0);
        // With notifyHour 18 and gap 3, the bound is 10,800,000 ms, so the alarm lands between
        // 18:00 and just before 21:00.
        long plannedTime = now.getTimeInMillis() + new Random().nextInt((int) (gap * 3600000L));
        // Type 0 is RTC_WAKEUP: a one-shot wall-clock alarm that wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, plannedTime, sender);
        Log.i(TAG, "check step goal alarm set, setTime: " + new Date(plannedTime));
        // The flag is set only after the alarm is registered. checkStepGoal clears it when the
        // check runs.
        sharedPreferences.edit().putBoolean("step_goal_check_alarm_set", true).apply();
    }

    /**
     * Same flow as scheduleStepGoalAlarm, guarded by get_step_rank_alarm_set, which checkStepRank
     * clears.
     */
    private static void scheduleStepRankAlarm(Context context, SharedPreferences sharedPreferences, JsonObject rule, Calendar now, int hourNow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        boolean isStepRankAlarmSetup = sharedPreferences.getBoolean("get_step_rank_alarm_set", false);
        int notifyHour = rule.get("notifyHour").getAsInt();
        if (isStepRankAlarmSetup || hourNow >= notifyHour) {
            Log.w(TAG, "Get step rank alarm already been set!or the time already has pass!notifyHour: " + notifyHour);
            return;
        }
        int gap = rule.get("notifyHourGap").getAsInt();
        Intent intent = new Intent("meizu.lifekit.intent.action.GET_DATA_STEP_RANK");
        intent.putExtra("rule", rule.toString());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        now.set(Calendar.HOUR_OF_DAY, notifyHour);
        now.set(Calendar.MINUTE, 0);
        long plannedTime = now.getTimeInMillis() + new Random().nextInt((int) (gap * 3600000L));
        alarmManager.set(AlarmManager.RTC_WAKEUP, plannedTime, sender);
        Log.i(TAG, "get step rank alarm set, setTime: " + new Date(plannedTime));
        sharedPreferences.edit().putBoolean("get_step_rank_alarm_set", true).apply();
    }

    /**
     * Same flow for the Fenvatia rule, guarded by is_fenvatia_usage_alarm_set, which checkFenvatiaUsage
     * clears.
     */
    private static void scheduleFenvatiaAlarm(Context context, SharedPreferences sharedPreferences, JsonObject rule, Calendar now, int hourNow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        boolean isFenvatiaUsageAlarmSetup = sharedPreferences.getBoolean("is_fenvatia_usage_alarm_set", false);
        int notifyHour = rule.get("notifyHour").getAsInt();
        if (isFenvatiaUsageAlarmSetup || hourNow >= notifyHour) {
            Log.w(TAG, "Fenvatia usage alarm already set or hourNow >= notifyHour,notifyHour: " + notifyHour);
            return;
        }
        int gap = rule.get("notifyHourGap").getAsInt();
        Intent intent = new Intent("meizu.lifekit.intent.action.NO_DATA_FENVATIA_USAGE");
        Log.d(TAG, "fenvatia rule:" + rule.toString());
        intent.putExtra("rule", rule.toString());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        now.set(Calendar.HOUR_OF_DAY, notifyHour);
        now.set(Calendar.MINUTE, 0);
        long plannedTime = now.getTimeInMillis() + new Random().nextInt((int) (gap * 3600000L));
        alarmManager.set(AlarmManager.RTC_WAKEUP, plannedTime, sender);
        Log.i(TAG, "fenvatia usage comapre alarm set, setTime: " + new Date(plannedTime));
        sharedPreferences.edit().putBoolean("is_fenvatia_usage_alarm_set", true).apply();
    }

    /**
     * Same flow for the Ryfit rule, guarded by is_ryfit_usage_alarm_set, which checkRyfitUsage
     * clears.
     */
    private static void scheduleRyfitAlarm(Context context, SharedPreferences sharedPreferences, JsonObject rule, Calendar now, int hourNow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        boolean isRyfitUsageAlarmSetup = sharedPreferences.getBoolean("is_ryfit_usage_alarm_set", false);
        int notifyHour = rule.get("notifyHour").getAsInt();
        if (isRyfitUsageAlarmSetup || hourNow >= notifyHour) {
            Log.w(TAG, "Ryfit usage alarm already set or hourNow >= notifyHour,notifyHour: " + notifyHour);
            return;
        }
        int gap = rule.get("notifyHourGap").getAsInt();
        Intent intent = new Intent("meizu.lifekit.intent.action.NO_DATA_RYFIT_USAGE");
        Log.d(TAG, "ryfit rule:" + rule.toString());
        intent.putExtra("rule", rule.toString());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        now.set(Calendar.HOUR_OF_DAY, notifyHour);
        now.set(Calendar.MINUTE, 0);
        long plannedTime = now.getTimeInMillis() + new Random().nextInt((int) (gap * 3600000L));
        alarmManager.set(AlarmManager.RTC_WAKEUP, plannedTime, sender);
        Log.i(TAG, "ryfit usage comapre alarm set, setTime: " + new Date(plannedTime));
        sharedPreferences.edit().putBoolean("is_ryfit_usage_alarm_set", true).apply();
    }

    /**
     * Builds the rule set held in code: four rules, each with period 127 so it applies every day.
     * They are wrapped with version 1, the current time as date, and the list under rules; the
     * string form is logged and returned.
     */
    public static String buildRulesJson(Context context) {
        JsonObject stepGoalRule = new JsonObject();
        stepGoalRule.addProperty("ruleType", "dataCompare");
        stepGoalRule.addProperty("notifyHour", Integer.valueOf(18));
        stepGoalRule.addProperty("notifyHourGap", Integer.valueOf(3));
        stepGoalRule.addProperty("deviceType", Integer.valueOf(1));
        // Condition 1 with level 0.7 makes checkStepGoal remind when total steps are below 70% of
        // the target, for example under 7000 of 10000.
        stepGoalRule.addProperty("condition", Integer.valueOf(1));
        stepGoalRule.addProperty("conditionLevel", Double.valueOf(0.7d));
        stepGoalRule.addProperty("period", Integer.valueOf(127));
        JsonObject message = new JsonObject();
        message.addProperty("title", "温馨提示");
        message.addProperty("content", "你今天的运动目标还没完成哦，继续加油");
        stepGoalRule.add("message", message);
        JsonObject ryfitRule = new JsonObject();
        ryfitRule.addProperty("ruleType", "noData");
        ryfitRule.addProperty("notifyHour", Integer.valueOf(21));
        ryfitRule.addProperty("notifyHourGap", Integer.valueOf(2));
        ryfitRule.addProperty("deviceType", Integer.valueOf(1024));
        // The Ryfit and Fenvatia rules differ only in deviceType and title. With notifyHour 21 and
        // gap 2, their alarms fall between 21:00 and just before 23:00.
        ryfitRule.addProperty("target", Integer.valueOf(3));
        ryfitRule.addProperty("condition", Integer.valueOf(3));
        ryfitRule.addProperty("period", Integer.valueOf(127));
        message = new JsonObject();
        message.addProperty("title", "Ryfit温馨提示");
        message.addProperty("content", "你已经三天没有秤体重了，保持身材需要不断坚持哦");
        ryfitRule.add("message", message);
        JsonObject fenvatiaRule = new JsonObject();
        fenvatiaRule.addProperty("ruleType", "noData");
        fenvatiaRule.addProperty("notifyHour", Integer.valueOf(21));
        fenvatiaRule.addProperty("notifyHourGap", Integer.valueOf(2));
        fenvatiaRule.addProperty("deviceType", Integer.valueOf(3329));
        fenvatiaRule.addProperty("target", Integer.valueOf(3));
        fenvatiaRule.addProperty("condition", Integer.valueOf(3));
        fenvatiaRule.addProperty("period", Integer.valueOf(127));
        message = new JsonObject();
        message.addProperty("title", "好轻温馨提示");
        message.addProperty("content", "你已经三天没有秤体重了，保持身材需要不断坚持哦");
        fenvatiaRule.add("message", message);
        JsonObject getStepRank = new JsonObject();
        getStepRank.addProperty("ruleType", "getData");
        getStepRank.addProperty("notifyHour", Integer.valueOf(21));
        getStepRank.addProperty("notifyHourGap", Integer.valueOf(1));
        getStepRank.addProperty("deviceType", Integer.valueOf(1));
        getStepRank.addProperty("period", Integer.valueOf(127));
        message = new JsonObject();
        message.addProperty("title", "计步排名");
        message.addProperty("content", "你当前共行走了 %1$s 步，在 %2$s 排名\n第 %3$s 位");
        getStepRank.add("message", message);
        JsonArray ruleArray = new JsonArray();
        ruleArray.add(stepGoalRule);
        ruleArray.add(ryfitRule);
        ruleArray.add(fenvatiaRule);
        ruleArray.add(getStepRank);
        JsonObject ruleSet = new JsonObject();
        ruleSet.addProperty("version", Integer.valueOf(1));
        ruleSet.addProperty("date", Long.valueOf(System.currentTimeMillis()));
        ruleSet.add("rules", ruleArray);
        Log.d(TAG, "test rules :" + ruleSet.toString());
        return ruleSet.toString();
    }
}
