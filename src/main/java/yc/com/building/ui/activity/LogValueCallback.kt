/*
 * Shared ValueCallback that logs the string returned by an evaluateJavascript call, such as the
 * web activity's back handling.
 */
package yc.com.building.ui.activity

import android.webkit.ValueCallback
import yc.com.rthttplibrary.util.LogUtil

// 创建一个实现 ValueCallback 的对象
val LogValueCallback = object : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        LogUtil.msg("onReceiveValue: $value")
    }
}
