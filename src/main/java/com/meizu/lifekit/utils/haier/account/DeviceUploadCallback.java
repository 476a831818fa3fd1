/*
 * Schedules the next sync on DeviceSyncManager only for retCode 00000. Other codes, including
 * 00002 with a list of failed ids, and transport errors do nothing.
 */
package com.meizu.lifekit.utils.haier.account;

class DeviceUploadCallback implements ResultCallback<FailedIdList> {

    final DeviceSyncManager manager;

    DeviceUploadCallback(DeviceSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String errorMessage) {
        // ignore
    }

    @Override
    public void onSuccess(ResultData<FailedIdList> result) {
        if ("00000".equals(result.retCode)) {
            manager.scheduleSync();
        }
    }

}
