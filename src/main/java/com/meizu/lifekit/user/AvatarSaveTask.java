/*
 * Saves the downloaded avatar through IconStore under the key "avatar", the same key
 * PersonCenterFragment.applyAvatar loads at start-up.
 */
package com.meizu.lifekit.user;

import android.graphics.Bitmap;

import com.meizu.lifekit.utils.account.IconStore;

class AvatarSaveTask implements Runnable {

    final Bitmap bitmap;
    final AvatarImageListener listener;

    AvatarSaveTask(AvatarImageListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        IconStore.saveIconBitmap(bitmap, "avatar");
    }
}
