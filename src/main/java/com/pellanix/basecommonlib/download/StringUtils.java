package com.pellanix.basecommonlib.download;

import android.text.TextUtils;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Checks on user-typed text (comments, file names).
 */
public class StringUtils {

    /**
     * Matches code points U+1F000–U+1F7FF, written as surrogate pairs, and single chars
     * U+2600–U+27FF.
     */
    private static final Pattern EMOJI = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Text with every line break and tab replaced by a space. */
    public static String replaceLineBlanks(String text) {
        if (text == null) {
            return "";
        }
        // Each tab, CR or LF becomes one space, so "a\r\nb" gives "a  b" with two spaces.
        return text.replaceAll("[\\t\\r\\n]", " ");
    }

    /** The words of the text joined without the spaces between them. */
    public static String stringTokenizer(String text) {
        if (text == null) {
            return "";
        }
        // The default delimiters are space, tab, newline, carriage return and form feed. For
        // example, "a b\tc" gives "abc".
        StringTokenizer tokenizer = new StringTokenizer(text);
        StringBuilder sb = new StringBuilder();
        while (tokenizer.hasMoreTokens()) {
            sb.append(tokenizer.nextToken());
        }
        return sb.toString();
    }

    /** True when the text holds a Chinese character. */
    public static boolean isChinese(String text) {
        // Covers U+4E00–U+9FA5 only. The pattern is compiled on every call.
        return text != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /** True when the text holds a letter or a digit. */
    public static boolean judgeContainsStr(String text) {
        // Only ASCII letters and digits count.
        return text != null && Pattern.compile("[a-zA-Z0-9]").matcher(text).find();
    }

    /** True when the text holds an emoji. */
    public static boolean checkEmoji(String text) {
        return text != null && EMOJI.matcher(text).find();
    }
}
