/*
 * Result value with a public code, message and raw result string; toString prints all three, with
 * null fields shown as null.
 */
package cn.evlera.android.sdk.model.http;

import cn.evlera.android.sdk.model.BaseModel;

public class ResultInfo extends BaseModel {
    public int code;
    public String message;
    public String resultString;

    public String toString() {
        return "ResultInfo{resultString='" + this.resultString + '\'' + ", code=" + this.code + ", message='" + this.message + '\'' + '}';
    }
}
