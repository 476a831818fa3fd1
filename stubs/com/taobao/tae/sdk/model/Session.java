// Stand-in for the Taobao TAE SDK's login session.
package com.taobao.tae.sdk.model;

public class Session {
    private final String authorizationCode;

    public Session(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
