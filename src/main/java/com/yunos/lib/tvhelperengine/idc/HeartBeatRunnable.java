package com.yunos.lib.tvhelperengine.idc;

class HeartBeatRunnable implements Runnable {

    final IdcCommunicator communicator;

    HeartBeatRunnable(IdcCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void run() {
        communicator.sendHeartBeat();
    }
}
