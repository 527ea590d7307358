/*
 * Opens outside contact channels. It can join a QQ group, or open a chat with the support account
 * taken from the about info, either through the installed app or a web page. It can also launch
 * the WeChat app.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import yc.com.building.ui.activity.WebActivity
import yc.com.building.utils.AboutInfoManager

object ContactHelper {

    fun joinQqGroup(context: Context, key: String?): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        // Any failure to start, such as no app handling the scheme, is reported as false instead
        // of thrown.
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }

    }

    /**
     * @param context
     * @param type    type = 1 application 方式 type= 2 WebView方式
     */
    fun contactService(context: Context?, type: Int = 1) {
        var key = AboutInfoManager.getInstance().getAboutInfo()?.kf_qq
        // A null or empty support number from the about info falls back to a fixed default.
        if (TextUtils.isEmpty(key)) key = "123456789"

        // Any type other than 1 opens the web page inside WebActivity, not only type 2.
        if (type == 1) {
            try {
                val uri =
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$key&site=qq&menu=yes&version=1")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context?.startActivity(intent)
            } catch (e: Exception) {
                // If the app scheme cannot be started, the same account is opened through the http
                // link instead.
                val uri = Uri.parse("http://wpa.qq.com/msgrd?v=3&uin=$key&site=qq&menu=yes")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context?.startActivity(intent)
            }
        } else {
            WebActivity.start(
                context,
                "联系客服",
                "http://wpa.qq.com/msgrd?v=3&uin=$key&site=qq&menu=yes",
                null
            )
        }
    }

    fun openWeChat(context: Context?) {
        try {
            val packageManager = context?.packageManager
            // A null context or a missing launch intent ends with the not-installed toast.
            val intent = packageManager?.getLaunchIntentForPackage("com.tencent.mm") ?: return ToastUtils.show("没有安装微信")
            val launch = Intent(Intent.ACTION_MAIN)
            launch.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is needed because the context passed in may not be an activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launch.component = intent.component
            context?.startActivity(launch)
        } catch (e: Exception) {
            ToastUtils.show("没有安装微信")
        }
    }
}
