/*
 * Builds styled text that colors each match of a key in one given color.
 */
package com.privebex.huajianghu.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringHelper {

    /**
     * text with every occurrence of key drawn in color.
     */
    public static SpannableStringBuilder getColoringStr(String text, String key, String color) {
        SpannableStringBuilder span = new SpannableStringBuilder(text == null ? "" : text);
        // An empty key is skipped because indexOf("", i) returns i itself and the loop would never
        // end; a null text yields an empty builder.
        if (text != null && key != null && key.length() > 0) {
            int i = text.indexOf(key);
            while (i >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches never overlap: "abab" with "ab"
                // colors [0,2) and [2,4), but "aaa" with "aa" colors only [0,2).
                i = text.indexOf(key, i + key.length());
            }
        }
        return span;
    }
}
