package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' set-up (the served SDK's classes carry no stack map frames, so the
 * JVM refuses to load them): it records that the app initialised analytics and sends
 * nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    /** Whether init has run in this process. */
    public static boolean getInitStatus() {
        return initialized;
    }
}
