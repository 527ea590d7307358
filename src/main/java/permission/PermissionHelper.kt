/*
 * Decides whether a set of runtime permissions is granted and reports the result through
 * PermissionCallback. request stores the callback. It then either reports success at once or asks
 * the system, using request code 1024. The host activity must pass its permission result on to
 * onRequestPermissionsResult, which checks the permissions again and calls onGranted or onDenied
 * on the stored callback.
 */
package permission

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {

    /**
     * These permissions are checked unless setPermissions is called, which replaces the whole
     * array rather than adding to it.
     */
    private var permissions: Array<String> = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    )
    private var callback: PermissionCallback? = null

    fun setPermissions(mustPermissions: Array<String>) {
        permissions = mustPermissions
    }

    fun request(activity: Activity, callback: PermissionCallback?) {
        this.callback = callback

        // Below API 23 permissions are granted at install time, so success is reported without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback?.onGranted()
        } else {
            if (hasPermissions(activity)){
                callback?.onGranted()
            } else
                ActivityCompat.requestPermissions(activity, permissions, 1024)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun hasPermissions(activity: Activity): Boolean {
        // An empty set counts as granted, so request calls onGranted without asking the system.
        if (permissions.isEmpty()) {
            return true
        }

        val permissionList = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission)
            }
        }
        return permissionList.size == 0
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int) {
        // Success needs both request code 1024 and every permission now granted; another code, or
        // a partial grant, calls onDenied.
        if (requestCode == 1024 && hasPermissions(activity)) {
            callback?.onGranted()
        } else {
            callback?.onDenied()
        }
    }

    interface PermissionCallback {
        fun onGranted()

        fun onDenied()
    }
}
