/*
 * Drives the learning and sending of remote orders for one television device. startLearning asks
 * the server to learn under fresh names. The status callback then resets the retry count and
 * starts polling, and each poll reply either schedules the next poll through the handler one
 * second later or ends with the learn listener.
 */
package com.meizu.lifekit.devices.konke.control;

import android.content.Context;
import android.os.Handler;

import com.meizu.lifekit.entity.konke.KonkeTv;
import com.meizu.lifekit.utils.log.Logger2;

public class TvControlWrapper {

    private Context context;
    String TAG = "KonkeTvControlWrapper";
    private KonkeTv tv;
    /**
     * Counts the polls since learning started; the handler gives up at 10.
     */
    int retryCount = 0;
    /**
     * Set by stopLearning, and checked before each poll and before success is reported.
     */
    boolean stopped = false;

    private String orderName;
    private String remoteName;


    /**
     * The handler is created without an explicit looper, so the wrapper must be built on a thread
     * that has one, such as the main thread.
     */
    Handler handler = new TvHandler(this);

    TvLearnListener learnListener;

    public TvControlWrapper(KonkeTv konkeTv, Context context) {
        this.tv = konkeTv;
        this.context = context;
    }

    final void pollLearnResult() {
        if (stopped) {
            return; // 停止后不再轮询
        }
        Logger2.log(TAG, "红外学习检测是否成功");
        retryCount++;
        KonkeCloudApi.getInstance(context).queryGeneralRemoteOrderLearnStatus(tv.getKid(), "1", orderName, remoteName, new TvLearnResultCallback(this));
    }

    /**
     * 停止学习结果轮询
     */
    public void stopLearning() {
        stopped = true;
    }

    public void startLearning(TvLearnListener listener) {
        stopped = false;
        this.learnListener = listener;
        long time = System.currentTimeMillis();
        // Both names come from the current time in milliseconds, so a time of 123456 gives
        // orderName tv_123456 and remoteName 123456.
        orderName = "tv_" + time;
        remoteName = time + "";
       KonkeCloudApi.getInstance(context).startLearnGeneralRemoteOrder(tv.getKid(), "1", orderName, remoteName, new TvLearnStatusCallback(this));
    }

    public void sendOrder(String order,TvActionListener listener){
        KonkeCloudApi.getInstance(context).sendGeneralRemoteOrder(tv.getKid(), "1",order,new TvSendCallback(this,listener));
    }
}
