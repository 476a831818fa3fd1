/*
 * Background loop that, while the activity's running flag is set, checks once a second and posts
 * message 32 to the UI handler whenever videoUrl differs from one fixed stream URL.
 */
package com.meizu.lifekit.devices.mehome;

class FullScreenKeepAliveRunnable implements Runnable {
    final FullScreenActivity activity;

    FullScreenKeepAliveRunnable(FullScreenActivity activity) {
        super();
        this.activity = activity;
    }

    // 运行期间每秒检查一次,不是子码流时通知界面
    @Override
    public void run() {
        while (activity.running) {
            try {
                if (!"http://192.168.1.1/livesubstream.h264".equals(activity.videoUrl))
                    activity.uiHandler.sendEmptyMessage(32);
                // The sleep is inside the try, so an interrupt is only printed and the loop goes
                // on; only clearing running ends it.
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
