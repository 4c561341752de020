/*
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin), which Maven Central does not serve. Chinese
 * characters become upper-case toneless pinyin through pinyin4j (served); every other character stays as it is.
 * Consecutive characters are joined with the separator, as TinyPinyin does.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(toPinyin(str.charAt(i)));
        }
        return out.toString();
    }

    private static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            // the format above is a valid combination
        }
        return String.valueOf(c);
    }
}
