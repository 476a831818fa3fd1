/*
 * Counts down the results of one sendCommands batch and forwards a single result to the caller
 * when the shared counter reaches zero. It sends 0 if every command reported 0, otherwise 8.
 * Example: results 0, 0 and 5 for three commands give 8 after the third arrives.
 */
package com.meizu.lifekit.connection.message;

import java.util.concurrent.atomic.AtomicInteger;

class CommandBatchCallback extends ResultCallback {
    final ControlDevice device;
    final AtomicInteger pendingCount;
    final ResultCallback callback;
    final Command[] commands;
    /**
     * Compared with commands.length, so null entries in the array still count toward the total
     * needed for success.
     */
    AtomicInteger successCount = new AtomicInteger();

    CommandBatchCallback( ControlDevice device, AtomicInteger pendingCount, ResultCallback callback, Command[] commands ) {
        this.device = device;
        this.pendingCount = pendingCount;
        this.callback = callback;
        this.commands = commands;
    }

    @Override
    public void onResult( int ret ) {
        if( ret == 0 )
            successCount.incrementAndGet();

        if( pendingCount.decrementAndGet() == 0 && callback != null )
            callback.onResult( successCount.get() == commands.length ? 0 : 8 );
    }
}
