/*
 * Runs the threshold refresh on the given Looper's thread. The Handler reacts to
 * MSG_REFRESH_THRESHOLD, and each send posts it 3000 * 100 = 300000 ms ahead, so counts decay
 * every 300 seconds once start is called.
 */
package com.meizu.nebula;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressLint({
        "NewApi", "HandlerLeak"
})
public class AndroidSecurityInterface extends AbsSecurityInterface {
    private Handler mHandler;

    @SuppressWarnings("deprecation")
    public AndroidSecurityInterface(Looper looper) {
        super("AndroidSecurityInterface");
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_REFRESH_THRESHOLD) {
                    refreshThreshold();
                }
            }
        };
    }

    @Override
    protected void sendRefreshMsg() {
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_THRESHOLD, 3000 * 100);
    }

}
