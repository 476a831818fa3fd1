/*
 * Error value made of a numeric code, a short message and an optional detail string. The fields
 * are public and are also reachable through the getters and setters, and subclasses fill them from
 * their own constructors.
 */
package cn.evlera.android.sdk.model.http;

import cn.evlera.android.sdk.model.BaseModel;

public class ErrorInfo extends BaseModel {
    public int code;
    public String errorDetail;
    public String message;

    /**
     * Stores the three values as given; detail may be null, as one DataSyncError constructor
     * passes.
     */
    public ErrorInfo(int code, String message, String errorDetail) {
        this.code = code;
        this.message = message;
        this.errorDetail = errorDetail;
    }

    public int getCode() {
        return this.code;
    }

    public String getErrorDetail() {
        return this.errorDetail;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
