package yc.com.building.ui.dialog

import yc.com.common.ext.onClick
import ui.dialog.BaseBindingDialogFragment
import app.exam.main.databinding.FragmentCopyWxBinding
import app.utils.ContactHelper
import yc.com.building.R

/**
 * Dialog at a 0.8 width ratio whose copy text opens WeChat through ContactHelper with the host
 * activity and then dismisses; the close icon only dismisses.
 */
class CopyWxFragment : BaseBindingDialogFragment<FragmentCopyWxBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_copy_wx
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun initViews() {
        mDataBinding.tvCopy.onClick {
            ContactHelper.openWeChat(activity)
            dismiss()
        }
        mDataBinding.ivClose.onClick {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
