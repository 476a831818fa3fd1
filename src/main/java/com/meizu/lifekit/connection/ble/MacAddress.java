/*
 * Holds a Bluetooth MAC string in colon form and derives byte and numeric views from it. toBytes
 * parses the string and toLong packs those bytes. equals and hashCode go through toLong, so two
 * strings that differ only in hex letter case compare equal.
 */
package com.meizu.lifekit.connection.ble;

/**
 * 用于描述蓝牙Mac地址
 */
public final class MacAddress {
    String address = "00:00:00:00:00:00";

    public MacAddress(String macAddress) {
    	address = macAddress;
    }

    /**
     * 功能描述：获取Mac地址的long形数值
     */
    public long toLong() {
        long mac = 0;
        byte[] bytes = toBytes();
        mac = bytes[0] & 0xFF;
        for (int i = 1; i < bytes.length; i++) {
            // Shifts in one byte at a time, high byte first, so 00:11:22:33:44:55 becomes
            // 0x001122334455.
            mac = (mac << 8) | (bytes[i] & 0xFF);
        }
        return mac;
    }

    /**
     * 功能描述：该方法返回一个长度为6的byte数组，byte[0]中是mac地址高字节
     * 示例：00:11:22:33:44:55
     * byte[0]=00,  byte[1]=11, byte[2]=22, byte[3]=33, byte[4]=44, byte[5]=55
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[6];
        for (int i = 0; i < bytes.length; i++) {
            // Reads the two hex digits at offsets 0, 3, 6, 9, 12 and 15, so the string needs the
            // XX:XX:XX:XX:XX:XX layout. Any other layout makes parseInt or substring throw.
            bytes[i] = (byte) Integer.parseInt(address.substring(i * 3, (i + 1) * 3 - 1), 16);
        }
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = (o == this) ;
        if (!result && o != null && (o instanceof MacAddress)) {
            result = (toLong() == ((MacAddress) o).toLong());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the 48-bit value.
        return (int)toLong();
    }

    @Override
    public String toString() {
        return address;
    }
}
