package com.meizu.lifekit.utils.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PinyinHelperTest {

    @Test
    public void brandInitialsReadChineseAsPinyinAndKeepOnlyTheFirstLetterOfOtherText() {
        assertEquals("aodi", PinyinHelper.getInitial("奥迪"));
        assertEquals("b", PinyinHelper.getInitial("BMW"));
        assertEquals("zhangchenghaval", PinyinHelper.getPinyin("长城Haval", false));
        assertEquals("#", PinyinHelper.getInitial(""));
    }
}
