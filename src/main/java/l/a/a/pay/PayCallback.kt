package l.a.a.pay

/**
 * Receives the outcome of a payment (PayHandler for Alipay).
 */
interface PayCallback {
    fun onPaySuccess(memo: String?)
    fun onPayError(memo: String?)
    fun onPayCancel()
}
