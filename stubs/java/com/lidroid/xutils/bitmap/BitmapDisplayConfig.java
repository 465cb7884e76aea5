package com.lidroid.xutils.bitmap;

/**
 * Stand-in for xUtils 2's BitmapDisplayConfig, which no registry serves: the display settings
 * handed to the load callbacks (the callers only pass it on).
 */
public class BitmapDisplayConfig {
}
