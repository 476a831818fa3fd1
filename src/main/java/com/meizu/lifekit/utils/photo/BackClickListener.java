/*
 * Closes the given activity when the back view is tapped, with no cleanup of its own.
 */
package com.meizu.lifekit.utils.photo;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;
    BackClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
