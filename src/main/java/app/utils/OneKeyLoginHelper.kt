/*
 * Drives one-tap phone-number login. It builds the look of the authorization page, hands that
 * config to the auth helper and asks for a login token, and the outcome reaches the caller's
 * TokenResultListener. handleLoginError turns failure codes from that flow into toasts. Some codes
 * stay silent, and unknown codes show a generic message that carries the code.
 */
package app.utils

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import yc.com.building.R
import yc.com.building.utils.AboutInfoManager

object OneKeyLoginHelper {
    fun oneKeyLogin(context: Context, tokenResultListener: TokenResultListener) {
        // The listener is bound here, so the result of the getLoginToken call below reaches the
        // caller through it rather than as a return value.
        val mAlicomAuthHelper =
            PhoneNumberAuthHelper.getInstance(context, tokenResultListener)
        // The login button is as wide as the screen minus this margin on both sides, in dp as the
        // builder takes it, e.g. a 1080px screen at density 3 is 360dp and the button 274dp.
        val mainMarginLeft = 43

        // The two privacy links come from the about info and are null whenever getAboutInfo()
        // returns null.
        val uiConfig = AuthUIConfig.Builder()
            .setStatusBarUIFlag(4)
            .setSloganText("")
            .setSloganTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t4
                )
            )
            .setSloganTextSizeDp(13)
            .setNavText("")
            .setNavReturnImgPath("icon_back")
            .setLogoImgPath("logo")
            .setStatusBarColor(Color.BLACK)
            .setNavColor(Color.TRANSPARENT)
            .setNavReturnHidden(false)
            .setNavReturnImgWidth(9)
            .setNavReturnImgHeight(17)
            .setNavReturnScaleType(ImageView.ScaleType.FIT_CENTER)
            .setLogoWidth(70)
            .setLogoHeight(70)
            .setLogoScaleType(ImageView.ScaleType.FIT_CENTER)
            .setLogoImgDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_logo_login))
            .setNumberSizeDp(23)
            .setNumberColor(ContextCompat.getColor(context, R.color.t1))
            .setLogBtnText("本机号码一键登录")
            .setLogBtnWidth((ScreenUtils.getWidth(context) / context.resources.displayMetrics.density).toInt() - 2 * mainMarginLeft)
            .setLogBtnHeight(42)
            .setLogBtnTextSizeDp(15)
            .setSwitchAccText("其他手机号码登录")
            .setSwitchAccTextColor(ContextCompat.getColor(context, R.color.bottom_unselected))
            .setSwitchAccTextSizeDp(14)
            .setAppPrivacyOne("《用户协议》", AboutInfoManager.getInstance().getAboutInfo()?.yonghu)
            .setAppPrivacyTwo("《隐私政策》", AboutInfoManager.getInstance().getAboutInfo()?.yinsi)
            .setPrivacyBefore("登录代表同意")
            .setCheckboxHidden(false)
            .setCheckedImgDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_checked))
            .setUncheckedImgDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_unchecked))
            .setCheckBoxWidth(22)
            .setCheckBoxHeight(22)
            .setLogBtnToastHidden(true)
            .create()
        // The config is set before getLoginToken, so the page that call loads is built with these
        // settings.
        mAlicomAuthHelper.setAuthUIConfig(uiConfig)
        //加载授权页
        mAlicomAuthHelper.getLoginToken(context, 3000)
    }


    //一键登录错误处理
    fun handleLoginError(code: String, msg: String?) {

        // Codes are matched as exact strings. 700000, 700001, 700003 and 700004 show nothing, and
        // 700002 shows the caller's msg. Any unlisted code, such as "12345", shows the generic
        // failure toast with that code appended.
        when (code) {
            "600002" -> {
                // Each listed code starting with 600 maps to one fixed message.
                ToastUtils.show("唤起授权页失败,请尝试其他登录方式")

            }
            "600004" -> {
                ToastUtils.show("获取运营商配置信息失败,请尝试其他登录方式")

            }
            "600005" -> {

                ToastUtils.show("手机终端不安全,请尝试其他登录方式")

            }
            "600007" -> {

                ToastUtils.show("未检测到SIM卡,请检查SIM卡后重试")
            }
            "600008" -> {

                ToastUtils.show("移动网络未开启,请开启移动网络后重试")

            }
            "600009" -> {
                ToastUtils.show("无法判断运营商")

            }
            "600013" -> {

                ToastUtils.show("60013 运营商维护升级，该功能不可用")

            }
            "600014" -> {

                ToastUtils.show("60014 运营商维护升级，该功能不可用")
            }
            "600015" -> {

                ToastUtils.show("请求超时,请尝试其他登录方式")

            }
            "600025" -> {

                ToastUtils.show("终端检测参数错误")
            }
            "700000" -> {
            }
            "700001" -> {
            }
            "700002" -> {

                // msg may be null and is passed to the toast unchanged.
                ToastUtils.show(msg)

            }
            "700003" -> {
            }

            "700004" -> {

            }

            else -> {
                // The raw code string is appended unchanged at the end of the message.
                ToastUtils.show("一键登录失败,请尝试其他登录方式，错误代码：$code")
            }
        }
    }
}
