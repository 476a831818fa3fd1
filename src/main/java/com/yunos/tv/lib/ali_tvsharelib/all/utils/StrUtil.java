package com.yunos.tv.lib.ali_tvsharelib.all.utils;

/**
 * <p>
 * 字符相关的多数工具函数.
 * </p>
 */
public class StrUtil {

    /**
     * 若指定的字符串序列有效(非空.), 返回true. 反之返回false.
     * 
     * @param s 要检查的字符串.
     * @return
     */
    public static boolean isValidCharSequence(CharSequence s) {
        return ((s != null) && (s.length() > 0));
    }

    /**
     * 若指定的字符串有效(非空.), 返回true. 反之返回false.
     * 
     * @param s 要检查的字符串.
     * @return
     */
    public static boolean isValidStr(String s) {
        return ((s != null) && (s.length() > 0));
    }

}
