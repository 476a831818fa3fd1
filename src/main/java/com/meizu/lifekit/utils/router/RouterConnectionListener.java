/*
 * Success-or-failure callback in which only the failure carries a message string.
 */
package com.meizu.lifekit.utils.router;

public interface RouterConnectionListener {
    public void onSuccess();

    public void onFailure(String message);
}
