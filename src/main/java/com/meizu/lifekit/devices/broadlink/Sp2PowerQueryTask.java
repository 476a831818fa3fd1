/*
 * Reads the plug's current power draw in the background and caches it in Sp2Activity.power and the
 * Sp2CurrentPower table. It then shows the value as text and on the circular progress view. The
 * worker thread writes activity.power, but showPower uses the value returned from doInBackground
 * instead.
 */
package com.meizu.lifekit.devices.broadlink;

import android.os.AsyncTask;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.sp.Sp2CurrentPower;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

import java.util.List;

import org.litepal.crud.DataSupport;

class Sp2PowerQueryTask extends AsyncTask<Void, Void, Float> {
    final Sp2Activity activity;


    Sp2PowerQueryTask(Sp2Activity activity) {
        this.activity = activity;
    }

    protected Float queryPower(Void... params) {
        this.activity.power = SpTaskRepository.getCurrentPower(this.activity.blDevice);
        if (this.activity.power != null) {
            // Rows are matched by the activity's deviceMac. When some exist, the last found row
            // takes the new value and updateAll writes it into every row with that MAC; otherwise
            // a new row is inserted.
            List<Sp2CurrentPower> currentPowerDatas = DataSupport.where("devicemac=?", this.activity.deviceMac).find(Sp2CurrentPower.class);
            if (!currentPowerDatas.isEmpty()) {
                Sp2CurrentPower currentPowerData = currentPowerDatas.get(currentPowerDatas.size() - 1);
                currentPowerData.setCurrentPower(this.activity.power);
                currentPowerData.updateAll("devicemac=?", this.activity.deviceMac);
            } else {
                Sp2CurrentPower assistantData = new Sp2CurrentPower();
                assistantData.setDeviceMac(this.activity.deviceMac);
                assistantData.setCurrentPower(this.activity.power);
                assistantData.save();
            }
        }
        // When getCurrentPower returns null, nothing is stored and null is passed on.
        return this.activity.power;
    }

    protected void showPower(Float power) {
        super.onPostExecute(power);
        if (power != null) {
            String powerStr = this.activity.powerFormat.format(power);
            this.activity.mTvSp2CurrentPower.setText(powerStr + this.activity.getString(R.string.power_unit));
            // progress is the share of a 500 W full scale
            this.activity.mCircleProgress2View.setProgress((int) ((power / 500.0f) * 100.0f));
        } else {
            this.activity.mTvSp2CurrentPower.setText("N/A");
        }
        // Runs for both outcomes.
        this.activity.dismissProgress();
    }

    @Override
    protected Float doInBackground(Void... params) {
        return queryPower(params);
    }

    @Override
    protected void onPostExecute(Float power) {
        showPower(power);
    }
}
