/*
 * Countdown that dismisses the list picker dialog when it finishes; ticks do nothing, so only the
 * total duration matters.
 */
package com.meizu.lifekit.utils.widget;

import android.os.CountDownTimer;

class ListDismissTimer extends CountDownTimer {

    final ListItemClickListener itemListener;

    ListDismissTimer(ListItemClickListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.itemListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        itemListener.dialog.dismiss();
    }
}
