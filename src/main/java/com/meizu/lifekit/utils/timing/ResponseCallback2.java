/*
 * Receives the single success or failure result of a case change request.
 */
package com.meizu.lifekit.utils.timing;

public interface ResponseCallback2 {
    public void onResponse(boolean isSuccess);
}
