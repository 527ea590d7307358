/*
 * Shows the settings screen: a masked phone number, the cache size, and entries for personal info,
 * phone identity, account deletion and logout. initViews subscribes to three LiveDataBus channels
 * and then calls updateSettings once. onNetworkChanged calls it again on every connectivity
 * change, so the screen is redrawn from UserInfoManager and CacheUtils rather than from state of
 * its own. Logout clears UserInfoManager and publishes on the "exit_login" channel, the same
 * channel this screen listens to in order to finish.
 */
package yc.com.building.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import yc.com.common.ext.clickDebounced
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.base.state.NetworkStateHolder
import yc.com.building.databinding.ActivitySettingBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.UserInfo
import yc.com.building.ui.dialog.ExitExamFragment
import yc.com.building.ui.view.MineItemLayout
import app.utils.CacheUtils
import app.utils.ToastUtils
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel

/**
 * @Description 设置
 */
class SettingActivity : BaseActivity<BaseViewModel<*, *>, ActivitySettingBinding>() {


    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun createViewModel(): BaseViewModel<*, *>? = null

    override fun initViews() {
        setTitle("设置")
        // Any other screen that posts on "exit_login" also closes this one.
        LiveDataBus.getInstanceLazy().getChannel("exit_login", String::class.java).observeEvent(this, Observer {
            finish()
        })
        // A user-info change is treated as online, so the phone line is redrawn without checking
        // the network.
        LiveDataBus.getInstanceLazy().getChannel("user_info_change", UserInfo::class.java).observeEvent(this, Observer {
            updateSettings(true)
        })
        LiveDataBus.getInstanceLazy().getChannel("code_login_success", String::class.java).observeEvent(this, Observer {
            updateSettings(NetworkStateHolder.isNetworkAvailable())
        })
        updateSettings(NetworkStateHolder.isNetworkAvailable())
        initListeners()
    }
    private fun initListeners() {
        // Logout asks for confirmation first; only onConfirm clears the stored user and notifies
        // "exit_login" listeners before closing.
        findViewById<TextView>(R.id.tv_setting_exit).clickDebounced {
            val dialog = ExitExamFragment("确定退出当前账号吗?")
            dialog.show(supportFragmentManager, "")
            dialog.setListener(object : ExitExamFragment.Listener {
                override fun onConfirm(view: View) {
                    UserInfoManager.getInstanceLazy().clear()
                    LiveDataBus.getInstanceLazy().getChannel("exit_login", String::class.java).value = "exit_login"
                    finish()
                }

                override fun onCancel(view: View) {
                    dialog.dismiss()
                }
            })
        }
        findViewById<MineItemLayout>(R.id.mil_setting_cache).clickDebounced {
            CacheUtils.clearAppCache(this@SettingActivity)
            // The subtitle is set to "0M" directly instead of asking CacheUtils for the new size.
            findViewById<MineItemLayout>(R.id.mil_setting_cache).setSubName("0M")
            ToastUtils.show("缓存已清除")
        }
        findViewById<MineItemLayout>(R.id.mil_setting_logout).clickDebounced {
            // When redirectToLoginIfNeeded returns true, the logged-out case has been handled, so
            // the target screen is not opened; the same gate guards the next two items.
            if (UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(this)) return@clickDebounced
            startActivity(Intent(this, LogoutAccountActivity::class.java))
        }
        findViewById<MineItemLayout>(R.id.mil_setting_phone).clickDebounced {
            if (UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(this)) return@clickDebounced
            startActivity(Intent(this, IdentityAuthActivity::class.java))
        }
        findViewById<MineItemLayout>(R.id.mil_setting_info).clickDebounced {
            if (UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(this)) return@clickDebounced
            PersonInfoActivity.start(this)
        }

    }
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        updateSettings(isConnected)
    }
    /**
     * The phone subtitle is filled only while online and is blanked offline; the cache size and
     * the exit button's visibility are refreshed in both cases.
     */
    private fun updateSettings(isConnected: Boolean) {
        if (isConnected) {
            UserInfoManager.getInstanceLazy().getUserInfo()?.let { userInfo ->
                var mobileDesens = ""
                // Masks the number as its first three characters, six asterisks and its last two,
                // e.g. 13812345678 becomes 138******78; a number shorter than four characters
                // leaves the subtitle empty.
                if (userInfo.mobile?.let { it.length >= 4 } == true) {
                    val x = (userInfo.mobile?.substring(0, 3)) + "******"
                    val y = userInfo.mobile?.substring(userInfo.mobile!!.length - 2, userInfo.mobile!!.length)
                    mobileDesens = x + y
                }
                findViewById<MineItemLayout>(R.id.mil_setting_phone).setSubName(mobileDesens)
            }
        } else findViewById<MineItemLayout>(R.id.mil_setting_phone).setSubName("")
        findViewById<MineItemLayout>(R.id.mil_setting_cache).setSubName(CacheUtils.getCacheSize(this))
        findViewById<TextView>(R.id.tv_setting_exit).visibility =
            if (UserInfoManager.getInstanceLazy().isLoggedIn()) View.VISIBLE else View.GONE
    }

}
