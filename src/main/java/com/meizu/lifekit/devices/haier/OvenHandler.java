/*
 * Runs on a worker Looper and turns each message code into a call on the oven controller, then
 * posts the outcome to the activity's deviceListHandler as another code; most commands use 48059
 * for failure. Code 33410 chains work: it reads the on-screen time and temperature, runs the
 * timed-roast step synchronously and then starts the oven. Code 26504 asks for a status refresh
 * and reschedules itself every 20 seconds. Other codes rename or archive the LitePal device row
 * found by the activity's mac, and 44461 starts a Timer that feeds progress ticks.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.device.ValueParser;

import java.util.List;
import java.util.Timer;

import org.litepal.crud.DataSupport;

class OvenHandler extends Handler {
    final OvenActivity activity;
    /** Advances the progress every 10 ms; cancelled with the screen. */
    Timer progressTimer;

    /**
     * The looper passed in decides which thread runs the controller calls and database queries
     * below.
     */
    public OvenHandler(OvenActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4101:
                // Each command case follows the same pattern: the controller call returns true on
                // success, and the result is posted rather than handled inline, so view updates
                // run in deviceListHandler instead of on this looper.
                if (activity.ovenController.setKeepWarm()) {
                    activity.deviceListHandler.sendEmptyMessage(43707);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4102:
                if (activity.ovenController.turnOffLight()) {
                    activity.deviceListHandler.sendEmptyMessage(43724);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4103:

                if (activity.ovenController.start()) {
                    activity.deviceListHandler.sendEmptyMessage(43690);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4104:
                if (activity.ovenController.pause()) {
                    activity.deviceListHandler.sendEmptyMessage(65278);
                } else {
                    // Pause reports failure with its own code 63351 rather than the shared 48059.
                    activity.deviceListHandler.sendEmptyMessage(63351);
                }
                break;


            case 4105:
                if (activity.ovenController.enable()) {
                    activity.deviceListHandler.sendEmptyMessage(61183);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4106:
                if (activity.ovenController.powerOff()) {
                    activity.deviceListHandler.sendEmptyMessage(65518);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4107:
                // msg.obj must be a Bundle holding hour, min, temp and time strings, as built by
                // case 33410. Hour and min are folded into minutes by ValueParser.toMinutes and
                // passed as a string along with the fixed values 120 and 250. On success, the
                // original time text travels on as the obj of message 21043.
                Bundle bundle = (Bundle) msg.obj;
                int startTime = ValueParser.toMinutes(bundle.getString("hour"), bundle.getString("min"));
                if (activity.ovenController.startRoastTimed(bundle.getString("temp"), String.valueOf(startTime), "120", "250")) {
                    Message message = Message.obtain();
                    message.what = 21043;
                    message.obj = bundle.getString("time");
                    activity.deviceListHandler.sendMessage(message);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4108:
                if (activity.ovenController.setRoastOn()) {
                    activity.deviceListHandler.sendEmptyMessage(48042);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4109:
                if (activity.ovenController.turnOffFan()) {
                    activity.deviceListHandler.sendEmptyMessage(52394);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4110:
                if (activity.ovenController.setChildLock()) {
                    activity.deviceListHandler.sendEmptyMessage(43741);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 4111:
                if (activity.ovenController.turnOffRollFork()) {
                    activity.deviceListHandler.sendEmptyMessage(56746);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 26504:
                //刷新当前状态，每20秒轮询一次
                activity.deviceListHandler.sendEmptyMessage(22067);
                // The refresh is rescheduled on activity.workHandler, so polling continues until
                // message 26504 is removed there. Each pass only posts 22067 so the state is read
                // on deviceListHandler.
                activity.workHandler.sendEmptyMessageDelayed(26504, 20 * 1000);
                break;

            case 17476:
                // The program cases report only failure. Success posts nothing.
                if (!activity.ovenController.setProgramA()) {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 8193:
                if (!activity.ovenController.setProgramF()) {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 8194:
                if (!activity.ovenController.setProgramE()) {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 13107:
                if (!activity.ovenController.setProgramG()) {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 21845:
                if (!activity.ovenController.setProgramB()) {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 33410:
                // The remaining time shown on screen is turned into whole minutes by
                // ValueParser.parseMinutes, then split into zero-padded hour and minute strings by
                // TimeFormatter. For example, if parseMinutes returns 90, the result is hour 01
                // and min 30.
                String time = activity.timeCounter.getText().toString();
                Logger2.info(OvenActivity.TAG, "time === " + time);
                String formatted = String.valueOf(ValueParser.parseMinutes(time));
                TimeFormatter timeFormatter = new TimeFormatter(formatted);
                bundle = new Bundle();
                bundle.putString("hour", timeFormatter.getHour());
                bundle.putString("min", timeFormatter.getMinute());
                Logger2.debug(OvenActivity.TAG, "mPvTemp.getCurrentData() =");
                bundle.putString("temp",activity.temperaturePicker.getCurrentData());
                bundle.putString("time", time);
                // handleMessage is called directly, so the timed-roast setup (4107) finishes on
                // this thread before start() is sent. Its result is posted separately, so one run
                // can post both 21043 and 33153.
                handleMessage(obtainMessage(4107, bundle));
                if (activity.ovenController.start()) {
                    activity.deviceListHandler.sendEmptyMessage(33153);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(48059);
                }
                break;

            case 34438:
                if (activity.ovenController.start()) {
                    activity.deviceListHandler.sendEmptyMessage(34695);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(35209);
                }
                break;

            case 9029: {
                // Only the first row matching the mac is renamed to cachedName and saved. An empty
                // result posts 56797.
                List<Device> newdevices =
                        DataSupport.where("mac=?", activity.mac).find(Device.class);
                if (!newdevices.isEmpty()) {
                    Device device = newdevices.get(0);
                    //设置新的名字，然后保存到数据库
                    device.setNickname(activity.cachedName);
                    device.saveThrows();
                    //发送通知，显示当前设备的名字
                    activity.deviceListHandler.sendEmptyMessage(52428);


                } else {
                    activity.deviceListHandler.sendEmptyMessage(56797);
                }
            }
            break;
            case 44461:
                //每10毫秒推进一次进度
                progressTimer = new Timer();
                // The first tick comes after one second. Each OvenProgressTask tick posts its
                // value through deviceListHandler, so the Timer thread never touches views.
                progressTimer.scheduleAtFixedRate(new OvenProgressTask(this), 1000, 10);
                break;

            case 13125: {
                // Archiving happens in order: the rows are backed up under the oven name, the home
                // cards for this mac are deleted, then the rows are queried again and removeflag 1
                // is written through updateAll on the mac, which applies to every row with that
                // mac.
                List<Device> deviceList =
                        DataSupport.where("mac=?", activity.mac).find(Device.class);
                if (!deviceList.isEmpty()) {
                    //设备备份
                    DeviceHelper.archiveRemovedDevice(deviceList,activity.getString(R.string.oven_name));
                    //删除（归档）首页卡片的数据
                    DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", activity.mac);

                    //重新查询设备
                    deviceList = DataSupport.where("mac=?", activity.mac).find(Device.class);
                    if (!deviceList.isEmpty()) {
                        Device device = deviceList.get(0);
                        device.setRemoveflag(1);
                        device.updateAll("mac=?", activity.mac);
                        Log.d(OvenActivity.TAG, "mDeviceMac device setRemoveflag(1) " + activity.mac);
                    }

                    // 61166 is posted whenever the first lookup found a row, even if the re-query
                    // came back empty. 65535 means no device had that mac.
                    activity.deviceListHandler.sendEmptyMessage(61166);
                } else {
                    activity.deviceListHandler.sendEmptyMessage(65535);
                }
            }
                break;

            default:
                break;
        }
    }
}
