/*
 * Listens for the app's "yc.com.building.online" broadcast only while an observed lifecycle is
 * resumed. ON_RESUME registers a new LogoutReceiver and ON_PAUSE unregisters it, so the two must
 * alternate for register and unregister to pair up.
 */
package yc.com.building.manager

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.network.receiver.LogoutReceiver

/**
 * @desc : 在线状态监听
 **/
class OnlineStateManager(private val context: Context) : LifecycleObserver {

    private var receiver: LogoutReceiver? = null

    fun registerReceiver() {
        val filter = IntentFilter("yc.com.building.online")
        // Every registration replaces the field, and onPause unregisters the receiver the field
        // currently holds.
        receiver = LogoutReceiver()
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
