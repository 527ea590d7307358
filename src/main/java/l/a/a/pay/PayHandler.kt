/*
 * Runs an Alipay payment on a background thread and reports the outcome on the main thread. pay
 * calls PayTask.payV2, wraps the result map in a message with what 100 and posts it to a
 * main-looper handler. The handler reads the status through PayResult, calls the callback's
 * success, cancel or error method, then shows a toast.
 */
package l.a.a.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.utils.ToastUtils
import com.alipay.sdk.app.PayTask

/**
 * 所有支付结果，都会调用 callback。
 */
class PayHandler(mActivity: Activity, callback: PayCallback?) {
    val activity = mActivity
    val callback = callback

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                100 -> {
                    val result = (msg.obj as Map<String?, String?>)
                    val aliPayResult = PayResult(result)
                    val message = aliPayResult.result
                    when {
                        // Status 9000 means success and 6001 means cancel; any other status,
                        // including null, goes to the error branch.
                        TextUtils.equals(aliPayResult.resultStatus, "9000") -> {
                            callback?.onPaySuccess(message)
                            ToastUtils.show("支付成功")
                        }
                        TextUtils.equals(aliPayResult.resultStatus, "6001") -> {
                            callback?.onPayCancel()
                            ToastUtils.show("支付取消")
                        }
                        else -> {
                            callback?.onPayError(message)
                            ToastUtils.show("支付失败")
                        }
                    }
                }
            }
        }
    }

    fun pay(orderInfo: String?) {
        val runnable = Runnable {
            val alipay = PayTask(activity)
            // This call runs on the new thread started below, not on the caller's thread.
            val result: Map<String, String> = alipay.payV2(orderInfo, true)
            val msg = Message().apply {
                what = 100
                obj = result
            }
            // Sending to the handler moves the result back to the main looper before the callback
            // and toast run.
            handler.sendMessage(msg)
        }
        // 必须异步调用
        Thread(runnable).start()
    }

}
