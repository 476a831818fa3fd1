/*
 * Clears the store page's refresh spinner when STOP_REFRESH arrives, which StoreRefreshListener
 * posts with a 2 second delay; other messages are ignored.
 */
package com.meizu.lifekit.home;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class StoreRefreshHandler extends Handler {
    public static final int STOP_REFRESH = 0x10;

    /**
     * Held weakly so a pending delayed message does not keep the fragment alive; if it has been
     * collected the message is dropped.
     */
    private WeakReference<StoreFragment> mWeakReference;

    public StoreRefreshHandler(StoreFragment fragment) {
        mWeakReference = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StoreFragment fragment = mWeakReference.get();
        if (null != fragment) {
            switch (msg.what) {
                case STOP_REFRESH:
                    fragment.refreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }
}
