/*
 * Holds the Bluetooth GATT service, characteristic and descriptor UUIDs as shared constants, each
 * built once when the class initializes from a 16-bit value placed in the Bluetooth base UUID
 * 0000xxxx-0000-1000-8000-00805f9b34fb. Constants named after standard services and
 * characteristics, such as device information and glucose, carry their assigned numbers; the rest
 * are named only by their hex value. The class keeps no state besides these immutable UUIDs, so
 * any code can compare against them.
 */
package com.calrovia.ble.bean;

import java.util.UUID;

/**
 * 蓝牙服务特征值信息
 */
public class GattUuids {

    /**
     * 0x180A is the standard Device Information service; MANUFACTURER_NAME through PNP_ID and
     * REGULATORY_CERT_LIST are standard characteristics defined inside it.
     */
    public static final UUID DEVICE_INFO_SERVICE        = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID CUSTOM_SERVICE_8A81        = UUID.fromString("00008a81-0000-1000-8000-00805f9b34fb");
    public static final UUID CUSTOM_CHAR_8A82           = UUID.fromString("00008a82-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor, which a client writes
     * on a characteristic to turn notifications or indications on or off.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Compare a discovered UUID against these CHAR_ constants with equals, since == compares
     * object identity and fromString always builds a new object.
     */
    public static final UUID CHAR_7802				= UUID.fromString("00007802-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A21				= UUID.fromString("00008a21-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A22				= UUID.fromString("00008a22-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A23				= UUID.fromString("00008a23-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A20				= UUID.fromString("00008a20-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_7809				= UUID.fromString("00007809-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A91				= UUID.fromString("00008a91-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A92				= UUID.fromString("00008a92-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A90				= UUID.fromString("00008a90-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_7801				= UUID.fromString("00007801-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A11				= UUID.fromString("00008a11-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A10				= UUID.fromString("00008a10-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_780A				= UUID.fromString("0000780a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8AA1				= UUID.fromString("00008aa1-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8AA2				= UUID.fromString("00008aa2-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8AA0				= UUID.fromString("00008aa0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_7803				= UUID.fromString("00007803-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A31				= UUID.fromString("00008a31-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A32				= UUID.fromString("00008a32-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_8A30				= UUID.fromString("00008a30-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_7892				= UUID.fromString("00007892-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_7889				= UUID.fromString("00007889-0000-1000-8000-00805f9b34fb");

    /**
     * UUID.fromString parses hex without regard to case and toString prints lowercase, so
     * CHAR_8A24 prints as 00008a24-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID CHAR_8A24				= UUID.fromString("00008A24-0000-1000-8000-00805f9b34fb");
    /**
     * CHAR_8A22_ALT parses to the same bits as CHAR_8A22 despite the uppercase, so equals,
     * hashCode and map lookups treat the two as one key.
     */
    public static final UUID CHAR_8A22_ALT				= UUID.fromString("00008A22-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_7882				= UUID.fromString("00007882-0000-1000-8000-00805f9b34fb");

    public static final UUID MANUFACTURER_NAME          = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public static final UUID MODEL_NUMBER               = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL_NUMBER              = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID HARDWARE_REVISION          = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_REVISION          = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID SOFTWARE_REVISION          = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public static final UUID SYSTEM_ID                  = UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb");
    public static final UUID PNP_ID                     = UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb");
    
    
    public static final UUID REGULATORY_CERT_LIST       = UUID.fromString("00002a2a-0000-1000-8000-00805f9b34fb");
    /**
     * 0x1808 is the standard Glucose service; measurement (0x2A18), measurement context (0x2A34)
     * and feature (0x2A51) are characteristics defined in it.
     */
    public static final UUID GLUCOSE_SERVICE            = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    public static final UUID GLUCOSE_MEASUREMENT        = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    public static final UUID GLUCOSE_MEASUREMENT_CONTEXT        = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb");
    public static final UUID GLUCOSE_FEATURE        = UUID.fromString("00002a51-0000-1000-8000-00805f9b34fb");


    /**
     * Every constant is built during class initialization, so a malformed string would throw
     * IllegalArgumentException and make the whole class fail on first access.
     */
    public static final UUID CHAR_78A2             = UUID.fromString("000078a2-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_A400             = UUID.fromString("0000A400-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_A402             = UUID.fromString("0000A402-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_A401             = UUID.fromString("0000A401-0000-1000-8000-00805f9b34fb");
    
    
    /**
     * SERVICE_FEE7 and CHAR_78E9 use uppercase hex like CHAR_A400, which parsing accepts
     * unchanged.
     */
    public static final UUID SERVICE_FEE7            = UUID.fromString("0000FEE7-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_78E9             = UUID.fromString("000078E9-0000-1000-8000-00805f9b34fb");
    

}
