package yc.com.building.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import l.a.a.pay.ApiResult
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.Constants

/**
 * WeChat hands the answer to a payment to this activity (its SDK's convention); the answer goes on
 * the "wx_pay_success" channel that PayActivity observes: 0 paid, 1 failed, 2 cancelled.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val code = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> 0
                BaseResp.ErrCode.ERR_USER_CANCEL -> 2
                else -> 1
            }
            LiveDataBus.getInstanceLazy().getChannel("wx_pay_success", ApiResult::class.java).value = ApiResult(code, resp.errStr ?: "")
        }
    }
}
