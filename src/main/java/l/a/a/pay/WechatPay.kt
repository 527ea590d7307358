/*
 * Builds a WeChat Pay request from OrderParamsInfo fields and sends it through an IWXAPI created
 * for the given activity.
 */
package l.a.a.pay

import android.app.Activity
import app.utils.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import yc.com.building.model.bean.Constants
import yc.com.building.model.bean.OrderParamsInfo

class WechatPay(mActivity: Activity) {
    private val api: IWXAPI = WXAPIFactory.createWXAPI(mActivity, null)

    fun pay(info: OrderParamsInfo?) {
        // A null info only shows a toast; no request is sent.
        if (info == null) {
            ToastUtils.show("参数错误")
            return
        }
        // The app id is stored globally in Constants.APP_ID before the app is registered.
        Constants.APP_ID = info.appid
        api.registerApp(info.appid)        // 将该app注册到微信

        val req = PayReq()
        req.appId = info.appid            // 微信开放平台审核通过的应用APPID
        req.partnerId = info.mch_id        // 微信支付分配的商户号
        req.prepayId = info.prepay_id    // 预支付订单号
        req.packageValue = "Sign=WXPay"        // 固定值Sign=WXPay
        req.nonceStr = info.nonce_str    // 随机字符串
        // Concatenating with an empty string turns the timestamp into the string that timeStamp
        // takes.
        req.timeStamp = "" + info.timestamp    // 时间戳
        req.sign = info.sign        // 签名
        api.sendReq(req)
    }
}
