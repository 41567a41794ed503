/*
 * Lowercases only the ASCII letters A to Z. Every other character is copied unchanged, including
 * accented and non-Latin letters.
 */
package com.melnorio.sdk.payui;

/**
 * CaseConverter
 */
public class CaseConverter {
    
    public static String toLowerCase(String src) {
        final char[] chars = src.toCharArray();
        StringBuilder lower = new StringBuilder();
        for (int i = 0, n = chars.length; i < n; i++) {
            char s = chars[i];
            if (s >= 'A' && s <= 'Z') {
                // Shifts by the fixed ASCII distance: 'C' (67) becomes 67 - 65 + 97 = 99, which is
                // 'c'.
                s = (char) (s - 'A' + 'a');
                lower.append(s);
            } else {
                lower.append(s);
            }
        }
        return lower.toString();
    }
}
