/*
 * UI side of the device screen: each message code updates views, shows a toast, or hands off more
 * work. Connection codes 4114, 4105 and 4112 set statusFlag and the status text, and 4112 retries
 * through dataHandler. 4115 shows a live weight and blanks every metric. 4113 fills all metrics
 * from dataManager's last measurement, stores it unless a record from the same minute exists, and
 * requests a new sync. Rename and removal results arrive from FenvatiaDataHandler as 4098/4099 and
 * 4101/4102.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.body2.BodyIndexTexts;
import com.meizu.statsapp.UsageStatsProxy;

import java.text.DecimalFormat;
import java.util.List;

import org.litepal.crud.DataSupport;

class FenvatiaUiHandler extends Handler {
    final FenvatiaActivity activity;

    /**
     * Uses the Handler constructor without a looper, so messages run on the looper of the thread
     * that creates this handler.
     */
    FenvatiaUiHandler(FenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        DecimalFormat df;

        switch (msg.what) {
            case 4098:
                // The new name was saved in lastSyncTime, so it also becomes the title.
                this.activity.setTitleText(this.activity.lastSyncTime);
                ToastUtil.show(this.activity, this.activity.getString(R.string.alter_device_name_success));
                break;
            case 4099:
                ToastUtil.show(this.activity, this.activity.getString(R.string.operate_failed));
                break;
            case 4101:
                UsageStatsProxy mStatsProxy = UsageStatsProxy.getInstance(this.activity, true);
                // Records a removal event tagged with the activity TAG and the value 3329 before
                // leaving the screen.
                mStatsProxy.onEvent("removeDeviceByUser", FenvatiaActivity.TAG, String.valueOf(3329));
                this.activity.onBackPressed();
                break;
            case 4102:
                ToastUtil.show(this.activity, R.string.failed_to_remove_device);
                break;
            case 4105:
                Logger2.info(FenvatiaActivity.TAG, "CONNECT_SUC");
                // Clearing statusFlag turns a pending 4116 timeout into a no-op.
                this.activity.statusFlag = false;
                this.activity.showStatus(R.string.connected_status);
                break;
            case 4112:
                Logger2.info(FenvatiaActivity.TAG, "CONNECT_FAIL");
                this.activity.statusFlag = false;
                this.activity.showStatus(R.string.disconnected_status);
                // goalWeightOffset counts failed attempts, and the menu's connect item resets it
                // to 0. Starting from 0, the first two failures resend 4103 and the third stops at
                // 3, so one menu tap gives at most three attempts.
                this.activity.goalWeightOffset++;
                // retry up to three times
                if (this.activity.goalWeightOffset < 3) {
                    this.activity.dataHandler.sendEmptyMessage(4103);
                }
                break;
            case 4114:
                // statusFlag set to true marks a connection in progress; only in that state does
                // 4116 show the disconnected status.
                this.activity.statusFlag = true;
                this.activity.showStatus(R.string.connecting_status);
                break;
            case 4113:
                Logger2.info(FenvatiaActivity.TAG, "REFRESH_DATA");
                FenvatiaData fenvatiaData = this.activity.dataManager.getLastData();
                if (fenvatiaData != null) {
                    // The ".0" pattern keeps one decimal and drops a leading zero: 65.27 becomes
                    // "65.3" and 0.5 becomes ".5".
                    df = new DecimalFormat(".0");
                    this.activity.weightView.setText(df.format(fenvatiaData.getBodyMass()));
                    String recordDate = fenvatiaData.getRecordDate();
                    // Only the text before the first space is shown, so recordDate must contain a
                    // space or substring throws.
                    this.activity.timeView.setText(recordDate.substring(0, recordDate.indexOf(" ")));

                    this.activity.bmiValueView.setText(String.valueOf(fenvatiaData.getBodyMassIndex()));
                    this.activity.bmiMeasureView.setText(BodyIndexTexts.getFatText(this.activity, fenvatiaData.getBodyMassLevel()));

                    this.activity.muscleValueView.setText(String.valueOf(fenvatiaData.getBodyMusclePer()) + this.activity.getString(R.string.radio_unit));
                    this.activity.muscleMeasureView.setText(BodyIndexTexts.getMoistureText(this.activity, fenvatiaData.getBodyMuscleLevel()));

                    // Two decimals for fat and BMR, so 18.456 becomes "18.46". An exact zero is
                    // shown as "0" rather than the ".00" this pattern would produce.
                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                    if (0.0f != fenvatiaData.getBodyFatPer()) {
                        this.activity.fatValueView.setText((decimalFormat.format(fenvatiaData.getBodyFatPer()) + this.activity.getString(R.string.radio_unit)));
                    } else {
                        this.activity.fatValueView.setText("0" + this.activity.getString(R.string.radio_unit));
                    }
                    this.activity.fatMeasureView.setText(BodyIndexTexts.getFatText(this.activity, fenvatiaData.getBodyFatLevel()));
                    this.activity.moistureValueView.setText(String.valueOf(fenvatiaData.getBodyWaterPer()) + this.activity.getString(R.string.radio_unit));
                    this.activity.moistureMeasureView.setText(BodyIndexTexts.getMoistureText(this.activity, fenvatiaData.getBodyWaterLevel()));

                    this.activity.boneValueView.setText(String.valueOf(fenvatiaData.getBoneMass()) + this.activity.getString(R.string.radio_unit));
                    this.activity.boneMeasureView.setText(BodyIndexTexts.getMoistureText(this.activity, fenvatiaData.getBoneLevel()));
                    float kailv = fenvatiaData.getBmrRate();
                    if (0.0f != kailv) {
                        this.activity.calValueView.setText((decimalFormat.format(kailv) + this.activity.getString(R.string.calories_unit)));
                    } else {
                        this.activity.calValueView.setText("0" + this.activity.getString(R.string.calories_unit));
                    }

                    this.activity.calMeasureView.setText(BodyIndexTexts.getFatText(this.activity, fenvatiaData.getBmrLevel()));
                    this.activity.ageValueView.setText(String.valueOf((int) fenvatiaData.getBodyAge()));
                    this.activity.ageMeasureView.setText(BodyIndexTexts.getMoistureText(this.activity, fenvatiaData.getBodyAgeLevel()));

                    // Weight levels 0 to 3 map to 20, 45, 65 and 80 percent; any other level
                    // leaves the bar as it was.
                    switch (this.activity.getBodyWeightLevel(fenvatiaData.getBodyMass())) {
                        case 0:
                            this.activity.progressView.setProgress(20);
                            break;
                        case 1:
                            this.activity.progressView.setProgress(45);
                            break;
                        case 2:
                            this.activity.progressView.setProgress(65);
                            break;
                        case 3:
                            this.activity.progressView.setProgress(80);
                            break;
                    }

                    // save only if the newest stored record is from another minute
                    List<FenvatiaData> dataList = DataSupport.where("mac=?", this.activity.deviceMac).find(FenvatiaData.class);
                    if (dataList != null && dataList.size() > 0) {
                        // The last row returned by find is treated as the newest stored record.
                        FenvatiaData latestYunmaidData = dataList.get(dataList.size() - 1);
                        Logger2.info(FenvatiaActivity.TAG, "fenvatia database " + latestYunmaidData.getRecordDate() + "===" + recordDate);
                        // Both dates need at least 17 characters, or substring throws. Matching
                        // first 17 characters block the save even when the rest of the dates
                        // differ.
                        if (!latestYunmaidData.getRecordDate().equals(recordDate) && !latestYunmaidData.getRecordDate().substring(0, 17).equals(recordDate.substring(0, 17))) {
                            fenvatiaData.save();
                        }
                    } else {
                        fenvatiaData.save();
                    }
                    // Then refreshes the weight difference against weightTarget and starts another
                    // sync through dataManager.
                    this.activity.showWeightDiff(this.activity.weightTarget);
                    this.activity.dataManager.syncData();
                }
                break;
            case 4115:
                // measuring: show the live weight and clear the other values
                this.activity.weightView.setText((String) msg.obj);
                this.activity.bmiValueView.setText("- -");
                this.activity.bmiMeasureView.setText("- -");
                this.activity.muscleValueView.setText("- -" + this.activity.getString(R.string.radio_unit));
                this.activity.muscleMeasureView.setText("- -");
                this.activity.fatValueView.setText("- -" + this.activity.getString(R.string.radio_unit));
                this.activity.fatMeasureView.setText("- -");
                this.activity.moistureValueView.setText("- -" + this.activity.getString(R.string.radio_unit));
                this.activity.moistureMeasureView.setText("- -");
                this.activity.boneValueView.setText("- -" + this.activity.getString(R.string.radio_unit));
                this.activity.boneMeasureView.setText("- -");
                this.activity.calValueView.setText("- -" + this.activity.getString(R.string.calories_unit));
                this.activity.calMeasureView.setText("- -");
                this.activity.ageValueView.setText("- -");
                this.activity.ageMeasureView.setText("- -");
                this.activity.timeView.setText("- -");
                this.activity.compareWeightView.setText("- -");
                // Progress 0 empties the weight bar while the values are unknown.
                this.activity.progressView.setProgress(0);
                break;
            case 4116:
                // connect timed out while still connecting
                if (this.activity.statusFlag) {
                    this.activity.showStatus(R.string.disconnected_status);
                    return;
                }
                break;
        }
    }
}
