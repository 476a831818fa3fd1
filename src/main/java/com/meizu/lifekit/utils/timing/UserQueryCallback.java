/*
 * Turns the user query response into a User through the owner's parseUserJson, which also stores
 * it. It then reports either the User or the raw message to the optional listener.
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.meizu.lifekit.entity.User;

class UserQueryCallback implements ResponseCallback {

  final DeviceSyncManager owner;
  final UserQueryListener callback;

  UserQueryCallback(DeviceSyncManager owner, UserQueryListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess(String msg) {
    // the response holds account tokens, so its content is not logged
    Log.e(DeviceSyncManager.TAG, "queryDataFromServer ");
    User user = owner.parseUserJson(msg);
    if (callback != null && user != null) {
      callback.onUserLoaded(user);
    } else if (callback != null) {
      callback.onQueryFailed(msg);
    }
  }

  @Override
  public void onFailure(String msg) {
    if (callback != null) callback.onQueryFailed(msg);
  }

}
