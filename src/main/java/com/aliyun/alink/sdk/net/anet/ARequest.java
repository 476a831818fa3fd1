/*
 * Input of one request: the string body to send and a free-form caller object.
 */
package com.aliyun.alink.sdk.net.anet;

import java.io.Serializable;

public class ARequest implements Serializable {
    public Object context;
    public String data;
}
