/*
 * Finishes a login started from the embedded browser. When a token arrives, session cookies are
 * cleared. When the account is known, loginType picks how the page is told: 1 calls the page's
 * appLogin script with the escaped phone value, and 2 loads the mall app login address with that
 * value and the activity's url. Other types and a null account do nothing.
 */
package com.meizu.lifekit.home;

import android.net.Uri;
import android.webkit.CookieManager;

import java.util.Locale;

import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.haier.account.FlymeLoginListener;

class LoginRedirectCallback implements FlymeLoginListener {
    final EmbeddedBrowserActivity activity;
    final int loginType;

    LoginRedirectCallback(EmbeddedBrowserActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void onGetToken(String access_token) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
    }

    @Override
    public void onLogined(FlymeAccount account) {
        switch (loginType) {
            case 1:
                if (account != null) {
                    String url = String.format("javascript:appLogin('%s');", escapeJsString(account.getPhone()));
                    activity.webView.loadUrl(url);
                }
                break;
            case 2:
                if (account != null) {
                    String url = String.format("https://mall.vendor.example/member/app_login?token=%s&useruri=%s", Uri.encode(account.getPhone()), Uri.encode(activity.url));
                    activity.webView.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
