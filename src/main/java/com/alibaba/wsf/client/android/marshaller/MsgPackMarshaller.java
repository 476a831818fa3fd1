/*
 * MessagePack marshaller held as one eagerly created instance; each call builds a fresh
 * MessagePack, registers the class if it has no template, then writes or reads.
 */
package com.alibaba.wsf.client.android.marshaller;

import lombok.SneakyThrows;
import org.msgpack.MessagePack;

/**
 * 封装msgpack序列化/反序列化.
 */
public class MsgPackMarshaller implements IMarshaller {

	private static MsgPackMarshaller instance = new MsgPackMarshaller();

	private MsgPackMarshaller() {

	}

	public static IMarshaller getInstance() {
		return instance;
	}

	/**
	 * Registration is needed when lookup throws, which is how a class without a template is
	 * detected here.
	 */
	private boolean needRegister(Class<?> cls, MessagePack msgpack) {
		boolean regist = false;
		try {
			msgpack.lookup(cls);
		} catch (Exception e) {
			regist = true;
		}

		return regist;
	}

	@Override
	@SneakyThrows
	public byte[] marshal(Object obj) {
		// A new MessagePack per call means registrations never carry over from one call to the
		// next.
		MessagePack msgpack = new MessagePack();
		Class<?> cls = obj.getClass();
		if (needRegister(cls, msgpack)) {
			msgpack.register(cls);
		}
		return msgpack.write(obj);
	}

	@Override
	@SneakyThrows
	public <R> R unmarshal(byte[] bytes, Class<R> cls) {
		MessagePack msgpack = new MessagePack();
		if (needRegister(cls, msgpack)) {
			msgpack.register(cls);
		}
		return msgpack.read(bytes, cls);
	}

}
