package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): receives the SDK's
 * JSON results ({"code":..., "msg":..., "token":...}).
 */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
