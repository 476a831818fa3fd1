/*
 * Handles messages for a PersonCenterFragment on the given looper. One message code marks the
 * first stored User as uploaded and saves it. Another asks the owner to fetch user info. Other
 * codes are ignored.
 */
package com.meizu.lifekit.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.meizu.lifekit.entity.User;

import java.lang.ref.WeakReference;

import org.litepal.crud.DataSupport;

class UserHandler extends Handler {
    final PersonCenterFragment owner;
    private WeakReference<Fragment> fragmentRef;

    UserHandler(PersonCenterFragment owner, Fragment fragment, Looper looper) {
        super(looper);
        this.owner = owner;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is dropped once the weakly held fragment has been garbage collected.
        if (this.fragmentRef.get() != null) {
            switch (msg.what) {
                case 21760:
                    // Reads the first User row, sets its upload flag and writes the row back.
                    User user = DataSupport.findFirst(User.class);
                    user.setUpload(true);
                    user.saveThrows();
                    return;
                case 22529:
                    this.owner.fetchUserInfo();
                    return;
                default:
                    return;
            }
        }
    }
}
