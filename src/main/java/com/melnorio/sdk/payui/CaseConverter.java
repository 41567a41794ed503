package com.melnorio.sdk.payui;

/**
 * CaseConverter
 */
public class CaseConverter {
    
    public static String toLowerCase(String src) {
        //强制转成局部最终值
        final char[] toUpperCase = src.toCharArray();
        StringBuilder msg = new StringBuilder();
        for (int i = 0, n = toUpperCase.length; i < n; i++) {
            //使用基本类型
            char s = toUpperCase[i];
            if (s >= 65 && s <= 90) {
                s = (char) (s - 65 + 97);
                msg.append((char)s);
            } else {
                msg.append((char)s);
            }
        }
        return msg.toString();
    }
}
