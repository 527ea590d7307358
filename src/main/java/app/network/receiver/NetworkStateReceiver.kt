/*
 * Turns a connectivity broadcast into a connected flag, stores it in NetworkStateHolder and posts
 * it on the LiveDataBus "network_state" channel. Below Android M it reads the active NetworkInfo.
 * From M on, the active network must report Wi-Fi or cellular transport. A value is posted only
 * when it differs from the held one.
 */
package app.network.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.base.state.NetworkStateHolder
import yc.com.building.livedata.LiveDataBus

public class NetworkStateReceiver : BroadcastReceiver {

    public constructor() : super() {
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // With a null context this casts null to a non-null type, which throws; the catch
            // below swallows it and no state changes.
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val activeNetworkInfo = manager.getActiveNetworkInfo()
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    this.updateNetworkState(true)
                    return
                }
            } else {
                val activeNetwork = manager.getActiveNetwork()
                if (activeNetwork !== null) {
                    val capabilities = manager.getNetworkCapabilities(activeNetwork)
                    if (capabilities !== null) {
                        val hasTransport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        if (hasTransport) {
                            this.updateNetworkState(true)
                            return
                        } else {
                            return
                        }
                    }
                }
            }
            // This is reached when there is no active network, when the NetworkInfo is missing or
            // disconnected, or when the capabilities are null.
            this.updateNetworkState(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return
    }

    public fun updateNetworkState(isConnected: Boolean) {
        // For example, if the held value is true and true arrives again, nothing is set or posted,
        // so observers hear only about changes.
        if (NetworkStateHolder.isNetworkAvailable() != isConnected) {
            NetworkStateHolder.setNetworkAvailable(isConnected)
            val bus = LiveDataBus.getInstanceLazy()
            bus.getChannel<Boolean>("network_state", Boolean::class.java).setValue(isConnected)
        }
        return
    }
}
