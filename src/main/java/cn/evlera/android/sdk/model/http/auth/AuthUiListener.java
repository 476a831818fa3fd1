/*
 * Callbacks for an authorization flow: cancellation, an AuthError on failure, or an AuthInfo on
 * success.
 */
package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.http.UiListener;

public interface AuthUiListener extends UiListener {
    void onCancel();

    void onError(AuthError authError);

    void onSucess(AuthInfo authInfo);
}
