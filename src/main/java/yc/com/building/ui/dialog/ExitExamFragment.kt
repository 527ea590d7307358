package yc.com.building.ui.dialog

import android.view.View
import yc.com.common.ext.onClick
import ui.dialog.BaseBindingDialogFragment
import app.exam.main.databinding.FragmentExitExamBinding
import yc.com.building.R

/**
 * Confirm or cancel dialog at a 0.8 width ratio with animation style 0, showing title as its
 * message and the given button labels. Taps on either button pass the tapped view to the Listener
 * set through setListener; the dialog never dismisses itself, so the listener must close it. With
 * no listener set, taps do nothing.
 */
class ExitExamFragment(
    private var title: String? = "",
    private var cancel: String? = "取消",
    private var confirm: String? = "确定"
) : BaseBindingDialogFragment<FragmentExitExamBinding>() {
    private var listener: Listener? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_exit_exam
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getAnimationStyle(): Int {
        return 0
    }

    override fun initViews() {
        mDataBinding.tvCancel.onClick {
            listener?.onCancel(it)
        }
        mDataBinding.tvConfirm.onClick {
            listener?.onConfirm(it)
        }
        mDataBinding.tvTintContent.text=title

        mDataBinding.tvConfirm.text=confirm

        mDataBinding.tvCancel.text=cancel
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Description：ConfirmListener
     */
    interface Listener {
        fun onConfirm(view: View)

        fun onCancel(view: View)
    }
}
