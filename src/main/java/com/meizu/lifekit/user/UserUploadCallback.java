/*
 * After the server accepts an upload, the first local User row is marked uploaded, and
 * bindFlymeAccount clears the mark on its next write; errors are only logged.
 */
package com.meizu.lifekit.user;

import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.litepal.crud.DataSupport;

class UserUploadCallback implements ResponseCallback {
    final InfoSettingActivity activity;

    UserUploadCallback(InfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String source) {
        // Only the first row is marked, matching the single-row use of the User table elsewhere in
        // this package.
        User updatedUser = DataSupport.findFirst(User.class);
        updatedUser.setUpload(true);
        updatedUser.saveThrows();
    }

    @Override
    public void onError(String error) {
        Logger2.logDebug(InfoSettingActivity.logTag, error);
    }
}
