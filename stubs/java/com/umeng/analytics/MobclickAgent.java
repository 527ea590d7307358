package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' event calls (the served SDK's classes carry no stack map frames,
 * so the JVM refuses to load them): the app's page, session and event reports are accepted and
 * sent nowhere.
 */
public class MobclickAgent {

    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onKillProcess(Context context) {
    }
}
