package com.galdarix.uhome.usdk.api;

/**
 * 消息类型枚举
 */
public enum uSDKMessageTypeConst {

    /**
     * 红外数据
     */
    MESSAGE_INFRARED_DATA("红外数据"),

    /**
     * 生产检测数据
     */
    MESSAGE_CHECKING_RESULT("生产检测数据"),

    /**
     * 大数据
     */
    MESSAGE_BIGDATA("大数据"),

    /**
     * 其他数据
     */
    MESSAGE_OTHER("其他数据"); // 默认其他数据类型

    private final String content;

    uSDKMessageTypeConst(String descript) {
        this.content = descript;
    }

    /**
     * Get instance by ordinal, MESSAGE_OTHER if out of range.
     * @param ordinal ordinal
     * @return Type
     */
    public static uSDKMessageTypeConst getInstance(int ordinal) {
        uSDKMessageTypeConst type;
        try {
            type = values()[ordinal];
        } catch (Exception e) {
            type = MESSAGE_OTHER;
        }
        return type;
    }

    /**
     * Get instance by name, MESSAGE_OTHER if unknown.
     * @param name name
     * @return Type
     */
    public static uSDKMessageTypeConst getInstance(String name) {
        uSDKMessageTypeConst type;
        try {
            type = valueOf(name);
        } catch (Exception e) {
            type = MESSAGE_OTHER;
        }
        return type;
    }

    public String getValue() {
        return content;
    }
}
