/*
 * Holds a JfgCommandImpl reference and is passed as the fping callback in playVideo, where its
 * onSucceed does nothing.
 */
package com.talririo.publicApi;

import com.talririo.jfglibrary.interfaces.UdpCallBack;

class FpingCallBack implements UdpCallBack {
    final JfgCommandImpl ref;

    FpingCallBack(JfgCommandImpl jfgCommandImpl) {
        this.ref = jfgCommandImpl;
    }

    @Override
    public void onSucceed(Object... args) {
    }
}
