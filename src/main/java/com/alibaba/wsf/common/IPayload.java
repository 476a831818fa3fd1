/*
 * Message bodies implement this to render themselves as bytes in a named charset.
 */
package com.alibaba.wsf.common;

public interface IPayload {
    public byte[] getBytes(String charsetName);
}
