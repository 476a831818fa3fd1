/*
 * Converts text to lowercase pinyin by segmenting it with PinyinDictionary and joining the
 * segments; getInitial builds on getPinyin and substitutes "#" when the result is empty.
 */
package com.meizu.lifekit.utils.pinyin;

import android.text.TextUtils;

import java.util.ArrayList;

public class PinyinHelper {
    public static String getInitial(String hanzi) {
        // Returns the whole joined string, not one character; "#" covers null, empty or
        // unsegmentable input.
        String pinyin = getPinyin(hanzi, true);
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = "#";
        }
        return pinyin;
    }

    public static String getPinyin(String hanzi, boolean firstLetter) {
        ArrayList<PinyinSegment> list = PinyinDictionary.getInstance().segment(hanzi);

        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (PinyinSegment seg : list) {
                // Type-2 segments keep their hanzi text, or only its first character when
                // firstLetter is set; every other segment adds its full pinyin whatever
                // firstLetter is.
                if (2 == seg.type) {
                    if (firstLetter) {
                        sb.append(seg.hanzi.charAt(0));
                    } else {
                        sb.append(seg.hanzi);
                    }
                } else {
                    sb.append(seg.pinyin);
                }
            }
        }

        return sb.toString().toLowerCase();
    }
}
