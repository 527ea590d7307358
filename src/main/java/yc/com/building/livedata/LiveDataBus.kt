/*
 * Process-wide bus that maps string keys to shared ProtectedUnPeekLiveData channels. Any caller
 * asking for the same key gets the same channel object, so one part of the app can post and
 * another can observe by agreeing on the key.
 */
package yc.com.building.livedata

import java.util.concurrent.ConcurrentHashMap

/**
 * 按key获取LiveData通道的全局总线
 */
class LiveDataBus private constructor() {

    //存放liveData/channel的map集合通道 ConcurrentHashMap，线程安全的
    private val liveDataMap = ConcurrentHashMap<String, Any>()

    /**
     * 使用 @Synchronized，避免多线程下重复创建同一个key的LiveData
     */
    @Synchronized
    fun <T> getChannel(key: String, clazz: Class<T>?): ProtectedUnPeekLiveData<T> {
        if (!liveDataMap.containsKey(key)) {
            // Only the first request for a key creates the channel; later requests get that
            // instance whatever type parameter they pass.
            liveDataMap[key] = ProtectedUnPeekLiveData<T>()
        }
        //此处强转可能导致转换异常，所以使用的时候必须多加注意
        return liveDataMap[key] as ProtectedUnPeekLiveData<T>
    }

    companion object {
        /**
         * The synchronized lazy delegate builds the single bus on first access from any thread,
         * and every later access returns it.
         */
        val instance: LiveDataBus by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveDataBus()
        }

        fun getInstanceLazy(): LiveDataBus = instance
    }
}
