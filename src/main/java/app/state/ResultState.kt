/*
 * Generic result; its Nothing-typed cases fit any ResultState<T> because T is out.
 */
package app.state

sealed class ResultState<out T> {
    class Success<out T>(val value: T) : ResultState<T>()
    object Empty : ResultState<Nothing>()
    object Loading : ResultState<Nothing>()
    class Status(val code: Int, val text: String?) : ResultState<Nothing>()
}
