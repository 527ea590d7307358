package app.base.state

/**
 * The last network state NetworkStateReceiver saw; connected until a broadcast says otherwise.
 */
object NetworkStateHolder {
    private var available = true

    @JvmStatic
    fun isNetworkAvailable(): Boolean = available

    @JvmStatic
    fun setNetworkAvailable(value: Boolean) {
        available = value
    }
}
