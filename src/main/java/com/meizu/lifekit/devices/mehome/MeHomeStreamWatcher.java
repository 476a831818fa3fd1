/*
 * Polls the activity once a second while its streaming flag is set. Each time its videoUrl differs
 * from one fixed stream URL, it sends message 32 to the activity's messageHandler.
 */
package com.meizu.lifekit.devices.mehome;

class MeHomeStreamWatcher implements Runnable{

    final MeHomeActivity activity;

    MeHomeStreamWatcher(MeHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.streaming) {
            try {
                if (!"http://192.168.1.1/livesubstream.h264".equals
                        (activity.videoUrl)) {
                    activity.messageHandler.sendEmptyMessage(32);
                }
                // Exceptions, including an interrupt during sleep, are printed and the loop goes
                // on, so it ends only when streaming turns false.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
