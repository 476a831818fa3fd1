/*
 * Wraps a call to the owner's writeInsideError2File with a fixed string as a Runnable, so the write
 * can be handed to a thread or executor (writeInsideErrorAsync gives it to the report worker).
 */
package com.galdarix.uhome.usdk.api;

class ServerRunnable implements Runnable {
    final SdkEventFirer owner;
    final String data;

    ServerRunnable(SdkEventFirer sdkeventfirer, String s) {
        this.owner = sdkeventfirer;
        this.data = s;
    }

    @Override
    public void run() {
        owner.writeInsideError2File(data);
    }
}
