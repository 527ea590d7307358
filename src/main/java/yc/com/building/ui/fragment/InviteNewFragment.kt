/*
 * Dialog at 0.8 width ratio that invites new users. Both buttons use throttled clicks. Close
 * dismisses the dialog. Submit first asks UserInfoManager whether a login redirect is needed, and
 * only when it is not opens InviteActivity and dismisses the dialog.
 */
package yc.com.building.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import yc.com.building.R
import ui.dialog.BaseBindingDialogFragment
import yc.com.building.databinding.FragmentInviteErrorBinding
import yc.com.building.ui.activity.InviteActivity
import yc.com.building.utils.UserInfoManager
import yc.com.common.ext.onThrottledClick

class InviteNewFragment : BaseBindingDialogFragment<FragmentInviteErrorBinding>() {
    override fun getLayoutId(): Int  = R.layout.fragment_invite_error
    override fun getWidthRatio(): Float {
        return 0.8f
    }
    override fun initViews() {
        initListeners()
    }
    private fun initListeners() {
        // A view missing from contentView is skipped silently, so that button gets no listener.
        contentView?.let {
            it.findViewById<ImageView>(R.id.close)?.let {
                it.onThrottledClick {dismiss()}
            }
        }
        contentView?.let {
            it.findViewById<TextView>(R.id.submit)?.let {
                it.onThrottledClick {
                    // When the call returns true, nothing is started and the dialog stays open.
                    if (!UserInfoManager.getInstance().redirectToLoginIfNeeded(activity)) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                InviteActivity::class.java
                            )
                        )
                        // Dismisses only after the activity has been started.
                        dismiss()
                    }
                }

            }
        }
    }

    private var viewCache50 : HashMap<Int, View>? = null

    override fun clearCache() {
        viewCache50?.clear()
    }

    /**
     * The cache is cleared once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
