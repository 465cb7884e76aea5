/*
 * Holds permission name strings as compile-time constants, so other code can refer to them by
 * field instead of repeating the literal text.
 */
package com.privebex.huajianghu;

public final class Manifest {
    public static final class permission {
        public static final String BATTERY_STATS = "android.permission.BATTERY_STATS";
        public static final String INTERACT_ACROSS_USERS = "android.permission.INTERACT_ACROSS_USERS";
        /**
         * Unlike the others, this name sits under the app's own package rather than under
         * android.permission.
         */
        public static final String JPUSH_MESSAGE = "com.privebex.huajianghu.permission.JPUSH_MESSAGE";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
        public static final String READ_LOGS = "android.permission.READ_LOGS";
        public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    }
}
