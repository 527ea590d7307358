package social.share.sdk.config;

import android.content.Context;

/**
 * Stand-in for the share SDK's configuration builder (not served by any registry): it keeps the
 * QQ and WeChat keys and the FileProvider authority the app hands it, as the SDK does; the
 * stand-in's share call needs none of them.
 */
public class ShareConfigBuilder {
    private static ShareConfigBuilder sConfig;

    private String qqId, qqKey, weChatId, weChatSecret, fileProvider;

    public ShareConfigBuilder setQQ(String id, String key) {
        qqId = id;
        qqKey = key;
        return this;
    }

    public ShareConfigBuilder setWeChat(String id, String secret) {
        weChatId = id;
        weChatSecret = secret;
        return this;
    }

    public ShareConfigBuilder setFileProvider(String authority) {
        fileProvider = authority;
        return this;
    }

    public void init(Context context) {
        sConfig = this;
    }
}
