package com.meizu.lifekit.utils.haier.account;

/**
 * A server reply: its result code and the parsed payload (Haier and Flyme account requests).
 */
public class ResultData<T> {
    public String retCode;
    public String retInfo;
    public String rawResponse;
    public T data;
}
