/*
 * Reads the app's label, version name and package info from the package manager.
 */
package app.utils

import android.content.Context
import android.content.pm.PackageInfo

/**
 * The app's label and version name, read from the package manager.
 */
object AppUtils {
    @JvmStatic
    fun getAppName(context: Context?): String {
        // A null context gives "" instead of a lookup.
        if (context == null) return ""
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    @JvmStatic
    fun getVersionName(context: Context?): String {
        if (context == null) return ""
        // A null versionName also becomes "".
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Uses APP.getInstance() when context is null; getPackageInfo throws NameNotFoundException for
     * a package that is not installed.
     */
    @JvmStatic
    fun getPackageInfo(context: Context?, packageName: String): PackageInfo =
        (context ?: yc.com.building.base.APP.getInstance()).packageManager.getPackageInfo(packageName, 0)
}
