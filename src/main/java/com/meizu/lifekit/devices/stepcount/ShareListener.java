/*
 * Receives results from the Tencent share flow and shows a short toast for each outcome: canceled,
 * failed or completed. StepInfoShareActivity creates it and passes it both to QqShareHelper and to
 * Tencent.handleResultData.
 */
package com.meizu.lifekit.devices.stepcount;

import android.widget.Toast;

import com.meizu.lifekit.R;
import com.tencent.tauth.UiError;

class ShareListener implements com.tencent.tauth.IUiListener {
    final StepInfoShareActivity activity;


    ShareListener(StepInfoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity,R.string.step_toast_share_canceled,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(activity,R.string.step_toast_share_failed,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(activity,R.string.step_toast_share_success,Toast.LENGTH_SHORT).show();
    }
}
