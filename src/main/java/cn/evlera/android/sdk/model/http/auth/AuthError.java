/*
 * Authorization error built on ErrorInfo; it adds two code constants, -1 and -2, and a toString
 * that lists code, message and detail.
 */
package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.http.ErrorInfo;

public class AuthError extends ErrorInfo {
    public static final int ERROR_CODE = -1;
    public static final int ERROR_TOKEN = -2;

    public AuthError(int code, String message, String errorDetail) {
        super(code, message, errorDetail);
    }

    public String toString() {
        return "AuthError{code=" + this.code + ", message='" + this.message + '\'' + ", errorDetail='" + this.errorDetail + '\'' + '}';
    }
}
