/*
 * Holds app-wide mutable static state: a shared list of activities and an integer that starts at
 * nine.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static int num = 9;

}
