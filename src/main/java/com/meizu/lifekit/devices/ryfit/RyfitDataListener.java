/*
 * Receives callbacks from the scale's Bluetooth library and applies them to a RyfitActivity. A
 * weight change sends the user's gender, height and age back to the scale, and a settled reading
 * is stored and shown. A full body measurement fills the result texts, level descriptions,
 * progress bar and date. It also copies the values into the activity's ryfitData and refreshes the
 * weight-goal difference. Connect and disconnect events update the status text. The listener
 * shares ryfitData, needSave and weightTarget with the activity. The measurement handler relies on
 * a weight having already been stored by onValueChanged.
 */
package com.meizu.lifekit.devices.ryfit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.body.BodyIndexUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

class RyfitDataListener implements com.raldenex.ryfibluetoothlibrary.callback.DataListener
{

    final RyfitActivity activity;

    RyfitDataListener(RyfitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int status, double data)
    {
        // Command "09" with the user's profile is sent on every value change, before the status is
        // checked.
        activity.ryfitConnection.sendCommand("09", activity.genderCode, activity.heightText, activity.ageText);
        // Only status 0 stores and displays the weight. Other statuses do nothing beyond the
        // command above.
        if (status == 0)
        {
            // needSave tells the activity that ryfitData now holds a reading to persist.
            activity.needSave = true;
            // The weight is kept as text. onTestDataReceived parses it back with Float.parseFloat.
            activity.ryfitData.setWeight(String.valueOf(data));
            activity.weightText.setText(String.valueOf(data));
        }
    }

    @Override
    public void onMessageReceived(String data)
    {
    }

    @Override
    public void onAddressReceived(String data)
    {
    }

    @Override
    public void onTestDataListReceived(List<com.raldenex.ryfibluetoothlibrary.model.BodyMeasurement> data)
    {
    }

    @Override
    public void onDurationChanged(int status)
    {
    }

    @Override
    public void onTestDataReceived(com.raldenex.ryfibluetoothlibrary.model.BodyMeasurement data)
    {
        activity.bmiText.setText(data.getBmi());
        activity.fatText.setText(data.getBodyFat() + activity.getString(R.string.radio_unit));
        activity.moistureText.setText(data.getWater() + activity.getString(R.string.radio_unit));
        activity.boneText.setText(data.getBone() + activity.getString(R.string.radio_unit));
        activity.muscleText.setText(data.getMuscle() + activity.getString(R.string.radio_unit));
        activity.visceralFatText.setText(data.getVisceralFat());
        activity.bodyAgeText.setText(data.getBodyAge());
        activity.calText.setText(data.getBmr() + activity.getString(R.string.calories_unit));
        activity.bmiMeasureText.setText(BodyIndexUtils
                .getBmiLevel(activity, data.getBmi()));
        activity.fatMeasureText.setText(BodyIndexUtils
                .getBodyFatLevel(activity, data.getBodyFat()));
        activity.moistureMeasureText.setText(BodyIndexUtils
                .getBodyWaterLevel(activity, data.getWater()));
        activity.muscleMeasureText.setText(BodyIndexUtils
                .getMuscleWaterLevel(activity, data.getMuscle()));
        activity.visceralFatMeasureText.setText(BodyIndexUtils
                .getVisceralFatLevel(activity, data.getVisceralFat()));
        // This parse requires onValueChanged to have stored a numeric weight first. A missing or
        // non-numeric value throws here, before the date and ryfitData fields below are set.
        float ryfitWeight = Float.parseFloat(activity.ryfitData.getWeight());
        //for progress
        switch (activity.bmiLevel(ryfitWeight))
        {
            // BMI level buckets 0 to 3 map to 20, 45, 65 and 80 percent. Any other level leaves
            // the progress bar as it was.
            case 0:
                activity.progressView.setProgress(20);
                break;
            case 1:
                activity.progressView.setProgress(45);
                break;
            case 2:
                activity.progressView.setProgress(65);
                break;
            case 3:
                activity.progressView.setProgress(80);
                break;
        }
        // Only the first ten characters of the time are shown, for example a leading date part.
        // Shorter or null times leave the date text unchanged.
        if (data.getTime() != null && data.getTime().length() >= 10)
        {
            activity.timeText.setText(data.getTime().substring(0, 10));
        }

        activity.ryfitData.setMac(activity.mac);
        // Unlike the displayed text, the full time string is stored.
        activity.ryfitData.setMeasuringTime(data.getTime());
        activity.ryfitData.setFat(data.getBodyFat());
        activity.ryfitData.setMoisture(data.getWater());
        activity.ryfitData.setMuscle(data.getMuscle());
        activity.ryfitData.setBone(data.getBone());
        activity.ryfitData.setCalories(data.getBmr());
        activity.ryfitData.setSubcutaneous_fat(data.getSubcutaneousFat());
        activity.ryfitData.setVisceral_fat(data.getVisceralFat());
        activity.ryfitData.setBody_age(data.getBodyAge());
        activity.ryfitData.setBmi(data.getBmi());
        // Only the first two characters of the index are stored. A null or shorter index leaves
        // the previous value in ryfitData.
        if (data.getRyfitIndex() != null && data.getRyfitIndex().length() >= 2)
        {
            activity.ryfitData.setRyfit_index(data.getRyfitIndex().substring(0, 2));
        }
        // The goal comes from the first User row, with 65 used when no user exists.
        // RyfitHistoryDataActivity.setGoalWeight applies the same rule.
        if (DataSupport.count(User.class) != 0)
        {
            User user = DataSupport.findFirst(User.class);
            activity.weightTarget = user.getWeightTarget();
        } else
        {
            activity.weightTarget = 65;
        }
        activity.showWeightDiff(activity.weightTarget);
    }

    /**
     * Used as the connection-success signal: it sets the connected status text.
     */
    @Override
    public void onBroadcastReceived(Context context, Intent intent)
    {
        Log.d(RyfitActivity.TAG, "onConnectSuccess  ryfit_connected");
        activity.deviceStatusText.setText(activity.getResources().getString(R.string.ryfit_connected));
    }

    /**
     * Used as the disconnect signal: it sets the disconnected status text.
     */
    @Override
    public void onDeviceEvent(Context context, Intent intent)
    {
        Log.d(RyfitActivity.TAG, "onDisconnected  ryfit_reconnect");
        activity.deviceStatusText.setText(activity.getResources().getString(R.string.ryfit_disconnect));
    }

    @Override
    public void onUserListReceived(Context context, Intent intent, List<com.raldenex.ryfibluetoothlibrary.model.RecordEntry> data)
    {
    }

    @Override
    public void onModeChanged(int deviceType)
    {
    }

    @Override
    public void onResultCode(int deviceType)
    {
    }

    @Override
    public void onUnitChanged(int deviceType)
    {
    }

    @Override
    public void onSexChanged(int status)
    {
    }

    @Override
    public void onStatusChanged(int deviceType)
    {
    }

    @Override
    public void onHeightChanged(int status)
    {
    }

    @Override
    public void onAgeChanged(int status)
    {
    }

    @Override
    public void onWeightChanged(int status)
    {
    }

    @Override
    public void onLevelChanged(int status)
    {
    }

    @Override
    public void onUserInfoReceived(com.raldenex.ryfibluetoothlibrary.model.RecordEntry data)
    {
    }

    @Override
    public void onProgressChanged(int pipe)
    {
    }
}
