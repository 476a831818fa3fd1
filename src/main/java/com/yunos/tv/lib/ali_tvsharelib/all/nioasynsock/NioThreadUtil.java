/*
 * Checks the calling thread by id: isNioThread compares with the running NioMgr thread, asserting
 * if no instance exists or its thread is not running, and isUserThread compares with the id the
 * socket reports.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

class NioThreadUtil {
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    static public boolean isNioThread() {
        return Thread.currentThread().getId() == NioMgr.getInst().getNioThreadId();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    static public boolean isUserThread(AsynSockBase sock) {
        return Thread.currentThread().getId() == sock.getUserThreadId();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    static public void userThreadOpAssert(AsynSockBase sock, String info) {
        if (!isUserThread(sock)) {
            AssertEx.logic(info + " can only be called in the same thread as the socket created", false);
        }
    }
}
