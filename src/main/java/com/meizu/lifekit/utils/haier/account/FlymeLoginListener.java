package com.meizu.lifekit.utils.haier.account;

import com.meizu.lifekit.utils.account.FlymeAccountInfo;

public interface FlymeLoginListener {
    public void onLogined(FlymeAccountInfo info);
    public void onGetToken(String token);
}
