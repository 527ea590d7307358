/*
 * Wraps a function as a lifecycle Observer; every onChanged value goes to it, result ignored.
 */
package app.search.ui

import androidx.lifecycle.Observer

public class FunctionObserver6 : Observer<Any?> {
    val callback: (Any?) -> Any?

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    public constructor(function: (Any?) -> Any?) {
        this.callback = function
    }
}
