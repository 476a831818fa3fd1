package com.meizu.lifekit.devices.stepcount;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Receives the result of Weibo authorization and stores the new access token. This lets
 * WeiboShareHelper load the token for later share requests. Cancel and error are ignored.
 */
class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboShareHelper shareHelper;

    WeiboAuthCallback(WeiboShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle bundle) {
        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
        // Tokens are saved through WeiboTokenStore with the helper's context, the same store that
        // sendMessage loads from.
        WeiboTokenStore.save(this.shareHelper.context, newToken);
    }

    @Override
    public void onWeiboException(WeiboException weiboexception) {
    }
}
