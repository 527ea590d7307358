package yc.com.building.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.databinding.FragmentExperienceBinding
import ui.dialog.BaseBindingDialogFragment
import yc.com.building.R
import yc.com.building.ui.activity.MyRewardActivity
import yc.com.common.ext.onThrottledClick

/**
 * Tells the user that [nickName] invited them and a free trial waits in 我的奖励. Receiving opens
 * the reward list after [onReceive]; closing runs [onClose].
 */
class ExperienceFragment(
    private val nickName: String?,
    private val onReceive: () -> Unit,
    private val onClose: () -> Unit
) : BaseBindingDialogFragment<FragmentExperienceBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_experience

    override fun getWidthRatio(): Float = 0.8f

    override fun initViews() {
        contentView?.findViewById<TextView>(R.id.tv_content)?.text = "好友${nickName}邀请你体验题库会员，奖励已放入我的奖励"
        contentView?.findViewById<View>(R.id.tv_receive)?.onThrottledClick {
            onReceive()
            startActivity(Intent(requireActivity(), MyRewardActivity::class.java))
            dismiss()
        }
        contentView?.findViewById<View>(R.id.iv_close)?.onThrottledClick {
            onClose()
            dismiss()
        }
    }
}
