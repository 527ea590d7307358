package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the carrier one-key login SDK (not served by any registry; a sign-in service that
 * needs a SIM card and the carrier's gateway). This host has neither, so every check and token
 * request fails with the SDK's "no SIM card" result (600007), and the app falls back to its SMS
 * login as it does on such a device. Like the SDK, it answers after the call returns, on the main
 * thread.
 */
public class PhoneNumberAuthHelper {
    private static final String NO_SIM = "{\"carrierFailedResultData\":\"\",\"code\":\"600007\",\"msg\":\"未检测到sim卡\",\"requestCode\":0,\"requestId\":\"\",\"vendorName\":\"\"}";
    private static PhoneNumberAuthHelper sInstance;
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper();
        sInstance.listener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void checkEnvAvailable(int type) {
        noSim();
    }

    public void getLoginToken(Context context, int timeout) {
        noSim();
    }

    private void noSim() {
        TokenResultListener to = listener;
        if (to != null) new Handler(Looper.getMainLooper()).post(() -> to.onTokenFailed(NO_SIM));
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
