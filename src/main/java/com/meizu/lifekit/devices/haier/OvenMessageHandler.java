/*
 * Applies the results posted by OvenHandler and OvenProgressTask: each message code updates oven
 * screen widgets, shows a toast, or both. Most cases are single icon or toast changes. 22067 is
 * the polling refresh that reads the device's time attribute and recomputes progress and the start
 * and pause buttons, and 65518 resets the whole screen after power-off. The activity fields
 * totalTime, cachedModel and paused, plus the is_oven_pause preference, are shared state that
 * several cases read or reset.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.OvenData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.device.ValueParser;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

class OvenMessageHandler extends Handler {
    final OvenActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object, so every case runs there.
     */
    OvenMessageHandler(OvenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 43707:
                activity.lightButton.setImageResource(R.drawable.ic_oven_light_selected);
                break;
            case 43724:
                activity.lightButton.setImageResource(R.drawable.ic_oven_light_normal);
                break;
            case 48059:
                ToastUtil.show(activity, activity.getString(R.string.operate_failed));
                break;

            // After a successful start, the 20-second poll (26504) is started on the work handler
            // and the button text switches to pause.
            case 33153:
                ToastUtil.show(activity, "启动成功");
                activity.workHandler.sendEmptyMessage(26504);
                activity.operationText.setText(R.string.oven_pause);
                activity.refreshTouchable();
                break;

            case 65278:
                ToastUtil.show(activity, "暂停成功");
                activity.operationText.setText(R.string.oven_click_start);
                activity.refreshTouchable();
                break;

            case 48042:
                activity.fanButton.setImageResource(R.drawable.ic_oven_fan_selected);
                break;


            case 52394:
                activity.fanButton.setImageResource(R.drawable.ic_oven_fan_normal);
                break;


            case 43690:
                ToastUtil.show(activity, "ctr suc!");
                break;

            case 43741:
                activity.rollForkButton.setImageResource(R.drawable.ic_oven_roll_fork_selected);
                break;


            case 56746:
                activity.rollForkButton.setImageResource(R.drawable.ic_oven_roll_fork_normal);
                break;

            case 21043:
                // cachedModel keeps the time text sent to the oven, so the 22067 poll can close
                // the progress popup once the device reports the same time.
                activity.cachedModel = String.valueOf(msg.obj);
                Logger2.info(OvenActivity.TAG, "startTime = "+activity.cachedModel );
                activity.timeCounter.setText(activity.cachedModel);
                activity.showProgressPopup();
                break;


            case 22067:
                if (activity.ovenController.isReady()) {
                    // This case runs only when the controller is ready. It reads attribute 20v00f
                    // from the device's attribute map as the remaining-time text.
                    uSDKDeviceAttribute timeAttr = activity.device.getAttributeMap().get("20v00f");
                    String time = timeAttr.getAttrvalue();
                    Logger2.debug(OvenActivity.TAG, "time === " + time);
                    if (activity.cachedModel!=null &&activity.cachedModel.equals(time)){
                        activity.dismissPopup(activity.progressPopup);
                    }
                    activity.timeCounter.setText(time);
                    int currentTime = ValueParser.parseMinutes(time);
                    Logger2.debug(OvenActivity.TAG, "current time" + currentTime);
                    Logger2.debug(OvenActivity.TAG, "temp" + activity.ovenController.getTemperature() + "time" + activity.ovenController.getTime());
                    // totalTime only grows: it holds the largest remaining time seen since case
                    // 65518 last reset it to 0, and it is the denominator for progress.
                    if (activity.totalTime < currentTime) {
                        activity.totalTime = currentTime;
                    }
                    Logger2.debug(OvenActivity.TAG, "total time = " + activity.totalTime);
                    int progressIndex = 100;
                    Logger2.debug(OvenActivity.TAG, "progressIndex = " + progressIndex);
                    // progress2 is the share already elapsed. For example, totalTime 60 and
                    // currentTime 45 give (60-45)/60*100 = 25, so the bar below is set to 100 - 25
                    // = 75, the share still remaining.
                    int progress2 = (int) (((float) (activity.totalTime - currentTime) / activity.totalTime) * 100);
                    // The stored pause flag is combined with the controller state. The bar moves
                    // only while cooking and not flagged paused; paused and flagged changes only
                    // the label; any other combination leaves the buttons unchanged.
                    activity.paused = activity.pauseStatusPrefs.getBoolean("is_oven_pause",false);
                    if (activity.ovenController.isCooking()&&!activity.paused) {
                        /**
                          * 判断当前的状态是否是暂停，烤箱的暂停
                         */
                        Logger2.debug(OvenActivity.TAG, "oven is start");

                            activity.pauseButton.setVisibility(View.VISIBLE);
                            activity.startButton.setVisibility(View.GONE);
                            activity.progressView.setProgressAndLabels(100 - progress2, "", ""); //这个就设置进度条的进度
                            activity.operationText.setText(R.string.oven_pause);

                    } else if(activity.ovenController.isPaused()&&activity.paused){
                        Logger2.debug(OvenActivity.TAG, "oven is pause");

                            activity.pauseButton.setVisibility(View.VISIBLE);
                            activity.startButton.setVisibility(View.GONE);
                            activity.operationText.setText(R.string.oven_click_start);
                    }

                    // A remaining time of exactly 00:00 counts as finished: the light and
                    // roll-fork icons, the bar and the buttons return to idle, but totalTime is
                    // kept.
                    if (time.equals("00:00")) {
                        activity.lightButton.setImageResource(R.drawable.ic_oven_light_normal);//设备灯的状态

                        activity.rollForkButton.setImageResource(R.drawable.ic_oven_roll_fork_normal);//Roll fork(旋转叉)
                        activity.progressView.setProgressAndLabels(0, "", "");
                        activity.startButton.setVisibility(View.VISIBLE);
                        activity.pauseButton.setVisibility(View.GONE);
                    }

                    activity.refreshTouchable();
                }

                break;
            case 4100:
                //更新当前的进度
                activity.progressView.setProgressAndLabels((Integer) msg.obj, "", "");
                activity.touchLayout.setTouchable(false);
                break;

            case 34695:
                // Follows a successful start from code 34438. The current remaining time is saved
                // as totalTime on the last OvenData row the query returns for this mac, and the
                // bar is set to full.
                uSDKDeviceAttribute timeAttr = activity.device.getAttributeMap().get("20v00f");
                String time = timeAttr.getAttrvalue();
                Logger2.debug(OvenActivity.TAG, "time === " + time);
                activity.timeCounter.setText(time);
                int currentTime = ValueParser.parseMinutes(time);
                Logger2.debug(OvenActivity.TAG, "time format ===" + ValueParser.parseMinutes(time));
                List<OvenData> ovenDataList = DataSupport.where("mac=?", activity.mac).find(OvenData.class);
                if (!ovenDataList.isEmpty()) {
                    OvenData ovenData = ovenDataList.get(ovenDataList.size() - 1);
                    ovenData.setTotalTime(currentTime);
                    ovenData.saveThrows();
                }
                activity.dismissPopup(activity.progressPopup);
                activity.progressView.setProgressAndLabels(100, "", "");
                activity.pauseButton.setVisibility(View.VISIBLE);
                activity.startButton.setVisibility(View.GONE);

                activity.refreshTouchable();
                break;

            case 35209:
                activity.dismissPopup(activity.progressPopup);
                ToastUtil.show(activity, activity.getString(R.string.haier_operate_failed));
                break;

            case 52428:
                activity.setTitleText(activity.cachedName);
                ToastUtil.show(activity, activity.getString(R.string.alter_device_name_success));
                break;


            case 61166:
                // The removal is reported to usage statistics with the value 519, then the screen
                // is closed through onBackPressed.
                UsageStatsProxy.getInstance(activity, true).onEvent("removeDeviceByUser", OvenActivity.TAG, String.valueOf(519));
                activity.onBackPressed();
                break;

            case 65535:
                ToastUtil.show(activity, R.string.failed_to_remove_device);
                break;
            case 56797:
                ToastUtil.show(activity,  activity.getString(R.string.operate_failed));
                break;

            case 61183:
                activity.powerButton.setImageResource(R.drawable.ic_oven_power_selected);
                break;

            case 65518:
                activity.powerButton.setImageResource(R.drawable.ic_oven_power_normal);
                activity.fanButton.setImageResource(R.drawable.ic_oven_fan_normal);
                activity.lightButton.setImageResource(R.drawable.ic_oven_light_normal);
                activity.rollForkButton.setImageResource(R.drawable.ic_oven_roll_fork_normal);
                activity.progressView.setProgressAndLabels(0, "", "");
                activity.startButton.setVisibility(View.VISIBLE);
                activity.pauseButton.setVisibility(View.GONE);
                //当表示已经烤完之后，标记全局totalTIme为0
                activity.totalTime = 0;
                //表示已经停止，将其标记为false
                activity.paused = false;
                // The cleared flag is written back with apply(), so the next 22067 poll reads it
                // as not paused.
                activity.prefsEditor.putBoolean("is_oven_pause", activity.paused);
                activity.prefsEditor.apply();
                activity.refreshTouchable();
                break;

            default:
                break;
        }
    }
}
