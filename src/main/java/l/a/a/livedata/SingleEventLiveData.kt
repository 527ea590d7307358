/*
 * Wraps MutableLiveData so each registered id receives a given value at most once. setValue resets
 * every id's flag to false, and the observer added by observeWithId delivers only while its flag
 * is false, then sets it back to true. A new id starts as true, so the value already held is not
 * replayed to it.
 */
package l.a.a.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 确保 LiveData 只有一个事件产生。
 * 普通 LiveData 只要有值，新订阅者就能收到旧的消息。
 * 而后者，遵循有值只能输出一次的原则，切记，同样的订阅者不能订阅同一个 SingleEventLiveData，否则第二次订阅无效。
 * 不能在后面通过循环订阅来保持事件接收。
 * 重点，同样的订阅者不能订阅同一个 SingleEventLiveData
 */
open class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pendingObservers = HashMap<Int, Boolean>()
    private var allowNullValue = false

    override fun setValue(value: T?) {
        // Null values are dropped, since allowNullValue starts false and nothing shown changes it.
        if(value != null || allowNullValue) {
            pendingObservers.entries.forEach {
                it.setValue(false)
            }
            super.setValue(value)
        }
    }

    fun observeWithId(id:Int, owner: LifecycleOwner,observer: Observer<in T>) {
        if(pendingObservers[id] == null) {
            pendingObservers[id] = true
        }
        super.observe(owner, Observer { t ->
            if(pendingObservers[id] == false) {
                pendingObservers[id] = true
                if(t != null || allowNullValue) {
                    observer.onChanged(t)
                }
            }
        })
    }

    fun observeOnce(owner: LifecycleOwner, observer: Observer<in T?>) {
        // The id comes from identityHashCode, so one observer object shares one flag across calls.
        val id = System.identityHashCode(observer)
        observeWithId(id, owner, observer)
    }

}
