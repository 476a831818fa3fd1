/*
 * Receives account results: user info on success, an error string on failure.
 */
package com.meizu.lifekit.utils.account;

public interface AccountListener {
    public void onUserInfo(final FlymeAccount userInfo);

    public void onError(String error);
}
