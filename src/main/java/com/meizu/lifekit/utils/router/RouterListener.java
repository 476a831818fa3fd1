/*
 * Callback for an int status reason, a measurement record, and a boolean flag change.
 */
package com.meizu.lifekit.utils.router;

public interface RouterListener {
    public void onStatus(int reason);

    public void onMeasured(int ucNo, String mac, String name, float totalLen);

    public void onFlagChanged(boolean router);
}
