/*
 * Turns heart-rate updates into calls on the thread that created the handler, which is the main
 * thread in HeartRateFragment.onActivityCreated, sending each message code to the matching
 * fragment method. HeartRateListener posts these messages from its callbacks. The fragment is held
 * through a weak reference, so pending messages don't keep it alive, and they are dropped once it
 * has been collected.
 */
package com.meizu.lifekit.devices.bong.view;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.entity.bong.BongHeartRateData;

import java.lang.ref.WeakReference;

class HeartRateHandler extends Handler {
    /**
     * The codes are distinct multiples of 16. obj carries an Integer for RESULT_SUCCESS and
     * ON_MEASURE_PROGRESS, and a BongHeartRateData for ON_GET_HEART_RATE_DATA.
     */
    static final int ON_GET_HEART_RATE_DATA = 16;

    static final int RESULT_SUCCESS = 32;
    static final int ON_MEASURE_PROGRESS = 48;
    static final int MEASURE_TIME_OUT = 64;
    static final int MEASURE_REALLY_STARTED = 80;
    private WeakReference<HeartRateFragment> fragmentRef;

    public HeartRateHandler(HeartRateFragment heartRateFragment) {
        this.fragmentRef = new WeakReference<HeartRateFragment>(heartRateFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HeartRateFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        switch (msg.what) {

            case RESULT_SUCCESS:
                // Unboxes the Integer posted by onHeartRateMeasured. isEffective false makes
                // showMeasuredRate persist the value, and lastHeartRate is updated afterwards so
                // later restores show it.
                int result = (int) msg.obj;
                //显示具体数字， 有效性，分数
                fragment.showMeasuredRate(result, false, 100);
                fragment.lastHeartRate = result;
                break;
            case ON_MEASURE_PROGRESS:
                int progress = (int) msg.obj;
                fragment.showProgress(progress);
                break;
            case ON_GET_HEART_RATE_DATA:
                BongHeartRateData data = (BongHeartRateData) msg.obj;
                fragment.showHeartRateResult(data);
                break;
            case MEASURE_REALLY_STARTED:
                fragment.onMeasureStarted();
                break;
            case MEASURE_TIME_OUT:
                fragment.onMeasureTimeout();
                break;
            default:
                break;
        }
    }
}
