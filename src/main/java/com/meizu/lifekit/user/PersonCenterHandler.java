/*
 * Main-thread handler created in PersonCenterFragment.initData; code 22528, which UserLoadCallback
 * sends with a User as obj, shows that user through showUserInfo, and other codes are ignored.
 */
package com.meizu.lifekit.user;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.entity.User;

class PersonCenterHandler extends Handler {
    final PersonCenterFragment fragment;

    PersonCenterHandler(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 22528: {
                User user = (User) msg.obj;
                fragment.showUserInfo(user);
                break;
            }
        }
    }
}
