/*
 * Holds a curtain's raw mode, scroll (opening amount) and online attributes as ResponseValue
 * objects. It has getters only, so these fields stay null unless filled directly, for example by a
 * field-based JSON mapper.
 */
package com.meizu.lifekit.entity.alink.curtain;

import com.meizu.lifekit.entity.alink.HuntKeyOutlet.ResponseValue;

public class CurtainRawData {
    /**
     * mode  模式
     * scroll              开启程度
     * onlineState 是否在线
     */
    private ResponseValue mode;
    private ResponseValue scroll;
    private ResponseValue onlineState;

    public ResponseValue getMode() {
        return mode;
    }

    public ResponseValue getOnlineState() {
        return onlineState;
    }

    public ResponseValue getScroll() {
        return scroll;
    }
}
