/*
 * Posted to the main looper so BongSourceManager's listeners run on the main thread.
 */
package com.meizu.lifekit.utils.step;

class NotifyRunnable implements Runnable {
    final BongSourceManager owner;
    NotifyRunnable(BongSourceManager owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.dispatchListeners();
    }
}
