package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng Share (share-core is not served by any registry): the share targets the app
 * offers.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
