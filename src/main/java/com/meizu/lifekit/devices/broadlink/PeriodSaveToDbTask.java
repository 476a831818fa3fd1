/*
 * Saves one SpPeriodTaskData record on a worker thread through LitePal, updating or inserting by
 * device MAC.
 */
package com.meizu.lifekit.devices.broadlink;

import android.os.AsyncTask;

import com.meizu.lifekit.entity.broadlink.SpPeriodTaskData;

import org.litepal.crud.DataSupport;

class PeriodSaveToDbTask extends AsyncTask<Void, Void, Void> {
    private SpPeriodTaskData periodData;


    public PeriodSaveToDbTask(SpPeriodTaskData data) {
        this.periodData = data;
    }

    protected Void saveOrUpdate(Void... params) {
        // If any row already has this MAC, updateAll writes this object's values into every
        // matching row; otherwise save inserts a new row.
        if (!DataSupport.where("devicemac=?", this.periodData.getDeviceMac()).find(SpPeriodTaskData.class).isEmpty()) {
            this.periodData.updateAll("devicemac=?", this.periodData.getDeviceMac());
            return null;
        }
        this.periodData.save();
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveOrUpdate(params);
    }
}
