/* Stand-in for the Sina Weibo share SDK (not served): a share request goes to the Weibo client by intent when its package is
 * on the device; with no Weibo client it is answered as failed through the handler intent extras. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
    static final String KEY_ERR_CODE = "_weibo_resp_errcode";
    static final String KEY_ERR_MSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = true;
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || handler == null || !intent.hasExtra(KEY_ERR_CODE)) return false;
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(KEY_ERR_CODE, 2);
                response.errMsg = intent.getStringExtra(KEY_ERR_MSG);
                handler.onResponse(response);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                       String token, WeiboAuthListener listener) {
                if (!registered || activity == null || request == null) return false;
                try {
                    activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    activity.startActivity(new Intent().setPackage("com.sina.weibo")
                            .putExtra("_weibo_appKey", appKey).putExtra("_weibo_transaction", request.transaction));
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    // no Weibo client: answered as failed below
                }
                Intent intent = new Intent(activity.getIntent());
                intent.putExtra(KEY_ERR_CODE, 2);
                intent.putExtra(KEY_ERR_MSG, "Weibo is not installed");
                handleWeiboResponse(intent, activity instanceof IWeiboHandler.Response ? (IWeiboHandler.Response) activity : null);
                return false;
            }
        };
    }
}
