/*
 * Base for dialog fragments built from a data-binding layout. onCreateView inflates the layout
 * once, keeps its root in contentView and reuses it when the view is created again. onViewCreated
 * then runs initViews, which subclasses fill in through initView. onStart sizes the window: the
 * width is the screen width times getWidthRatio, the height and gravity come from overridable
 * getters, and the background is made transparent. Subclasses supply getWidthRatio and
 * getLayoutId.
 */
package ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import lib.core.app.widget.ActivityHelper
import app.ui.callback.Callback
import app.utils.ScreenUtils
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.R

abstract class BaseBindingDialogFragment<VM: ViewDataBinding> : DialogFragment(), Callback {

    /**
     * clearCache empties this in onDestroyView; nothing in this class adds views to it.
     */
    var viewCache: HashMap<Int, View>? = null

    var contentView: View? = null
        private set

    private val animationStyle = R.style.DialogAnimation

    private val windowHeight = WindowManager.LayoutParams.WRAP_CONTENT

    override fun initViews() = initView()

    open fun initView() {}

    open fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Assigned only on the first onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mDataBinding: VM

    open fun getAnimationStyle(): Int {
        return animationStyle
    }

    fun getBinding(): VM = mDataBinding

    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    open fun getWindowHeight(): Int {
        return windowHeight
    }

    abstract fun getWidthRatio(): Float

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity
        context as BaseActivity<*, *>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window

        if (contentView == null) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The cast to VM is unchecked, so the binding class of the layout must match the
            // subclass's type argument.
            mDataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false) as VM
            contentView = mDataBinding.root
            ActivityHelper(activity)

            // The animation is set only on the first creation, on the window of that dialog.
            window?.setWindowAnimations(getAnimationStyle())
        }

        // A view kept from an earlier creation still sits in the old dialog's window.
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        // The back key and outside taps do not close the dialog, so it must be dismissed from
        // code.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowParams = attributes
            activity?.let {
                // For example, a screen 1080 px wide with a ratio of 0.8 gives a width of 864 px;
                // with no activity the width keeps its earlier value.
                windowParams.width = (ScreenUtils.getWidth(it) * getWidthRatio()).toInt()
            }
            windowParams.height = getWindowHeight()
            attributes = windowParams
            setGravity(getGravity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

}
