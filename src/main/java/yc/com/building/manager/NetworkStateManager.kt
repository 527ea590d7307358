/*
 * Listens for connectivity-change broadcasts only while an observed lifecycle is resumed. Once
 * added as an observer, ON_RESUME registers a fresh receiver and ON_PAUSE unregisters it, so
 * resume and pause must alternate for register and unregister to pair up.
 */
package yc.com.building.manager

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.network.receiver.NetworkStateReceiver

/**
 *  @desc : 网络监听
 */
class NetworkStateManager(private val context: Context) : LifecycleObserver {

    private var receiver: NetworkStateReceiver? = null

    fun registerReceiver() {
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        // Each registration replaces the field with a new receiver, and onPause unregisters
        // whatever the field then holds.
        receiver = NetworkStateReceiver()
        context.registerReceiver(receiver, filter)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        context.unregisterReceiver(receiver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        registerReceiver()
    }


}
