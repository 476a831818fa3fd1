/*
 * Applies an AccountSession result to DeviceSyncManager only when retCode is 00000. Any other
 * code, and any failure, leave the manager's state untouched.
 */
package com.meizu.lifekit.utils.haier.account;

class AccountValidateCallback implements ResultCallback<AccountSession> {

    final DeviceSyncManager manager;

    AccountValidateCallback(DeviceSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String errorMessage) {
        // ignore
    }

    @Override
    public void onSuccess(ResultData<AccountSession> result) {
        if ("00000".equals(result.retCode)) {
            // The session is written to preferences first, then set on the manager, and only then
            // is a sync scheduled with it in place.
            FlymeAccountHelper.saveHaierAccount(manager.context, result.data);
            manager.session = result.data;
            manager.scheduleSync();
            manager.setLoginInProgress(true);
        }
    }
}
