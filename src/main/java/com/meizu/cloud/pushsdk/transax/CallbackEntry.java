/*
 * Holds one package's business callback and the signals it subscribes to, as stored in
 * NebulaTransAgent's callbacks map; the setters let a repeat registration from the same package
 * update the entry in place.
 */
package com.meizu.cloud.pushsdk.transax;

import com.meizu.cloud.pushsdk.BusinessCallback;
import com.meizu.nebula.proto.NebulaHeader;

import java.util.List;

public class CallbackEntry {

    private BusinessCallback callback;
    private List<NebulaHeader.Signal> signals;

    public CallbackEntry(){

    }

    public CallbackEntry(BusinessCallback callback, List<NebulaHeader.Signal> signals) {
        this.callback = callback;
        this.signals = signals;
    }

    public BusinessCallback getCallback() {
        return callback;
    }

    public void setCallback(BusinessCallback callback) {
        this.callback = callback;
    }

    public void setSignals(List<NebulaHeader.Signal> signals) {
        this.signals = signals;
    }

    public List<NebulaHeader.Signal> getSignals() {
        return signals;
    }
}
