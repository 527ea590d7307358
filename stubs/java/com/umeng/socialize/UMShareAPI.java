package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng Share: the hook that receives results coming back from the QQ and WeChat
 * apps. Neither app exists on this host, so there is nothing to receive.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
