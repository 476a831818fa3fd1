/*
 * Hides HomeFragment2's login banner as soon as the account authorization started from that banner
 * reports either an access token or a logged-in account; the result is not used in any other way.
 */
package com.meizu.lifekit.home;

import android.view.View;

import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.haier.account.FlymeLoginListener;

class BannerLoginCallback implements FlymeLoginListener {
    final HomeFragment2 fragment;

    BannerLoginCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetToken(String access_token) {
        fragment.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLogined(FlymeAccount account) {
        fragment.bannerLayout.setVisibility(View.GONE);
    }
}
