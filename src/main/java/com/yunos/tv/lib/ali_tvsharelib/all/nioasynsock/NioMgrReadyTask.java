package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

/** Posted to the user thread once the NIO thread runs: tells the waiting listener the module is ready. */
class NioMgrReadyTask implements Runnable {

    final NioMgr mgr;

    NioMgrReadyTask(NioMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        IAsynSockThreadStatusListener listener = mgr.mThreadListener;
        if (listener != null) {
            mgr.mThreadListener = null;
            listener.onAsynSockThreadReady();
        }
    }
}
