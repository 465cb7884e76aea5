package com.privebex.huajianghu.utils;

public class NumberFormatUtil {
	/**
     * 中文单位数组
     */
    static String[] units = { "", "十", "百", "千", "万", "十万","百万","千万", "亿", "十亿", "百亿", "千亿", "万亿" };

    /**
     * 中文数字数组
     */
    static char[] numArray = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };

    /**
     * Spells a non-negative int in Chinese numerals. For example, 1005 gives 一千零五, because only
     * the first zero in a run is written. For 10, the loop builds 一十零, then the leading 一 and the
     * trailing 零 are stripped, leaving 十.
     */
    public static String foematInteger(int num) {

        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // A negative number puts '-' in val, and Integer.valueOf("-") then throws
            // NumberFormatException.
            int m = Integer.valueOf(val[i] + "");
            boolean isZero = (m == 0);
            String unit = units[len - 1 - i];
            if (isZero) {
                if (i > 0 && '0' == val[i - 1]) {
                    // 不需要添加零
                } else {
                    sb.append(numArray[m]);
                }
            } else {
                sb.append(numArray[m]);
                sb.append(unit);
            }
        }
        String retun_val = sb.toString();
        if(retun_val.indexOf("一十")==0){
        	retun_val = retun_val.substring(1);
        }
        // The length check keeps 0 as 零 instead of stripping it to an empty string.
        if(retun_val.length() > 1 && retun_val.lastIndexOf("零") == retun_val.length()-1){
        	retun_val = retun_val.substring(0 ,retun_val.length() -1);
        }
        return retun_val;
    }
}
