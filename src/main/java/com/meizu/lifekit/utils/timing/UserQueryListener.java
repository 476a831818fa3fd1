/*
 * Receives the User loaded from the server, or the failure message.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.entity.User;

public interface UserQueryListener {
  void onUserLoaded(User user);

  void onQueryFailed(String msg);
}
