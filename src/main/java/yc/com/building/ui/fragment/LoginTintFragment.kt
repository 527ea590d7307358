/*
 * Dialog that asks the user to accept the agreement text before going on. initViews builds a
 * spannable message in which "《用户协议》" is coloured and clickable. A click runs openProtocolPage,
 * which takes a URL from AboutInfoManager and opens it in WebActivity. The agree button runs the
 * onAgree callback and then dismisses, while cancel just dismisses.
 */
package yc.com.building.ui.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.StatsBinding
import ui.dialog.BaseBindingDialogFragment
import yc.com.common.ext.ViewUtils
import yc.com.building.R
import yc.com.building.ui.activity.WebActivity
import yc.com.building.utils.AboutInfoManager

class LoginTintFragment(val onAgree:()->Unit) :BaseBindingDialogFragment<StatsBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_auth_login_tint

    /**
     * Zero is returned to the base dialog class as the animation style, and 0.80f as its width
     * ratio.
     */
    override fun getAnimationStyle(): Int = 0
    override fun getWidthRatio(): Float = 0.80f

    val contentTextView: TextView
        get() = requireView().findViewById(R.id.tv_tint_content)
    val cancelView: TextView
        get() = requireView().findViewById(R.id.tv_cancel)
    val agreeView: TextView
        get() = requireView().findViewById(R.id.tv_agree)

    override fun initViews() {

        // Every span offset comes from indexOf on this literal, so if "《用户协议》" is removed from it,
        // indexOf returns -1 and setSpan throws.
        val contentText = "请您认真阅读我们的《用户协议》和的内容，同意后可以开始体验我们的题库。"
        val outputText = SpannableStringBuilder(contentText)

        // The colour span and the clickable span further down cover the same range, so the
        // coloured text is also the tappable text.
        val blueColorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // 为《用户协议》添加颜色样式
        outputText.setSpan(
            blueColorSpan,
            contentText.indexOf("《用户协议》"),
            contentText.indexOf("《用户协议》") + "《用户协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 为隐私政策添加颜色样式
        outputText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)),
            contentText.indexOf(""),
            contentText.indexOf("") + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 为《用户协议》添加点击事件
        outputText.setSpan(
            ProtocolSpan(2),
            contentText.indexOf("《用户协议》"),
            contentText.indexOf("《用户协议》") + "《用户协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 为隐私政策添加点击事件
        outputText.setSpan(
            ProtocolSpan(1),
            contentText.indexOf(""),
            contentText.indexOf("") + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is what sends touches on the text to ClickableSpan.onClick; without
        // it the spans are drawn but cannot be tapped.
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
        contentTextView.text = outputText

        ViewUtils.click(cancelView) {
            dismiss()
        }
        ViewUtils.click(agreeView) {
            // The callback runs before dismiss, while the dialog is still attached.
            onAgree()
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Declared inner so that onClick can reach the fragment's openProtocolPage and, through it,
     * requireActivity.
     */
    private inner class ProtocolSpan(private val type: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            openProtocolPage(type)

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Set after super, which applies the link styling, so the underline is removed and the
            // colour span's colour is kept.
            ds.isUnderlineText = false
        }
    }

    /**
     * A type of 1 reads aboutInfo?.yinsi and every other value reads aboutInfo?.yonghu. aboutInfo
     * may be null, so the read is null-safe, and TextUtils.isEmpty catches both a null and an
     * empty result before WebActivity.start.
     */
    private fun openProtocolPage(type: Int) {
        var protocolUrl: String? = null
        var protocolTitle = ""

        val aboutInfo = AboutInfoManager.getInstance().aboutInfo
        if (type == 1) {
            protocolTitle = ""
            protocolUrl = aboutInfo?.yinsi
            if (TextUtils.isEmpty(protocolUrl)) protocolUrl = ""
        } else {
            protocolTitle = ""
            protocolUrl = aboutInfo?.yonghu
            if (TextUtils.isEmpty(protocolUrl)) protocolUrl = ""
        }

        WebActivity.start(requireActivity(), protocolTitle, protocolUrl)
    }



}
