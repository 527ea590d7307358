package l.a.a.pay

/**
 * Holds an integer result code and a memo text, both mutable.
 */
class ApiResult(var resultCode: Int, var memo: String)
