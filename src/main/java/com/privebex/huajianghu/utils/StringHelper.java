package com.privebex.huajianghu.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringHelper {

    /**
     * text with every occurrence of key drawn in color.
     */
    public static SpannableString getColoringStr(String text, String key, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text != null && key != null && key.length() > 0) {
            int i = text.indexOf(key);
            while (i >= 0) {
                span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = text.indexOf(key, i + key.length());
            }
        }
        return span;
    }
}
