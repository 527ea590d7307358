/*
 * Shows a dialog when the "yc.com.building.online" broadcast arrives, and the dialog can only be
 * closed with one of its buttons. Both buttons clear the stored user info and finish all
 * activities through ActivityStack. The positive button first starts LoginActivity with the stored
 * mobile number. Each receiver instance builds one dialog and reuses it.
 */
package app.network.receiver

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.utils.ActivityStack
import yc.com.building.ui.activity.LoginActivity
import yc.com.building.utils.UserInfoManager

public class LogoutReceiver : BroadcastReceiver {
    /**
     * This is built with the context of the first matching broadcast, and later broadcasts reuse
     * it even when they bring another context.
     */
    var dialog: AlertDialog? = null

    public constructor() : super() {
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action: String? = intent?.getAction()
        // A null intent gives a null action, so it is ignored like any other action.
        if (action == "yc.com.building.online") {
            this.showLogoutDialog(context)
        }
        return
    }

    public fun showLogoutDialog(context: Context?) {
        if (this.dialog == null) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            builder.setMessage("您的账号已在其他设备登录，请重新登录")
            builder.setPositiveButton("登录", LogoutClickListener(context))
            builder.setNegativeButton("取消", CancelClickListener)
            builder.setCancelable(false)
            this.dialog = builder.create()
        }
        this.dialog?.show()
        return
    }

    public class LogoutClickListener : DialogInterface.OnClickListener {
        val context: Context?

        override fun onClick(dialog: DialogInterface, which: Int) {
            val launcher = LoginActivity.Launcher
            // The mobile number is read here, before the stored user info is cleared below.
            launcher.start(this.context, true, UserInfoManager.getInstanceLazy().getUserInfo()?.mobile)
            dialog.dismiss()
            UserInfoManager.getInstanceLazy().clearUserInfo()
            ActivityStack.finishAll()
            return
        }

        public constructor(context: Context?) {
            this.context = context
        }
    }

    /**
     * This is a shared singleton that needs no context: it does the same cleanup as the login
     * button but starts no screen.
     */
    public object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            UserInfoManager.getInstanceLazy().clearUserInfo()
            ActivityStack.finishAll()
            return
        }
    }
}
