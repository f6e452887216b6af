/*
 * Turns text into toneless, lowercase pinyin one char at a time through pinyin4j. getPingYin keeps
 * each character's whole reading, and getFirstSpell keeps only its first letter. Any char that
 * pinyin4j cannot convert is appended unchanged.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names: other characters are kept as they are.
 */
public class PinyinUtils {

    /**
     * A new format is built for every character: lowercase and without tone numbers, so a
     * character gives "lao" rather than "lao3".
     */
    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    /**
     * Returns null when pinyin4j has no reading for the char (digits, Latin letters, punctuation)
     * or rejects the format. A character with several readings always takes the first one.
     */
    private static String pinyinOf(char c) {
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format());
            return pinyin == null || pinyin.length == 0 ? null : pinyin[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /**
     * The whole pinyin, e.g. "劳力士" gives "laolishi".
     */
    public static String getPingYin(String text) {
        StringBuilder out = new StringBuilder();
        // A null or empty text gives "", and an unconvertible char is kept as itself, so "A1"
        // stays "A1".
        if (text != null) {
            for (char c : text.toCharArray()) {
                String pinyin = pinyinOf(c);
                out.append(pinyin == null ? String.valueOf(c) : pinyin);
            }
        }
        return out.toString();
    }

    /**
     * The first letter of each character's pinyin, e.g. "劳力士" gives "lls".
     */
    public static String getFirstSpell(String text) {
        StringBuilder out = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                String pinyin = pinyinOf(c);
                // Appends a char either way: the character itself when there is no reading, or the
                // first letter of its reading; so Latin letters keep their case.
                out.append(pinyin == null ? c : pinyin.charAt(0));
            }
        }
        return out.toString();
    }
}
