/*
 * Sync error whose code and message come from an ErrorType; the three constructors differ only in
 * the detail they store: none, an exception's message, or a given string.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.http.ErrorInfo;

public class DataSyncError extends ErrorInfo {
    public DataSyncError(ErrorType type) {
        super(type.code, type.des, null);
    }

    public DataSyncError(ErrorType type, Exception e) {
        super(type.code, type.des, e.getMessage());
    }

    public DataSyncError(ErrorType type, String errorDetail) {
        super(type.code, type.des, errorDetail);
    }

    public String toString() {
        return "AuthError{code=" + this.code + ", message='" + this.message + '\'' + ", errorDetail='" + this.errorDetail + '\'' + '}';
    }
}
