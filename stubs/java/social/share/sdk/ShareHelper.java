package social.share.sdk;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the share SDK's share call (not served by any registry). Sharing hands the link to
 * the QQ or WeChat app, and neither is installed on this host, so every share starts and then
 * fails as it does on a device without that app.
 */
public class ShareHelper {
    private static ShareHelper sInstance;
    private UMShareListener listener;

    public static ShareHelper getInstance() {
        if (sInstance == null) sInstance = new ShareHelper();
        return sInstance;
    }

    public void setShareListener(Activity activity, UMShareListener listener) {
        this.listener = listener;
    }

    public void shareWeb(String title, String url, String description, int iconRes, SHARE_MEDIA media) {
        if (listener == null) return;
        listener.onStart(media);
        listener.onError(media, new IllegalStateException(media + " is not installed"));
    }
}
