/*
 * Passes a server-loaded User to the fragment's uiHandler as message 22528 so PersonCenterHandler
 * shows it on the main thread; a null user and query failures are ignored.
 */
package com.meizu.lifekit.user;

import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.timing.UserQueryListener;

class UserLoadCallback implements UserQueryListener {
    final PersonCenterFragment fragment;

    UserLoadCallback(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserLoaded(User user) {
        if (user == null) {
            return;
        }

        fragment.uiHandler.obtainMessage(22528, user).sendToTarget();
    }

    @Override
    public void onQueryFailed(String error) {

    }
}
