/*
 * Turns one short code of the form %%i:XYZ%% into an int Unicode code point by comparing the whole
 * string against a fixed list of codes. For every listed code the result is 0x1F followed by the
 * same three hex digits, so "%%i:62A%%" returns 0x1F62A. Matching is exact and case-sensitive, so
 * extra spaces, other letter case or codes absent from the list all fall through to -1.
 */
package com.qihoo.push.util;

import android.text.TextUtils;

/**
 * Emoji工具类
 *
 */
public class EmojiMapper {
    /**
     * 将表情的短码转换成具体的emoji unicode值
     * @param shortCode 类似 %%i:601%%
     * @return 具体的emoji unicode值, int类型；未匹配时返回 -1
     */

    public static int toEmojiCodePoint(String shortCode) {
        // TextUtils.equals treats null against a string as unequal, so a null shortCode matches no
        // branch and ends at -1.
        if (TextUtils.equals(shortCode, "%%i:601%%")) {
            // The returned values lie above 0xFFFF, so turning one into text needs a surrogate
            // pair, for example via Character.toChars, not a single char cast.
            return 0x1F601;
        } else if (TextUtils.equals(shortCode, "%%i:602%%")) {
            return 0x1F602;
        } else if (TextUtils.equals(shortCode, "%%i:603%%")) {
            return 0x1F603;
        } else if (TextUtils.equals(shortCode, "%%i:604%%")) {
            return 0x1F604;
        } else if (TextUtils.equals(shortCode, "%%i:605%%")) {
            return 0x1F605;
        } else if (TextUtils.equals(shortCode, "%%i:606%%")) {
            // The codes 607 and 608 have no branch, so they return -1.
            return 0x1F606;
        } else if (TextUtils.equals(shortCode, "%%i:609%%")) {
            return 0x1F609;
        } else if (TextUtils.equals(shortCode, "%%i:60A%%")) {
            // Hex letters in the code are upper-case, matching the digits of the result;
            // "%%i:60a%%" does not match this branch.
            return 0x1F60A;
        } else if (TextUtils.equals(shortCode, "%%i:60B%%")) {
            return 0x1F60B;
        } else if (TextUtils.equals(shortCode, "%%i:60C%%")) {
            return 0x1F60C;
        } else if (TextUtils.equals(shortCode, "%%i:60D%%")) {
            return 0x1F60D;
        } else if (TextUtils.equals(shortCode, "%%i:60F%%")) {
            // 60E is skipped between 60D and 60F.
            return 0x1F60F;
        } else if (TextUtils.equals(shortCode, "%%i:612%%")) {
            // 610 and 611 are not listed; the run resumes at 612.
            return 0x1F612;
        } else if (TextUtils.equals(shortCode, "%%i:613%%")) {
            return 0x1F613;
        } else if (TextUtils.equals(shortCode, "%%i:614%%")) {
            return 0x1F614;
        } else if (TextUtils.equals(shortCode, "%%i:618%%")) {
            return 0x1F618;
        } else if (TextUtils.equals(shortCode, "%%i:61A%%")) {
            return 0x1F61A;
        } else if (TextUtils.equals(shortCode, "%%i:61C%%")) {
            return 0x1F61C;
        } else if (TextUtils.equals(shortCode, "%%i:61D%%")) {
            return 0x1F61D;
        } else if (TextUtils.equals(shortCode, "%%i:61E%%")) {
            return 0x1F61E;
        } else if (TextUtils.equals(shortCode, "%%i:620%%")) {
            return 0x1F620;
        } else if (TextUtils.equals(shortCode, "%%i:621%%")) {
            return 0x1F621;
        } else if (TextUtils.equals(shortCode, "%%i:622%%")) {
            return 0x1F622;
        } else if (TextUtils.equals(shortCode, "%%i:623%%")) {
            return 0x1F623;
        } else if (TextUtils.equals(shortCode, "%%i:624%%")) {
            return 0x1F624;
        } else if (TextUtils.equals(shortCode, "%%i:625%%")) {
            return 0x1F625;
        } else if (TextUtils.equals(shortCode, "%%i:628%%")) {
            return 0x1F628;
        } else if (TextUtils.equals(shortCode, "%%i:629%%")) {
            return 0x1F629;
        } else if (TextUtils.equals(shortCode, "%%i:62A%%")) {
            return 0x1F62A;
        } else if (TextUtils.equals(shortCode, "%%i:62B%%")) {
            return 0x1F62B;
        } else if (TextUtils.equals(shortCode, "%%i:62D%%")) {
            return 0x1F62D;
        } else if (TextUtils.equals(shortCode, "%%i:630%%")) {
            return 0x1F630;
        } else if (TextUtils.equals(shortCode, "%%i:631%%")) {
            return 0x1F631;
        } else if (TextUtils.equals(shortCode, "%%i:632%%")) {
            return 0x1F632;
        } else if (TextUtils.equals(shortCode, "%%i:633%%")) {
            // 634 is absent here, and 636 is absent after 635.
            return 0x1F633;
        } else if (TextUtils.equals(shortCode, "%%i:635%%")) {
            return 0x1F635;
        } else if (TextUtils.equals(shortCode, "%%i:637%%")) {
            return 0x1F637;
        } else if (TextUtils.equals(shortCode, "%%i:638%%")) {
            return 0x1F638;
        } else if (TextUtils.equals(shortCode, "%%i:639%%")) {
            return 0x1F639;
        } else if (TextUtils.equals(shortCode, "%%i:63A%%")) {
            return 0x1F63A;
        } else if (TextUtils.equals(shortCode, "%%i:63B%%")) {
            return 0x1F63B;
        } else if (TextUtils.equals(shortCode, "%%i:63C%%")) {
            return 0x1F63C;
        } else if (TextUtils.equals(shortCode, "%%i:63D%%")) {
            return 0x1F63D;
        } else if (TextUtils.equals(shortCode, "%%i:63E%%")) {
            return 0x1F63E;
        } else if (TextUtils.equals(shortCode, "%%i:63F%%")) {
            return 0x1F63F;
        } else if (TextUtils.equals(shortCode, "%%i:640%%")) {
            // 640 ends one run; 641 through 644 are absent and the next branch resumes at 645.
            return 0x1F640;
        } else if (TextUtils.equals(shortCode, "%%i:645%%")) {
            return 0x1F645;
        } else if (TextUtils.equals(shortCode, "%%i:646%%")) {
            return 0x1F646;
        } else if (TextUtils.equals(shortCode, "%%i:647%%")) {
            return 0x1F647;
        } else if (TextUtils.equals(shortCode, "%%i:648%%")) {
            return 0x1F648;
        } else if (TextUtils.equals(shortCode, "%%i:649%%")) {
            return 0x1F649;
        } else if (TextUtils.equals(shortCode, "%%i:64A%%")) {
            return 0x1F64A;
        } else if (TextUtils.equals(shortCode, "%%i:64B%%")) {
            return 0x1F64B;
        } else if (TextUtils.equals(shortCode, "%%i:64C%%")) {
            return 0x1F64C;
        } else if (TextUtils.equals(shortCode, "%%i:64D%%")) {
            return 0x1F64D;
        } else if (TextUtils.equals(shortCode, "%%i:64E%%")) {
            return 0x1F64E;
        } else if (TextUtils.equals(shortCode, "%%i:64F%%")) {
            // 64F is the highest code handled; anything above it returns -1.
            return 0x1F64F;
        } else {
            // -1 is not a valid code point, so callers can tell a miss from any real result.
            return -1;
        }
    }
}
