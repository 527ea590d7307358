/*
 * Exception that carries a numeric error code with its message.
 */
package yc.com.building.exception

class CoroutineException(val code: Int, val errorMsg: String?) : Throwable(errorMsg)
