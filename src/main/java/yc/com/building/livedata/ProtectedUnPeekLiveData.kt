package yc.com.building.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import l.a.a.livedata.SingleEventLiveData

/**
 * A LiveDataBus channel: each observer gets only the values set after it subscribed, once each.
 */
class ProtectedUnPeekLiveData<T> : SingleEventLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = observeWithId(System.identityHashCode(observer), owner, observer)

    // The callers' other name for observe.
    fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
