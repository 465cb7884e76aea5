// Stand-in for the Vitamio SDK's Vitamio class, which no registry serves: the platform player needs no native
// libraries, so initialising only records that it was done.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static boolean initialize(Context context, int rawId) {
        initialized = true;
        return true;
    }
}
