/*
 * Gives a list's size with null counted as empty, so callers need no null check.
 */
package com.privebex.huajianghu.utils;

import java.util.List;

public class ListUtils {

    /**
     * The size of a list, 0 for null.
     */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
