/*
 * Pairs a link address with a type index into TYPE_NAMES, so addresses of different link kinds can
 * be compared and printed the same way. The MAC constructor is the only one that fills both
 * fields, always with type 3 (BT_LE) and a MacAddress. Equality and hashing combine the type with
 * the wrapped address's own equals and hashCode.
 */
package com.meizu.lifekit.connection.ble;

/**
 * 链接地址描述类，以实现对不同类型链接地址的统一描述（主要应用在需要类型信息的情况下，如连接状态变迁时）；
 *
 * 类型名称见{@link #TYPE_NAMES}，BT_LE类型的地址对象为{@link MacAddress}
 */
public final class DeviceAddress {	// CHECKSTYLE IGNORE FinalClass FOR NEXT 1 LINE
	private static final String TAG = DeviceAddress.class.getSimpleName();

	public static final String[] TYPE_NAMES = {
        "IPv4",
        "IPv6",
        "BT",
        "BT_LE",
        "unknown",
    };

    int type;
    Object address;

    @Deprecated
    public DeviceAddress() {
    }

    public DeviceAddress(String macAddress) {
    	this.type = 3;
    	this.address = new MacAddress(macAddress);
    }

	public int getType() {
		return type;
	}

	public Object getValue() {
		return address;
	}

		@Override
		public boolean equals(Object o) {
			boolean result = o == this;
			if (!result && o != null && (o instanceof DeviceAddress)) {
				result = ((DeviceAddress)o).type == this.type && ((DeviceAddress)o).address.equals(this.address);
			}
			return result;
		}

		@Override
		public int hashCode() {
        	return type + address.hashCode();
		}

	/** 显示格式：%type_name: %object.toString() */
	@Override
	public String toString() {
		// A BT_LE address prints as, for example, BT_LE: 00:11:22:33:44:55.
		return String.format ("%s: %s", TYPE_NAMES[type], address.toString());
	}
}
