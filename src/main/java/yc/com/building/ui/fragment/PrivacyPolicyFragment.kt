/*
 * Shows a dialog that must be answered before the app goes on: it fills in a description with the
 * app version and links to the privacy policy, the user terms, the Umeng privacy page and a
 * bundled asset page, each opened in WebActivity. The privacy and terms links go through
 * resolveUrl, which prefers URLs from AboutInfoManager over built-in defaults. Agreeing calls the
 * listener set through setOnCloseListener and dismisses; cancelling ends the process.
 */
package yc.com.building.ui.fragment

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import yc.com.building.R
import ui.dialog.BaseBindingDialogFragment
import yc.com.building.databinding.PrivacyPolicyBinding
import yc.com.building.ui.activity.WebActivity
import yc.com.building.utils.AboutInfoManager
import app.utils.AppUtils
import yc.com.common.ext.ViewUtils
import kotlin.system.exitProcess

class PrivacyPolicyFragment : BaseBindingDialogFragment<PrivacyPolicyBinding>() {

    private var listener: OnCloseListener? = null

    /**
     * Callback run when the user agrees, before the dialog dismisses.
     */
    interface OnCloseListener {
        fun onClose()
    }


    // Returns the configured privacy or terms URL, or the given default URL when none is configured
    private fun resolveUrl(url: String, type: Int): String? {
        val aboutInfo = AboutInfoManager.instanceLazy.aboutInfo
        if (type == 1) {  // For privacy URL
            val privacyUrl = aboutInfo?.yinsi
            return if (TextUtils.isEmpty(privacyUrl)) {

                url // Use default URL if no configured privacy URL is available
            } else {
                privacyUrl
            }
        } else {  // For terms URL
            val termsUrl = aboutInfo?.yonghu
            return if (TextUtils.isEmpty(termsUrl)) {
                url // Use default URL if no configured terms URL is available
            } else {
                termsUrl
            }
        }
    }


    override fun getLayoutId() = R.layout.privacy_policy


    override fun initViews() {
        init()
    }

    private fun init() {

        // Back presses and outside touches cannot close it, so the only ways out are the agree and
        // cancel buttons.
        isCancelable = false
        // Each view is looked up as nullable; a view missing from the layout simply gets no text
        // or click handler.
        val tvPrivacy: TextView? = contentView?.findViewById(R.id.tv_privacy)
        val tvLicense: TextView? = contentView?.findViewById(R.id.tv_license)
        val btnAgree: TextView? = contentView?.findViewById(R.id.btn_agree)
        val btnCancel: TextView? = contentView?.findViewById(R.id.btn_cancel)
        val mTvWeight: TextView? = contentView?.findViewById(R.id.tv_weight)
        // The version name from AppUtils is substituted into the format placeholder of the
        // privacy_desc string.
        val privacyDesc = String.format(getString(R.string.privacy_desc), AppUtils.getVersionName(activity))
        mTvWeight?.text = privacyDesc


        tvPrivacy?.let {
            ViewUtils.onClick(it) {

                // Resolve the URL before passing to WebActivity
                WebActivity.start(activity, "隐私政策", resolveUrl("http://www.app-policies.example/yjyinsi.html", 1))
            }
        }

        tvLicense?.let {
            ViewUtils.onClick(it) {
                // Resolve the URL before passing to WebActivity
                WebActivity.start(activity, "用户协议", resolveUrl("http://www.app-policies.example/yjyonghu.html", 2))
            }
        }

        val tv_umeng: TextView? = contentView?.findViewById(R.id.tv_umeng)
        tv_umeng?.let {
            ViewUtils.onClick(it) {
                WebActivity.start(
                    activity,
                    "友盟隐私政策",
                    "https://www.umeng.com/page/policy"
                )
            }
        }

        val tv_jijin: TextView? = contentView?.findViewById(R.id.tv_jijin)
        tv_jijin?.let {
            ViewUtils.onClick(it) {
                //打开assets目录资源文件
                WebActivity.start(
                    activity,
                    "",
                    "file:android_asset/user.html"
                )
            }
        }

        btnAgree?.let {
            ViewUtils.onClick(it) {
                // The listener runs first, while the dialog is still shown; with no listener set,
                // agreeing only dismisses.
                listener?.onClose()
                dismiss()
            }
        }

        btnCancel?.setOnClickListener {
            dismiss()
            activity?.finish()
            // Refusing leaves the app: the host activity is finished and the process exits with
            // status 0.
            exitProcess(0)
        }
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Returns 0.8f as the width ratio handed to BaseBindingDialogFragment, alongside the
     * wrap-content height above.
     */
    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getAnimationStyle(): Int {
        return 0
    }

    fun setOnCloseListener(listener: OnCloseListener?) {
        this.listener = listener
    }
}
