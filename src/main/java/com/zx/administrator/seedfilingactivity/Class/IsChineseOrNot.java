/*
 * Decides how to read a string by turning its characters back into ISO-8859-1 bytes, decoding
 * those as UTF-8, and falling back to GB2312 when the UTF-8 result holds U+FFFD or U+FFFF; a match
 * on a fixed marker string forces the UTF-8 result.
 */
package com.zx.administrator.seedfilingactivity.Class;

import java.io.UnsupportedEncodingException;

public class IsChineseOrNot {

    /**
     * 字符串中不含 U+FFFD 和 U+FFFF 时返回 true，否则返回 false
     * @param chineseStr
     * @return
     */
    public static final boolean isChineseCharacter(String chineseStr){
        // A null argument throws NullPointerException here.
        char[] charArray = chineseStr.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            if (!((charArray[i] >= 0 && charArray[i] < 0xFFFD) || (charArray[i] > 0xFFFD && charArray[i] < 0xFFFF))) {
                return false;
            }
        }

        return true;
    }

    public static final boolean isSpecialCharacter(String str){
        if(str.contains("ï¿½")){
            return true;
        }
        return false;
    }

    public static String getResult(String str){
        String result = "";
        try {
            // For example, chars U+00E4 U+00BD U+00A0 give bytes E4 BD A0, one valid three-byte
            // UTF-8 sequence, so UTF-8 is kept; a lone U+00C4 decodes to U+FFFD and switches the
            // result to GB2312.
            String utf8 = new String(str.getBytes("ISO-8859-1"), "UTF-8");
            boolean chi = isChineseCharacter(utf8);
            boolean spe = isSpecialCharacter(str);

            // The marker check runs on the input, not on the decoded text, and overrides a failed
            // character check.
            if(spe){
                chi = true;
            }
            if (!chi) {
                result = new String(str.getBytes("ISO-8859-1"), "GB2312");
            }else{
                result = utf8;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
