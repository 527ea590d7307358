/*
 * A dialog that shares an invite link to QQ, WeChat or WeChat Moments, or passes the link to
 * ScanCodeFragment. The link is built from the invite code when the dialog is constructed and
 * finished with the host activity's package name in onViewReady, before any click listener is
 * attached. Each share first goes through permissionHelper, then registers a listener that drives
 * the InviteActivity loading indicator. Only a successful result runs successBlock and closes the
 * dialog.
 */
package yc.com.building.ui.fragment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import social.share.sdk.ShareHelper
import yc.com.building.R
import ui.dialog.BaseDialogFragment
import permission.PermissionHelper
import yc.com.building.ui.activity.InviteActivity
import app.utils.ToastUtils
import yc.com.common.ext.singleClick
import yc.com.rthttplibrary.util.LogUtil

class ShareFragment(
    private val permissionHelper: PermissionHelper,
    inviteCode: String?,
    val successBlock: () -> Unit,
) : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.view_share

    /**
     * The URL ends with "name=" so that onViewReady can append the package name; a null inviteCode
     * is interpolated as the text "null".
     */
    private var shareUrl =
        "http://test.share.example/vlue/share?appid=1&invitecode=${inviteCode}&name="

    override fun onViewReady() {
        super.onViewReady()
        // This must run before initListener so every handler reads the finished URL; if the
        // fragment has no activity, the text "null" is appended.
        shareUrl = "$shareUrl${activity?.packageName}"
        initListener()
    }

    private var inviteActivity: InviteActivity? = null

    /**
     * inviteActivity is set only when the host is InviteActivity; with any other host, the
     * showLoading and hideLoading calls in doShare are skipped through the safe calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is InviteActivity) {
            this.inviteActivity = context
        }
    }

    private fun initListener() {

        //取消
        getContentView()?.findViewById<TextView>(R.id.tv_cancel)?.run {
            singleClick {
                dismiss()
            }
        }

        getContentView()?.findViewById<ImageView>(R.id.iv_more)?.run {
            singleClick {
                // Hands the finished URL to ScanCodeFragment and closes this dialog, so only the
                // new fragment stays on screen.
                ScanCodeFragment(shareUrl).show(
                    requireActivity().supportFragmentManager,
                    ""
                )
                dismiss()
            }
        }

        getContentView()?.findViewById<ImageView>(R.id.iv_qq)?.run {
            singleClick {
                LogUtil.msg("2023 - QQ")
                doShare(SHARE_MEDIA.QQ)
            }
        }

        getContentView()?.findViewById<ImageView>(R.id.iv_wx)?.run {
            singleClick {
                LogUtil.msg("2023 - WEIXIN")
                doShare(SHARE_MEDIA.WEIXIN)
            }
        }


        getContentView()?.findViewById<ImageView>(R.id.iv_friend)?.run {
            singleClick {
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        }


    }

    /**
     * The shareUrl default reads the field at call time, so it already carries the package name.
     */
    private fun doShare(
        shareMedia: SHARE_MEDIA,
        shareUrl: String = this.shareUrl,
        title: String = "二级造价师",
        description: String = "邀请好友得题库会员体验券"
    ) {
        permissionHelper.request(requireActivity(), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                val share = ShareHelper.getInstance()
                // The listener is set before shareWeb is called so the start and result callbacks
                // reach this dialog.
                share.setShareListener(requireActivity(), object : UMShareListener {
                    override fun onStart(p0: SHARE_MEDIA?) {
                        inviteActivity?.showLoading("分享中")

                    }

                    // This is the only path that runs successBlock and dismisses; error and cancel
                    // just hide the loading indicator and leave the dialog open for another try.
                    override fun onResult(p0: SHARE_MEDIA?) {
                        successBlock()
                        ToastUtils.show("分享成功")
                        inviteActivity?.hideLoading()
                        this@ShareFragment.dismiss()
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ToastUtils.show("分享错误")
                        inviteActivity?.hideLoading()
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ToastUtils.show("取消分享")
                        inviteActivity?.hideLoading()
                    }

                })
                share.shareWeb(
                    title,
                    shareUrl,
                    description,
                    R.mipmap.ic_launcher_round,
                    shareMedia
                )
            }

            // When permission is denied, nothing is shared and the dialog stays open.
            override fun onDenied() {
                ToastUtils.show("分享功能需要存储权限，请打开后在进行分享")
            }
        })
    }
}
