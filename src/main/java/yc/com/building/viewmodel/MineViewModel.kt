/*
 * Backs the profile screen. It holds the current user in a LiveData seeded at construction and
 * derives a display name from it. It also loads about info and the app version into a shared
 * mineState, where the two results differ only by AboutState subtype. observeMineState must run
 * before loadAboutInfo or loadVersionInfo, because it creates mineState. Version checks go through
 * a separate VersionRepository that is built lazily.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.repository.VersionRepository
import app.state.AboutState
import app.state.ResultState
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.MineModel
import yc.com.building.repository.MineRepository
import yc.com.building.utils.UserInfoManager

/**
 * 我的页面ViewModel
 * 
 * 继承自BaseViewModel，提供我的页面相关的业务逻辑处理
 * 管理关于我们和用户信息等状态数据
 */
class MineViewModel() : BaseViewModel<MineModel, MineRepository>() {

    /**
     * 我的页面状态
     */
    lateinit var mineState: MutableLiveData<ResultState<AboutState>>

    /**
     * The repository is built on the first read of value, and both getVersionRepository and
     * releaseResources do that read.
     */
    private val versionRepository: Lazy<VersionRepository> = lazy { VersionRepository() }

    // 用户信息（仅 LiveData 对外暴露）
    private val userInfo = MutableLiveData<UserInfo?>()

    init {
        // Seeds the user from UserInfoManager, so displayName has a value before any loadUserInfo
        // call.
        userInfo.value = UserInfoManager.getInstanceLazy().getUserInfo()
    }

    /**
     * 释放资源
     */
    override fun releaseResources() {
        getVersionRepository()?.clearResources()
    }

    /**
     * 创建对应的Repository实例
     */
    override fun createRepository(): MineRepository = MineRepository()

    /**
     * 加载关于我们信息
     */
    fun loadAboutInfo() {
        // Failures are dropped and mineState is not reset to Empty first, so observers keep the
        // previous value when this load fails.
        launchHandled(
            block = {
                val data = repository?.getAboutInfo(viewModelScope)
                mineState.value = ResultState.Success(AboutState.AboutLoaded(data))
            },
            error = { _, _ -> }
        )
    }

    /**
     * 观察我的页面状态
     * 使用懒加载方式初始化 mineState 状态
     */
    fun observeMineState(): LiveData<ResultState<AboutState>> {
        if (!::mineState.isInitialized) {
            mineState = MutableLiveData<ResultState<AboutState>>()
        }
        return mineState
    }

    fun getUserInfo(): LiveData<UserInfo?> = userInfo

    /**
     * 加载用户信息
     * 在协程中调用Repository获取用户信息，然后更新LiveData
     */
    fun loadUserInfo() {
        // On failure the user is set to null, which makes displayName fall back to the fixed login
        // prompt text.
        launchHandled(
            block = {
                val user = repository?.getUserInfo()
                setUserInfo(user)
            },
            error = { _, _ -> 
                setUserInfo(null)
            }
        )
    }

    /**
     * 获取用户显示名称
     * 有昵称时显示昵称，否则显示脱敏后的手机号
     */
    val displayName: LiveData<String> = Transformations.map(getUserInfo()) { user ->
        when {
            user == null -> "登录/注册"
            else -> {
                val mobile = user.mobile
                // Keeps the first three and the last two characters around six asterisks, e.g.
                // 13812345678 becomes 138******78. A null number, or one shorter than four
                // characters, gives an empty string.
                val maskedMobile = if (mobile != null && mobile.length >= 4) {
                    "${mobile.substring(0, 3)}******${mobile.substring(mobile.length - 2)}"
                } else ""
                // A null or empty nickname falls back to the masked number, which may itself be
                // empty.
                if (user.nickname.isNullOrEmpty()) maskedMobile else user.nickname
            }
        }
    }

    /**
     * 检查App版本信息
     */
    fun loadVersionInfo() {
        mineState.value = ResultState.Empty
        launchHandled(
            block = {
                val data = getVersionRepository()?.checkVersion()
                mineState.value = ResultState.Success(AboutState.AppVersionLoaded(data))
            },
            error = { code, msg ->
                mineState.value = ResultState.Status(code, msg)
            }
        )
    }

    private fun getVersionRepository(): VersionRepository? = versionRepository.value

    // 用户信息（LiveData）
    fun setUserInfo(user: UserInfo?) {
        userInfo.value = user
    }
}
