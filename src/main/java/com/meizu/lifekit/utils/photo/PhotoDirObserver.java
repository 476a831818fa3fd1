/*
 * Watches the activity's directory and, on a delete event, logs the deleted name and marks the
 * activity for reload, leaving the rescan itself to onResume.
 */
package com.meizu.lifekit.utils.photo;

import android.os.FileObserver;
import android.util.Log;

public class PhotoDirObserver extends FileObserver {
    final PhotoPreviewActivity activity;
    public PhotoDirObserver(PhotoPreviewActivity activity, String dir, int eventMask) {
        super(dir, eventMask);
        this.activity = activity;
    }

    @Override
    public void onEvent(int event, String path) {
        switch (event) {
            case FileObserver.DELETE: {
                Log.d(PhotoPreviewActivity.TAG, "path:" + path);
                activity.reloadPending = true;
                break;
            }
        }
    }
}
