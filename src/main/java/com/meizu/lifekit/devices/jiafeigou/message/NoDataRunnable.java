/*
 * Posted to the UI thread by MessageCallBack when a reply carries no messages; shows the no-data
 * footer text and hides the footer spinner.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.view.View;

import com.meizu.lifekit.R;

class NoDataRunnable implements Runnable {
    final MessageCallBack callBack;

    NoDataRunnable(MessageCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.activity.footerText.setText(R.string.kanjiawang_no_data);
        callBack.activity.footerText.setVisibility(View.VISIBLE);
        callBack.activity.footerProgress.setVisibility(View.INVISIBLE);
    }
}
