package yc.com.building.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mmkv.MMKV;


/**
 * The application: the static instance that repositories, view models and caches reach, the
 * install channel, and the one "logged in elsewhere" flag that the observers set under several
 * names when the server reports a token conflict.
 */
public class APP extends Application {

    private static APP sInstance;

    /** Set when the server reports that the account logged in on another device. */
    public static boolean timingSuspended = false;

    public static final UserSession userSession = new UserSession();

    /** The install channel, from the UMENG_CHANNEL meta-data. */
    private String channel = "Umeng";

    public static APP getInstance() {
        return sInstance;
    }

    public String getChannel() {
        return channel;
    }

    public static void setTimingSuspended(boolean value) {
        timingSuspended = value;
    }

    public static void setTokenChanged(boolean value) {
        timingSuspended = value;
    }

    public static void setLoginElsewhere(boolean value) {
        timingSuspended = value;
    }

    public static void jumpLogin(boolean value) {
        timingSuspended = value;
    }

    public static void singlePointOnline(boolean value) {
        timingSuspended = value;
    }

    public static final class UserSession {
        public void setForceLogout(boolean value) {
            timingSuspended = value;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        MMKV.initialize(this);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
