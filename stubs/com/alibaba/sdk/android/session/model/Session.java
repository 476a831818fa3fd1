/* Plain stand-in for the Alibaba OneSDK (Baichuan sign-in SDK, not served): a signed-in session. */
package com.alibaba.sdk.android.session.model;

public class Session {
    private final String authorizationCode;

    public Session(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
