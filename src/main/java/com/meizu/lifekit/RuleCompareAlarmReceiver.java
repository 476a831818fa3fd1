/*
 * Dispatches rule broadcasts by action. CHECK_RULES passes jsonObject.get("rules").getAsJsonArray(), built from
 * the "rules" extra, to RuleScheduler.scheduleRules. The two step actions call the ReminderLogTag
 * step checks only on a standard device model with the step counter enabled. The two usage actions
 * forward their "rule" extra with no gate.
 */
package com.meizu.lifekit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.ReminderLogTag;
import com.meizu.lifekit.utils.RuleScheduler;
import com.meizu.lifekit.utils.device2.NetworkUtil;

public class RuleCompareAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = RuleCompareAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i(TAG, "receive action(rule): " + action);

        // These are separate ifs rather than else-ifs, but one action string can equal at most one
        // of the constants, so at most one branch runs.
        if (action.equals("meizu.lifekit.intent.action.CHECK_RULES")) {
            String rulesJson = intent.getStringExtra("rules");
            Log.d(TAG, "rule json: " + rulesJson);

            // The "rules" extra is read with no null check before it goes to the JSON parser.
            JsonObject jsonObject = (JsonParser.parseString(rulesJson)).getAsJsonObject();
            RuleScheduler.scheduleRules(context, jsonObject.get("rules").getAsJsonArray());
        }

        if (action.equals("meizu.lifekit.intent.action.DATA_COMPARE_STEP_GOAL")) {
            String rules = intent.getStringExtra("rule");

            //是否开启计步器
            boolean stepSwitch = AppConfig.isStepCounterEnabled(context);

            // Both conditions must hold. If either fails, the rule is only logged with a warning
            // and no check runs.
            if (NetworkUtil.isStandardDeviceModel() && stepSwitch) {
                ReminderLogTag.checkStepGoal(context, rules);
            } else {
                Log.w(TAG, "Step Counter disable or not support!Ignore the rule");
            }
        }

        if (action.equals("meizu.lifekit.intent.action.GET_DATA_STEP_RANK")) {
            String rules = intent.getStringExtra("rule");

            //是否开启计步器
            boolean stepSwitch = AppConfig.isStepCounterEnabled(context);

            // Same gate as the step goal branch: a standard device model and an enabled step
            // counter.
            if (NetworkUtil.isStandardDeviceModel() && stepSwitch) {
                ReminderLogTag.checkStepRank(context, rules);
            } else {
                Log.w(TAG, "Step Counter disable or not support!Ignore the rule");
            }
        }

        if (action.equals("meizu.lifekit.intent.action.NO_DATA_RYFIT_USAGE")) {
            String rules = intent.getStringExtra("rule");
            // The Ryfit and Fenvatia usage checks have no device or step-counter gate.
            ReminderLogTag.checkRyfitUsage(context, rules);
        }

        if (action.equals("meizu.lifekit.intent.action.NO_DATA_FENVATIA_USAGE")) {
            String rules = intent.getStringExtra("rule");
            ReminderLogTag.checkFenvatiaUsage(context, rules);
        }
    }
}
