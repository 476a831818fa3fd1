package com.meizu.lifekit.utils.pinyin;

/** One piece of a segmented text: a Chinese character with its pinyin (type 1), or other text kept as written (type 2). */
public class PinyinSegment {
    public final int type;
    public final String hanzi;
    public final String pinyin;

    PinyinSegment(int type, String hanzi, String pinyin) {
        this.type = type;
        this.hanzi = hanzi;
        this.pinyin = pinyin;
    }
}
