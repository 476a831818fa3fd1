package com.alibaba.wsf.client.android.marshaller;

import java.io.UnsupportedEncodingException;

/**
 * 序列化/反序列化接口.
 */
public interface IMarshaller {

    /**
     * 序列化对象
     * 
     * @param obj
     * @return byte[]
     */
    byte[] marshal(Object obj) throws UnsupportedEncodingException;

    /**
     * 反序列化为对象
     * 
     * @param bytes
     * @param cls
     * @return Object
     */
    <R> R unmarshal(byte[] bytes, Class<R> cls) throws UnsupportedEncodingException;

}
