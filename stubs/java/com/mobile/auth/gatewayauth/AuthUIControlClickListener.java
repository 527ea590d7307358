package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the carrier one-key login SDK: clicks on the SDK's own login page.
 */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
