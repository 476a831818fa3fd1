package com.meizu.lifekit.utils.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/** Splits text into Chinese characters (read as toneless pinyin by ICU's Han-Latin rules) and runs of other text. */
public class PinyinDictionary {
    private static PinyinDictionary instance;
    private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinDictionary getInstance() {
        if (instance == null) {
            instance = new PinyinDictionary();
        }
        return instance;
    }

    public ArrayList<PinyinSegment> segment(String text) {
        ArrayList<PinyinSegment> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int c = text.codePointAt(i);
            String ch = new String(Character.toChars(c));
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                if (other.length() > 0) {
                    list.add(new PinyinSegment(2, other.toString(), other.toString()));
                    other.setLength(0);
                }
                list.add(new PinyinSegment(1, ch, toPinyin.transliterate(ch).trim()));
            } else {
                other.append(ch);
            }
        }
        if (other.length() > 0) {
            list.add(new PinyinSegment(2, other.toString(), other.toString()));
        }
        return list;
    }
}
