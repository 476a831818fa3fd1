/*
 * Authorization result extending ResultInfo with public token, expiry, scope, token type and uid
 * strings. Only state is set by the constructor; every other field starts null and is filled by
 * the caller. toString prints every added field, tokens included, but not the inherited code,
 * message or resultString.
 */
package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.http.ResultInfo;

public class AuthInfo extends ResultInfo {
    private static final long serialVersionUID = 3915158933918485597L;
    public String accessToken;
    public String expiresIn;
    public String refreshToken;
    public String refreshTokenExpiration;
    public String scope;
    public String state;
    public String tokenType;
    public String uid;

    public AuthInfo(String state) {
        this.state = state;
    }

    public String toString() {
        return "AuthInfo{state='" + this.state + '\'' + ", accessToken='" + this.accessToken + '\'' + ", expiresIn='" + this.expiresIn + '\'' + ", refreshToken='" + this.refreshToken + '\'' + ", refreshTokenExpiration='" + this.refreshTokenExpiration + '\'' + ", tokenType='" + this.tokenType + '\'' + ", scope='" + this.scope + '\'' + ", uid='" + this.uid + '\'' + '}';
    }
}
