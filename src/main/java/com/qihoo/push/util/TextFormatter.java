/*
 * Replaces emoji short codes in a push text with the characters EmojiMapper maps them to, and
 * returns the text untouched when emoji display is off.
 */
package com.qihoo.push.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats push texts for display.
 */
public class TextFormatter {
    /**
     * The match includes the %% delimiters, so EmojiMapper is given the whole code.
     */
    private static final Pattern SHORT_CODE = Pattern.compile("%%i:[0-9A-Za-z]+%%");

    /**
     * With emoji set, each short code such as %%i:601%% that EmojiMapper knows becomes its emoji;
     * unknown codes stay as they are.
     */
    public static String format(String text, boolean emoji) {
        if (TextUtils.isEmpty(text) || !emoji) {
            return text;
        }
        Matcher m = SHORT_CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int codePoint = EmojiMapper.toEmojiCodePoint(m.group());
            // Character.toChars yields a surrogate pair for code points above U+FFFF; a result of
            // zero or less keeps the code text.
            String replacement = codePoint > 0 ? new String(Character.toChars(codePoint)) : m.group();
            // quoteReplacement stops a $ or a backslash in the replacement from being read as a
            // group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
