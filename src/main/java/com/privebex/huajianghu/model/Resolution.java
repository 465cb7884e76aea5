/*
 * Maps a video's up to four stream URLs to quality labels and back. getAvailableResolutions builds
 * the label list from the URLs that are non-empty, and getUrlByResolution turns a chosen label
 * into a URL, falling back to other fields when the preferred one is empty. Both read the fields
 * directly and test them with TextUtils.isEmpty, so null and "" are treated alike, and the "" the
 * getters write back changes neither result.
 */
package com.privebex.huajianghu.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Resolution implements Serializable{
    /**
     * The four labels are both what getAvailableResolutions returns and the case keys
     * getUrlByResolution matches, so changing one text changes both sides together.
     */
    private static final String TYPE_1080 = "1080";
    private static final String TYPE_HIGH = "高清";
    private static final String TYPE_NORMAL = "标清";
    private static final String TYPE_BASE = "流畅";

    private String base_url ;
    private String main_url ;
    private String high_url ;
    private String highest_url;
    /**
     * Consults only base_url, main_url and high_url; highest_url is not part of this check.
     */
    public boolean noCanPlayUrl(){
        return TextUtils.isEmpty(base_url) && TextUtils.isEmpty(main_url) && TextUtils.isEmpty(high_url);
    }

    public String getBase_url() {
        if (base_url == null) {
            base_url = "";
        }
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public String getMain_url() {
        if (main_url == null) {
            main_url = "";
        }
        return main_url;
    }

    public void setMain_url(String main_url) {
        this.main_url = main_url;
    }

    public String getHigh_url() {
        if (high_url == null) {
            high_url = "";
        }
        return high_url;
    }

    public void setHigh_url(String high_url) {
        this.high_url = high_url;
    }

    public String getHighest_url() {
        if (highest_url == null) {
            highest_url = "";
        }
        return highest_url;
    }

    public void setHighest_url(String highest_url) {
        this.highest_url = highest_url;
    }

    /**
     * Labels come out in a fixed order. "1080" comes first when highest_url or main_url is
     * non-empty, then high, normal and base for
     * each non-empty URL. With only main_url set, the result is {"1080", "标清"}.
     */
    public String[] getAvailableResolutions(){
        List<String> clarity = new ArrayList<>();
        if(!TextUtils.isEmpty(highest_url) || !TextUtils.isEmpty(main_url)){
            clarity.add(TYPE_1080);
        }
        if(!TextUtils.isEmpty(high_url)){
            clarity.add(TYPE_HIGH);
        }

        if(!TextUtils.isEmpty(main_url)){
            clarity.add(TYPE_NORMAL);
        }

        if(!TextUtils.isEmpty(base_url)){
            clarity.add(TYPE_BASE);
        }
        // With no usable URL the method returns null rather than an empty array, so callers must
        // check for null.
        if (clarity.size() == 0) {
            return null;
        }
        // Copies the list into an array in insertion order, which keeps the fixed label order.
        String[] clarities = new String[clarity.size()];
        for (int i = 0; i < clarities.length; i++) {
            clarities[i] = clarity.get(i);
        }
        return clarities;
    }

    /**
     * Each label tries its own URL first and then falls back. TYPE_HIGH tries high, then main,
     * then base; TYPE_NORMAL tries main, base, high; TYPE_BASE tries base, main, high; "1080"
     * tries only highest, then main. So every label from getAvailableResolutions resolves to a
     * non-empty URL. An unknown label, or no non-empty match, gives "". A null label throws
     * NullPointerException, as Java's switch on a String does. Example: with only base_url set,
     * TYPE_HIGH returns base_url.
     */
    public String getUrlByResolution(String resolution){
        switch (resolution){
            case TYPE_1080:
                if(!TextUtils.isEmpty(highest_url)){
                    return highest_url;
                }else if(!TextUtils.isEmpty(main_url)){
                    return main_url;
                }
                break;
            case TYPE_NORMAL:
                if(!TextUtils.isEmpty(main_url)){
                    return main_url;
                }else if(!TextUtils.isEmpty(base_url)){
                    return base_url;
                }else if(!TextUtils.isEmpty(high_url)){
                    return high_url;
                }
                break;
            case TYPE_BASE:
                if(!TextUtils.isEmpty(base_url)){
                    return base_url;
                }else if(!TextUtils.isEmpty(main_url)){
                    return main_url;
                } else if(!TextUtils.isEmpty(high_url)){
                    return high_url;
                }
                break;

            case TYPE_HIGH:
                if(!TextUtils.isEmpty(high_url)){
                    return high_url;
                }else if(!TextUtils.isEmpty(main_url)){
                    return main_url;
                } else if(!TextUtils.isEmpty(base_url)){
                    return base_url;
                }
                break;

            default:
                break;

        }
        return "";
    }
}
