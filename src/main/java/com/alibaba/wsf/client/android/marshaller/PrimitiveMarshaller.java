/*
 * Marshaller that passes every call straight to the static PrimitiveMarshal methods; unlike the
 * other marshallers it has a public constructor rather than a shared instance.
 */
package com.alibaba.wsf.client.android.marshaller;

import com.alibaba.wsf.common.PrimitiveMarshal;

import java.io.UnsupportedEncodingException;

/**
 * primitive marshaller.
 */
public class PrimitiveMarshaller implements IMarshaller {

    @Override
    public byte[] marshal(Object obj) throws UnsupportedEncodingException {
        return PrimitiveMarshal.marshal(obj);
    }

    @Override
    public <R> R unmarshal(byte[] bytes, Class<R> cls) throws UnsupportedEncodingException {
        return PrimitiveMarshal.unmarshal(bytes, cls);
    }
}
