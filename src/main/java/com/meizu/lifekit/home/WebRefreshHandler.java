/*
 * Clears ActivitiesFragment's refresh spinner on message 0x10 and ignores everything else. The
 * fragment is held weakly, so a delayed message for a collected fragment does nothing; unlike the
 * home handlers, it does not check isAdded.
 */
package com.meizu.lifekit.home;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WebRefreshHandler extends Handler {
    private WeakReference<ActivitiesFragment> fragmentRef;
    public WebRefreshHandler(ActivitiesFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ActivitiesFragment fragment = fragmentRef.get();
        if (null != fragment) {
            switch (msg.what) {
                case 0x10:
                    fragment.refreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }
}
