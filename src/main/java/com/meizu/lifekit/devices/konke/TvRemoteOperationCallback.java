/*
 * Closes the progress dialog after a TV action reports back, then refreshes the screen on success
 * or shows a failure toast on error.
 */
package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.control.TvActionListener;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

class TvRemoteOperationCallback implements TvActionListener {
    final TvRemoteActivity activity;

    TvRemoteOperationCallback(TvRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        KonkeDialogUtil.dismissProgressDialog();
        activity.refreshView();
    }

    @Override
    public void onError() {
        KonkeDialogUtil.dismissProgressDialog();
        ToastUtil.show(activity, activity.getString(R.string.konke_operate_fail));
    }
}
