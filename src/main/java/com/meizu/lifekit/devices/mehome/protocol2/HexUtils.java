/*
 * Formats byte arrays as uppercase hex strings, two characters per byte, as used in SocketWriter's
 * send log.
 */
package com.meizu.lifekit.devices.mehome.protocol2;

/**
 * HEX格式化工具类
 */

public class HexUtils {


    /**
     * 字节数组转16进制字符串
     * @param rawbsrc 要转换的字节数组
     * @return 返回16进制字符串
     */
    public static String toHexString(byte [] rawbsrc){
        String hexstr = null;
        StringBuilder sb = new StringBuilder();
        int ltemp;
        // Null or empty input returns null, not an empty string.
        if (rawbsrc != null && rawbsrc.length != 0) {
            for(int i=0;i<rawbsrc.length;i++){
                // Masking drops sign extension: byte 0xAB (-85) becomes 171, giving "ab" and then
                // "AB"; 0x05 gives "5", which is padded to "05".
                ltemp = rawbsrc[i] & 0xff;
                hexstr = Integer.toHexString(ltemp);
                if(hexstr.length() < 2)
                    sb.append("0");
                sb.append(hexstr.toUpperCase());
            }
            hexstr = sb.toString();
        }
        return hexstr;
    }
}
