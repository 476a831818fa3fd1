/*
 * Unchecked exception carrying a string error code alongside the usual message and cause.
 */
package com.alibaba.wsf.client.android;

public class RequestHandleExecption extends RuntimeException {

    private static final long serialVersionUID = 3472299202948644788L;

    private static String INNER_ERROR_CODE = "INNER_ERROR_CODE";

    /**
     * Constructors that take no code keep INNER_ERROR_CODE; the single-String constructor treats
     * its argument as the code, not the message, so getMessage returns null there.
     */
    private String code = INNER_ERROR_CODE;

    public RequestHandleExecption(){
        super();
    }

    public RequestHandleExecption(String code){
        this.code = code;
    }

    public RequestHandleExecption(String code,String msg,Throwable cause){
        super(msg,cause);
        this.code = code;
    }

    public RequestHandleExecption(String code,Throwable cause){
        super(cause);
        this.code = code;
    }

    public RequestHandleExecption(Throwable cause){
        super(cause);
    }

    public String getCode() {
        return code;
    }
}
