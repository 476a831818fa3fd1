/*
 * On upload success, sets the upload flag on the first stored User and saves it, so buildUserJson
 * stops returning its data; failures are only logged.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.device2.Logger2;

import org.litepal.crud.DataSupport;

class UserUploadCallback implements ResponseCallback {

  final DeviceSyncManager owner;

  UserUploadCallback(DeviceSyncManager owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String msg) {
    // 设置上传完成标识
    User user = DataSupport.findFirst(User.class);
    user.setUpload(true);
    user.saveThrows();
  }

  @Override
  public void onFailure(String msg) {
    Logger2.logDebug(DeviceSyncManager.TAG, msg);
  }

}
