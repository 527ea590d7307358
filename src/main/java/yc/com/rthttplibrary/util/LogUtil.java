package yc.com.rthttplibrary.util;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtil {
    public static void msg(String msg) {
        Log.d("LogUtil", String.valueOf(msg));
    }
}
