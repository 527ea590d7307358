package app.utils

import e.a.c_2
import e.a.e_2

object RxSchedulers {
    /**
     * One shared stateless instance is cast to every type parameter, so no object is created per
     * call.
     */
    fun <T> applySchedulers(): e_2<T, T> {
        return SchedulersTransformer as e_2<T, T>
    }

    private object SchedulersTransformer : e_2<Any, Any> {
        override fun a(observable: c_2<Any>): j.a.a<Any> {
            return observable.n(e.a.t.a.a())
                .f(e.a.n.b.a.a())
        }
    }
}
