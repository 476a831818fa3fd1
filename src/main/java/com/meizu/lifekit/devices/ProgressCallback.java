/*
 * Receives progress values as floats and a separate finish notice.
 */
package com.meizu.lifekit.devices;

public interface ProgressCallback {

    public void onProgressUpdate(float progress);

    public void onFinished();
}
