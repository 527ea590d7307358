package l.a.a.pay

/**
 * Alipay's payV2 result map, read by key: resultStatus ("9000" success, "6001" cancelled) and the
 * result string.
 */
class PayResult(rawResult: Map<String?, String?>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
}
