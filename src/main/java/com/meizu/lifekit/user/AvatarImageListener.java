/*
 * Volley image callback for the account avatar: a delivered bitmap is shown in the fragment's
 * avatarView, handed to TaskExecutor as an AvatarSaveTask for storage, and followed by message
 * 22529 on refreshHandler 1500 ms later; load errors are ignored.
 */
package com.meizu.lifekit.user;

import android.graphics.Bitmap;

import com.meizu.lifekit.devices.mehome.TaskExecutor;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class AvatarImageListener implements ImageLoader.ImageListener {
    final PersonCenterFragment fragment;

    AvatarImageListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // Volley can call onResponse at once with a null bitmap while the download is still
        // running, and this check skips that call.
        if (bitmap != null) {
            fragment.avatarView.setImageBitmap(bitmap);
            TaskExecutor.getInstance().execute(new AvatarSaveTask(this, bitmap));
            // refreshHandler stays null until the fragment's initData has run.
            if (null != fragment.refreshHandler) {
                fragment.refreshHandler.sendEmptyMessageDelayed(22529, 1500);
            }
        }
    }
}
