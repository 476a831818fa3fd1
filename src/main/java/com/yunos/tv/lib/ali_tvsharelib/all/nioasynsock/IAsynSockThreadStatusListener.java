package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

public interface IAsynSockThreadStatusListener {
    void onAsynSockThreadReady();
}
