/*
 * Carries one device operation's outcome, unfinished, succeeded or failed, plus two untyped
 * payload slots that devices fill with the buffer, a peer address or an accepted connection.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

class NioOpRet {
    enum NioOpStat {
        unfinished, succ, failed
    }

    private NioOpStat mOpStat;
    public Object data1;
    public Object data2;

    public NioOpStat getOpStat() {
        return mOpStat;
    }

    public boolean isOpSucc() {
        // Asking for success before an outcome is set asserts.
        AssertEx.logic(mOpStat != NioOpStat.unfinished);
        return (NioOpStat.succ == mOpStat);
    }

    public void setOpResult(boolean bResult) {
        mOpStat = (bResult) ? NioOpStat.succ : NioOpStat.failed;
    }

    public void setOpUnfinished() {
        mOpStat = NioOpStat.unfinished;
    }
}
