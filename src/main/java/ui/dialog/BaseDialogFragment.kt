/*
 * Base for bottom-sheet dialog fragments whose layout comes from getLayoutId. onAttach stores the
 * host activity. onCreateDialog then builds a BottomSheetDialog on it, inflates the layout once,
 * keeps it when the dialog is recreated and makes the sheet container transparent. After layout,
 * the peek height is set to the full content height so the sheet opens fully. onActivityCreated
 * calls onViewReady as the hook for subclasses, and onStart dims the background and sets the
 * window animation.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.R

abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutId(): Int

    private var contentView: View? = null

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Assigned only inside activity?.run, so onAttach must have stored a host before
     * onCreateDialog runs.
     */
    private lateinit var dialog: BottomSheetDialog

    /**
     * Taken from the container that setContentView places the content view in.
     */
    private var behavior: BottomSheetBehavior<View>? = null

    private var activity: BaseActivity<*, *>? = null

    open fun clearCache() {
        viewCache?.clear()
    }

    fun getContentView(): View? {
        return contentView
    }

    open fun onViewReady() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onViewReady()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = context as BaseActivity<*, *>
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.run {
            dialog = BottomSheetDialog(this, this@BaseDialogFragment.theme)
            if (contentView == null) {
                // Inflated without a parent; the dialog gives it one in setContentView.
                contentView = LayoutInflater.from(this).inflate(this@BaseDialogFragment.getLayoutId(), null)
            }
            contentView?.let {
                dialog.setContentView(it)
            }
            behavior = BottomSheetBehavior.from(contentView?.parent as View)

            (contentView?.parent as View).setBackgroundColor(Color.TRANSPARENT)

            // Peek at the full content height once it has been laid out
            contentView?.post {
                this@BaseDialogFragment.getContentView()?.let { view ->
                    behavior?.setPeekHeight(view.height)
                }
            }
        }
        return dialog
    }

    /**
     * Detaches the cached view from the sheet so that a recreated dialog can add it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        (contentView?.parent as ViewGroup).removeView(contentView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onStart() {
        super.onStart()
        getDialog()?.window?.run {
            // A dim amount of 0.5 darkens what lies behind the sheet at half strength.
            attributes = attributes.apply { dimAmount = 0.5f }
            setWindowAnimations(R.style.DialogAnimation)
        }
    }
}
