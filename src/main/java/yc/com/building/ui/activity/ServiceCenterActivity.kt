/*
 * Shows a help screen whose three contact rows open customer service through ContactHelper, copy
 * aboutInfo.kf_wx to the clipboard and show CopyWxFragment, or try to join a QQ group with
 * aboutInfo.qq_key. Each value is read from AboutInfoManager when its row is tapped. Back handling
 * goes through the navigation controller hosted in fl_service_center and finishes the activity
 * once it cannot navigate up any further.
 */
package yc.com.building.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.core.text.HtmlCompat
import androidx.navigation.Navigation

import kotlinx.android.synthetic.main.activity_service_center.*

import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityServiceCenterBinding
import yc.com.building.ui.dialog.CopyWxFragment
import yc.com.building.utils.AboutInfoManager
import app.utils.ContactHelper
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.common.ext.clickWithTrigger
import yc.com.rthttplibrary.util.LogUtil

class ServiceCenterActivity : BaseActivity<BaseViewModel<*, *>, ActivityServiceCenterBinding>() {

    override fun getLayoutId() = R.layout.activity_service_center

    /**
     * This screen uses no view model, so the base class receives null.
     */
    override fun createViewModel(): BaseViewModel<*, *>? {
        return null
    }

    override fun initData() {

    }

    /**
     * Assigned in initViews before the click listeners are registered, so every listener that
     * reads it runs after it is set.
     */
    lateinit var aboutInfoManager: AboutInfoManager

    override fun initViews() {
        setTitle("帮助中心")

        aboutInfoManager = AboutInfoManager.instanceLazy

        // HTML font markup gives only the leading phrase its own color inside a single text view.
        tv_first_tint.text = HtmlCompat.fromHtml(
            "<font color='#1885FE'> 问题没有解决？</font>请联系下方人工在线客服协助处理-",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        initListeners()
    }

    private fun initListeners() {
        tv_qq.clickWithTrigger {
            ContactHelper.contactService(this)
        }

        tv_wx.clickWithTrigger {
            val systemService = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Fields are read at tap time; a null aboutInfo or kf_wx passes null as the clip text.
            systemService.setPrimaryClip(ClipData.newPlainText("wx", aboutInfoManager.aboutInfo?.kf_wx))

            CopyWxFragment().show(supportFragmentManager, "")
        }

        tv_qq_group.clickWithTrigger {
            LogUtil.msg("qq_key:${aboutInfoManager.aboutInfo?.qq_key}")
            // When joinQqGroup returns false, a toast is shown instead.
            if (!ContactHelper.joinQqGroup(this,
                    aboutInfoManager.aboutInfo?.qq_key)) {
                ToastUtils.show("未安装手Q或安装的版本不支持")
            }
        }

        rl_back.clickWithTrigger {
            onSupportNavigateUp()
        }
    }


    /**
     * Navigation first tries to go up within the nav graph; when navigateUp returns false, the
     * activity finishes and the superclass's result is returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        val findNavController = Navigation.findNavController(this, R.id.fl_service_center)
        val navigatedUp = findNavController.navigateUp()
        if (navigatedUp) {
            return navigatedUp
        }
        finish()
        return super.onSupportNavigateUp()
    }
}
