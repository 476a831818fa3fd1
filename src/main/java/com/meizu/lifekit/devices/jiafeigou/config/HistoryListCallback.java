/*
 * Receives a camera's history list requested by loadHistory and replaces the manager's historyList
 * with it, so getHistoryList returns the newest list; on failure the old list is kept and an error
 * is logged.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.List;

class HistoryListCallback implements CallBack {

    final KanjiawangJfgManager owner;

    HistoryListCallback(KanjiawangJfgManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object... result) {
        Logger2.error("bluesky", "获取设备历史列表失败");
    }

    @Override
    public void onSucceed(Object... result) {

        owner.historyList = (List<JfgMsgpack.HistoryInfo>) result[0];
    }
}
