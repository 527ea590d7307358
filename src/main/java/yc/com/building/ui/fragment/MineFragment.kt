/*
 * The "Mine" screen shows the current user's profile and opens the account-related activities.
 * loadData first shows a UserInfo cached in MMKV as JSON, keyed by user id plus dateKey, and then
 * asks MineViewModel to load fresh data. Three LiveDataBus channels keep the screen in step with
 * the rest of the app: user_info_change pushes data into the view model and UserInfoManager,
 * code_login_success triggers a reload, and exit_login clears the shown user. Suggestions, orders,
 * invites and rewards first pass through redirectToLoginIfNeeded, as do the avatar, nickname and
 * description.
 */
package yc.com.building.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import lib.core.app.databinding.MineBinding
import yc.com.common.ext.ViewUtils
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.UserInfo
import yc.com.building.ui.activity.AboutActivity
import yc.com.building.ui.activity.InviteActivity
import yc.com.building.ui.activity.MyRewardActivity
import yc.com.building.ui.activity.OfficialMessageActivity
import yc.com.building.ui.activity.OrderActivity
import yc.com.building.ui.activity.PersonInfoActivity
import yc.com.building.ui.activity.ServiceCenterActivity
import yc.com.building.ui.activity.SettingActivity
import yc.com.building.ui.activity.SuggestFeedbackActivity
import yc.com.building.ui.view.MineItemLayout
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.MineViewModel

/**
 * 我的
 */
class MineFragment : BaseFragment<MineViewModel, MineBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * Like the other view getters, this one calls findViewById through requireView on every
     * access, so it is valid only while the view exists.
     */
    val ivAvatar: ImageView
        get() = requireView().findViewById(R.id.iv_mine_avtor)
    val tvNickName: TextView
        get() = requireView().findViewById(R.id.tv_nick_name)
    val tvDesc: TextView
        get() = requireView().findViewById(R.id.tv_desc)
    val messageView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_notice)
    val suggestView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_question)
    val settingView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_setting)
    val aboutView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_about)
    val serviceView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_service)
    val orderView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_order)
    val inviteView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_invite)
    val rewardView: MineItemLayout
        get() = requireView().findViewById(R.id.mineItemLayout_reward)

    override fun initViews() {
        // Binding the view model lets the layout read user info straight from it; if getBinding
        // returns null, no binding is set.
        getBinding()?.viewModel = viewModel
        initListeners()

        // Observed with the fragment as the lifecycle owner, so the three bus channels deliver
        // only while the fragment is active.
        LiveDataBus.getInstanceLazy().getChannel("user_info_change", UserInfo::class.java)
            .observe(this, Observer { userInfo ->
                viewModel?.let {
                    it.setUserInfo(userInfo)
                }
                // Mirrored into the UserInfoManager singleton as well, so code that reads the user
                // from there sees the same object.
                UserInfoManager.getInstance().setUserInfo(userInfo)
            })

        // The String payload is ignored; any event on this channel reloads through
        // onNetworkAvailable, which calls loadUserInfo.
        LiveDataBus.getInstanceLazy().getChannel("code_login_success", String::class.java)
            .observe(this, Observer {
                //登陆成功 重新获取用户信息
                onNetworkAvailable()
            })

        LiveDataBus.getInstanceLazy().getChannel("exit_login", String::class.java)
            .observe(this, Observer {
                //退出登录 清空用户信息
                viewModel?.let {
                    // Passing null clears the user held by the view model, so the layout bound to
                    // it no longer shows the previous account.
                    it.setUserInfo(null)
                }
            })
    }


    override fun loadData() {
        // 1. 读取缓存
        val mmkv = MMKV.defaultMMKV()
        // The key joins the current userId with dateKey. A missing entry returns the "" default,
        // and a null MMKV instance gives null; TextUtils.isEmpty skips both cases.
        val cachedJson = mmkv?.getString(UserInfoManager.getInstance().userId + dateKey, "")
        if (!TextUtils.isEmpty(cachedJson)) {
            // Malformed cached JSON makes Gson throw JsonSyntaxException here, and nothing in this
            // method catches it.
            val userInfo = Gson().fromJson(
                cachedJson,
                UserInfo::class.java
            )
            updateUserInfo(userInfo)
        }
        // The network load runs after the cache read whether or not a cached value existed, so the
        // cached profile is shown first and then replaced when the view model updates.
        onNetworkAvailable()
    }

    private fun updateUserInfo(data: UserInfo) {
        viewModel?.let {
            it.setUserInfo(data)
        }

    }

    /**
     * Also called directly from loadData and on code_login_success, so this one call is the only
     * route to a fresh user load in this fragment.
     */
    override fun onNetworkAvailable() {
        viewModel?.loadUserInfo()
    }


    private fun initListeners() {
        ViewUtils.click(ivAvatar) {
            openPersonInfoIfLoggedIn()
        }
        ViewUtils.click(tvNickName) {
            openPersonInfoIfLoggedIn()
        }
        ViewUtils.click(tvDesc) {
            openPersonInfoIfLoggedIn()
        }
        // Messages, settings, about and service open with no login check, unlike the items guarded
        // by redirectToLoginIfNeeded.
        ViewUtils.click(messageView) {
            startActivity(Intent(activity, OfficialMessageActivity::class.java))
        }
        ViewUtils.click(suggestView) {
            var redirectToLogin =
                UserInfoManager.getInstance().redirectToLoginIfNeeded(activity)
            // The target activity starts only when redirectToLoginIfNeeded returns false; on true
            // nothing else happens here.
            if (!redirectToLogin) {
                startActivity(Intent(activity, SuggestFeedbackActivity::class.java))
            }

        }
        ViewUtils.click(settingView) {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
        ViewUtils.click(aboutView) {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        ViewUtils.click(serviceView) {
            startActivity(Intent(activity, ServiceCenterActivity::class.java))
        }
        ViewUtils.click(orderView) {
            var redirectToLogin =
                UserInfoManager.getInstance().redirectToLoginIfNeeded(activity)
            if (!redirectToLogin) {
                startActivity(Intent(activity, OrderActivity::class.java))
            }

        }
        ViewUtils.click(inviteView) {
            var redirectToLogin =
                UserInfoManager.getInstance().redirectToLoginIfNeeded(activity)
            if (!redirectToLogin) {
                startActivity(Intent(activity, InviteActivity::class.java))
            }

        }
        ViewUtils.click(rewardView) {
            var redirectToLogin =
                UserInfoManager.getInstance().redirectToLoginIfNeeded(activity)
            if (!redirectToLogin) {
                startActivity(Intent(activity, MyRewardActivity::class.java))
            }
        }


    }

    override fun createViewModel(): MineViewModel {
        // Scoped to this fragment rather than the activity, so this MineViewModel is not shared
        // with other fragments of the host.
        return ViewModelProvider(
            this,
            BaseViewModel.ReflectiveFactory(MineViewModel::class.java)
        )
            .get(
                MineViewModel::class.java
            )
    }


    /**
     * Shared by the avatar, nickname and description clicks, so all three follow the same login
     * gate before PersonInfoActivity.start.
     */
    private fun openPersonInfoIfLoggedIn() {

        val redirectToLogin =
            UserInfoManager.getInstance().redirectToLoginIfNeeded(activity)
        if (!redirectToLogin) {
            PersonInfoActivity.start(activity)
        }
    }


    private val dateKey: String
        /**
         * 获取今天的日期key
         */
        get() {
            // A new formatter is built on each access and formats the current time in the default
            // locale, so the cache key is recomputed every time loadData runs.
            val sdf =
                SimpleDateFormat("", Locale.getDefault())
            return sdf.format(Date(System.currentTimeMillis()))
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
