/*
 * Supplies one shared transformer, meant for use with compose. It subscribes a Flowable on the io
 * scheduler and delivers its items on the Android main thread.
 */
package app.utils

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

object RxSchedulers {
    fun <T> applySchedulers(): FlowableTransformer<T, T> {
        // The single Any-typed instance is cast unchecked for every T; this works because it only
        // switches schedulers and never touches item values.
        return SchedulersTransformer as FlowableTransformer<T, T>
    }

    private object SchedulersTransformer : FlowableTransformer<Any, Any> {
        override fun apply(observable: Flowable<Any>): Publisher<Any> {
            return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
