/*
 * Handles the result of the router admin-password check started from PickFoundDeviceActivity. On
 * success it closes the progress and password dialogs, saves the selected card and finishes the
 * activity. On a state change it closes the progress dialog and shows a toast for either of two
 * error codes.
 */
package com.meizu.lifekit.home;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.router.OperationCallback;

class AdminPwdCallback implements OperationCallback{
    final PickFoundDeviceActivity activity;

    AdminPwdCallback(PickFoundDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // With no selected card, the password dialog stays open, nothing is saved and the activity
        // stays open.
        if (activity.routerCard != null) {
            activity.dialog.dismiss();
            activity.routerCard.save();
            activity.finish();
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // 10010 shows the wrong-password message and 10011 the router-response error; any other
        // state only closes the progress dialog.
        if (state == 10010) {
            ToastUtil.show(activity, R.string.admin_pwd_error);
        } else if (state == 10011) {
            ToastUtil.show(activity, R.string.router_response_error);
        }
    }
}
