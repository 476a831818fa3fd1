package com.meizu.lifekit.utils.common;

/** Whether a text is a whole number (digits, optional leading minus), e.g. a result code. */
public class NumericUtil {

    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }
}
