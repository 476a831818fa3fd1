/*
 * Result of one request, carried as an untyped data object.
 */
package com.aliyun.alink.sdk.net.anet;

import java.io.Serializable;

public class AResponse implements Serializable {
    public Object data;
}
