/*
 * Receives HeartRateDataLoader's completion message and calls setDataAndUpdateView on
 * HeartRateHistoryActivity. The activity is held weakly, so messages that arrive after it is
 * collected are ignored.
 */
package com.meizu.lifekit.devices.bong;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HeartRateHandler extends Handler {
    /**
     * Sent by HeartRateDataLoader once a month's data and caches are in place.
     */
    public static final int ON_DATA_LOAD_FINISH = 0x200;
    private WeakReference<HeartRateHistoryActivity> mWeakReference;
    public HeartRateHandler(HeartRateHistoryActivity activity) {
        mWeakReference =new WeakReference<HeartRateHistoryActivity>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HeartRateHistoryActivity activity = mWeakReference.get();
        if(activity!=null){
            switch (msg.what) {
                case ON_DATA_LOAD_FINISH:
                    //加载完成，设置数据并更新视图
                    activity.setDataAndUpdateView();
                    break;
                default:
                    break;
            }
        }

    }
}
