/*
 * JSON marshaller built on fastjson and exposed as one lazily created shared instance; objects
 * become UTF-8 JSON bytes, and bytes parse back into the requested class.
 */
package com.alibaba.wsf.client.android.marshaller;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

public class JsonMarshaller implements IMarshaller {

    private JsonMarshaller(){}

    public static final JsonMarshaller getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance call, so the instance is created then
     * without any locking.
     */
    private static class SingletonHolder {
        static final JsonMarshaller INSTANCE = new JsonMarshaller();
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public byte[] marshal(Object obj) throws UnsupportedEncodingException {
        if (obj == null) {
            return null;
        }
        String json = JSON.toJSONString(obj);
        return json.getBytes("UTF-8");
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    @SuppressWarnings("unchecked")
    public <R> R unmarshal(byte[] bytes, Class<R> cls) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // A byte[] target returns the input array itself and skips JSON parsing.
        if (byte[].class.equals(cls)) {
            return (R) bytes;
        }

        return JSON.parseObject(bytes, cls);
    }

}
