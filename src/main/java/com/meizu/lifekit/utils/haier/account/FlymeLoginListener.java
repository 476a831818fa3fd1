/*
 * Receives a login result, which is null on failure, and a fetched token.
 */
package com.meizu.lifekit.utils.haier.account;

import com.meizu.lifekit.utils.account.FlymeAccount;

public interface FlymeLoginListener {
    public void onLogined(FlymeAccount info);
    public void onGetToken(String token);
}
