package com.meizu.lifekit.devices.ryfit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.health.BodyIndexUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

class RyfitDataListener implements com.raldenex.ryfibluetoothlibrary.b.b_2
{

    final RyfitActivity activity;

    RyfitDataListener(RyfitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(int status, double data)
    {
        activity.ryfitConnection.sendCommand("09", activity.commandFirstArg, activity.commandSecondArg, activity.commandThirdArg);
        if (status == 0)
        {
            activity.needSave = true;
            activity.ryfitData.setWeight(String.valueOf(data));
            activity.weightText.setText(String.valueOf(data));
        }
    }

    @Override
    public void b(String data)
    {
    }

    @Override
    public void a(String data)
    {
    }

    @Override
    public void a(List<com.raldenex.ryfibluetoothlibrary.a.a_2> data)
    {
    }

    @Override
    public void b(int status)
    {
    }

    @Override
    public void a(com.raldenex.ryfibluetoothlibrary.a.a_2 data)
    {
        activity.bmiText.setText(data.k());
        activity.fatText.setText(data.b() + activity.getString(R.string.radio_unit));
        activity.moistureText.setText(data.c() + activity.getString(R.string.radio_unit));
        activity.boneText.setText(data.e() + activity.getString(R.string.radio_unit));
        activity.muscleText.setText(data.d() + activity.getString(R.string.radio_unit));
        activity.visceralFatText.setText(data.h());
        activity.ageText2.setText(data.i());
        activity.calText.setText(data.f() + activity.getString(R.string.calories_unit));
        activity.bmiMeasureText.setText(BodyIndexUtils
                .getBmiLevel(activity, data.k()));
        activity.fatMeasureText.setText(BodyIndexUtils
                .getFatLevel(activity, data.b()));
        activity.moistureMeasureText.setText(BodyIndexUtils
                .getMoistureLevel(activity, data.c()));
        activity.muscleMeasureText.setText(BodyIndexUtils
                .getMuscleLevel(activity, data.d()));
        activity.visceralFatMeasureText.setText(BodyIndexUtils
                .getVisceralFatLevel(activity, data.h()));
        float ryfitWeight = Float.parseFloat(activity.ryfitData.getWeight());
        //for progress
        switch (activity.judgeTag(ryfitWeight))
        {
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
        if (data.a() != null && data.a().length() >= 10)
        {
            activity.timeText.setText(data.a().substring(0, 10));
        }

        activity.ryfitData.setMac(activity.mac);
        activity.ryfitData.setMeasuringTime(data.a());
        activity.ryfitData.setFat(data.b());
        activity.ryfitData.setMoisture(data.c());
        activity.ryfitData.setMuscle(data.d());
        activity.ryfitData.setBone(data.e());
        activity.ryfitData.setCalories(data.f());
        activity.ryfitData.setSubcutaneous_fat(data.g());
        activity.ryfitData.setVisceral_fat(data.h());
        activity.ryfitData.setBody_age(data.i());
        activity.ryfitData.setBmi(data.k());
        if (data.j() != null && data.j().length() >= 2)
        {
            activity.ryfitData.setRyfit_index(data.j().substring(0, 2));
        }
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

    @Override
    public void a(Context context, Intent intent)
    {
        Log.d(RyfitActivity.TAG, "onConnectSuccess  ryfit_connected");
        activity.deviceStatusText.setText(activity.getResources().getString(R.string.ryfit_connected));
    }

    @Override
    public void b(Context context, Intent intent)
    {
        Log.d(RyfitActivity.TAG, "onDisconnected  ryfit_reconnect");
        activity.deviceStatusText.setText(activity.getResources().getString(R.string.ryfit_disconnect));
    }

    @Override
    public void a(Context context, Intent intent, List<com.raldenex.ryfibluetoothlibrary.a.b_2> data)
    {
    }

    @Override
    public void i(int deviceType)
    {
    }

    @Override
    public void j(int deviceType)
    {
    }

    @Override
    public void h(int deviceType)
    {
    }

    @Override
    public void g(int status)
    {
    }

    @Override
    public void k(int deviceType)
    {
    }

    @Override
    public void f(int status)
    {
    }

    @Override
    public void e(int status)
    {
    }

    @Override
    public void d(int status)
    {
    }

    @Override
    public void c(int status)
    {
    }

    @Override
    public void a(com.raldenex.ryfibluetoothlibrary.a.b_2 data)
    {
    }

    @Override
    public void a(int pipe)
    {
    }
}
