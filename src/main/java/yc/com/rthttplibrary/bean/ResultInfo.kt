package yc.com.rthttplibrary.bean

/**
 * The reply every API call returns, e.g. {"code":2000,"data":{...},"msg":"成功"}.
 */
class ResultInfo<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
