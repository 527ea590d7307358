/*
 * Keeps one shared helper that checks and requests a set of runtime permissions (by default
 * external storage read and write plus phone state) from an Activity or Fragment, and reports the
 * outcome through a single stored callback. A request method saves the callback first. It then
 * calls onGranted at once when running below API 23 or when every permission is already held;
 * otherwise it asks the system using request code 1024. The host must forward the system's result
 * to the matching on...PermissionsResult method, which re-checks the grants and calls onGranted or
 * onDenied. The callback and the permission list live on the singleton, so a later request or a
 * setMustPermissions call replaces them for any pending result.
 */
package yc.com.building.helper

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper{
    companion object {
        /**
         * Synchronized lazy initialisation gives every thread the same instance.
         */
        private val instance: Lazy<PermissionHelper> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PermissionHelper() }
        fun getInstance() = instance.value
    }

    /**
     * Each request overwrites this, so a result handler always calls whichever callback was stored
     * last.
     */
    var callback: PermissionCallback? = null
    private var permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)

    fun requestPermissionsFromActivity(activity: Activity, callback: PermissionCallback?){
        this.callback = callback
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback?.onGranted()
            return
        }
        if (checkPermissionsFromActivity(activity)){
            callback?.onGranted()
            return
        }
        // No callback fires here; the outcome only arrives once the host passes its permission
        // result to onActivityPermissionsResult with this same code.
        ActivityCompat.requestPermissions(activity, permissions, 1024)
    }

    fun requestPermissionsFromFragment(fragment: Fragment, callback: PermissionCallback?){
        this.callback = callback
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback?.onGranted()
            return
        }
        if (checkPermissionsFromFragment(fragment)){
            callback?.onGranted()
            return
        }
        fragment.requestPermissions(permissions, 1024)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun checkPermissionsFromActivity(activity: Activity): Boolean {
        val permissionSize = permissions.size
        // With an empty list there is nothing to ask for, so the check passes.
        if (permissionSize == 0) return true
        val permissionArray = ArrayList<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(activity,it) != PackageManager.PERMISSION_GRANTED){
                permissionArray.add(it)
            }
        }
        // Denied permissions are collected, and the check passes only when none were denied, for
        // example two of three granted returns false.
        return permissionArray.isEmpty()
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun checkPermissionsFromFragment(fragment: Fragment): Boolean {
        val permissionSize = permissions.size
        if (permissionSize == 0) return true
        val permissionArray = ArrayList<String>()
        permissions.forEach{
            // requireContext throws if the fragment is not attached to a context.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(),it) != PackageManager.PERMISSION_GRANTED) {
                permissionArray.add(it)
            }
        }
        return permissionArray.isEmpty()
    }

    fun onActivityPermissionsResult(activity: Activity?, requestCode: Int) {
        when (activity) {
            is Activity -> {
                // Any request code other than 1024 reports onDenied even when the permissions are
                // held, and a null activity returns without calling the callback.
                if (requestCode == 1024 && checkPermissionsFromActivity(activity)){
                    callback?.onGranted()
                } else {
                    callback?.onDenied()
                }
                return
            }
            else -> return
        }
    }

    fun onFragmentPermissionsResult(fragment: Fragment?, requestCode: Int) {
        when (fragment) {
            is Fragment -> {
                // The rules match the activity version: the code must be 1024 and every permission
                // granted, and a null fragment produces no callback.
                if (requestCode == 1024 && checkPermissionsFromFragment(fragment)) {
                    callback?.onGranted()
                } else {
                    callback?.onDenied()
                }
                return
            }
            else -> return
        }
    }

    /**
     * Stores the caller's array itself, so later checks and requests use exactly that array.
     */
    fun setMustPermissions(mustPermissions : Array<String>){
        permissions = mustPermissions
    }

    interface PermissionCallback{
        fun onGranted()
        fun onDenied()
    }
}
