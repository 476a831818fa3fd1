/*
 * Runs on its own thread from playVideo, waiting briefly for the device to get relays before
 * connecting to the peer through JniPlay.
 */
package com.talririo.publicApi;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.utils.NetUtils;

class PeerConnectTask implements Runnable {
    final String cid;
    final boolean mediaEnable;
    final JfgDevice dv;
    final JfgCommandImpl ref;

    PeerConnectTask(JfgCommandImpl jfgCommandImpl, String cid, boolean mediaEnable,
                    JfgDevice dv) {
        this.ref = jfgCommandImpl;
        this.cid = cid;
        this.mediaEnable = mediaEnable;
        this.dv = dv;
    }

    @Override
    public void run() {

        // Polls up to 20 times at 100 ms, so it waits at most about 2 seconds; an interrupt ends
        // the wait early.
        for (int i = 0; i < 20; i++) {
            if (ref.hasRelay(cid)) {
                break;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        ref.log("  >>>>>  connect to peer !");
        // Connects even if no relay appeared, using the relay list of the device object captured
        // when the task was created.
        JniPlay.ConnectToPeer(cid, true, NetUtils.getInstance(ref.context)
                .getJfgNetType(), mediaEnable, dv.os, dv.relayList, false, false);
    }
}
