/*
 * Receives the string returned by an account request for one camera cid and hands it, with the cid
 * given at construction, to the activity's saveTokenAndNotify; errors cause no action.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.meizu.lifekit.utils.account.ResultCallback;
import com.meizu.lifekit.utils.haier.account.ResultData;

class ConfigResultCallback implements ResultCallback<String> {

    final KanjiawangConfigActivity activity;
    final String cid;

    ConfigResultCallback(KanjiawangConfigActivity activity, String cid) {
        this.activity = activity;
        this.cid = cid;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(ResultData<String> result) {
        activity.saveTokenAndNotify(cid, result.data);
    }

}
