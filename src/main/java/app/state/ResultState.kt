package app.state

/**
 * out T lets Empty and Status, typed Nothing, stand in for any ResultState<T>.
 */
sealed class ResultState<out T> {
    class Success<out T>(val value: T) : ResultState<T>() {
        val data: T get() = value
    }
    object Empty : ResultState<Nothing>()
    object Loading : ResultState<Nothing>()
    /** A failed request; every Status is an Error. */
    open class Error(val code: Int, val message: String?) : ResultState<Nothing>()
    class Status(code: Int, val text: String?) : Error(code, text)
}
