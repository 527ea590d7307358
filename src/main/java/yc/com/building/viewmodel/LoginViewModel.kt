package yc.com.building.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.LoginRepository
import app.state.AuthState
import app.state.ResultState
import app.utils.MainThreadExecutor
import app.utils.OneKeyLoginHelper
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import org.json.JSONObject
import yc.com.building.model.bean.Constants
import yc.com.building.model.bean.PhoneNumLoginState
import yc.com.building.model.bean.PhoneTokenInfo
import yc.com.building.model.engine.LoginModel

/**
 * 登录 ViewModel。
 *
 * 管理登录状态、手机号、服务协议勾选状态，
 * 以及一键登录的完整流程（初始化、触发登录、获取 Token、提交登录）。
 */
class LoginViewModel : BaseViewModel<LoginModel, LoginRepository>() {

    /** 登录状态，驱动 UI 层监听登录结果；首次读取 [loginState] 时创建 */
    private lateinit var _loginState: MutableLiveData<ResultState<AuthState>>

    /** 当前输入的手机号 */
    private val phoneNumber = MutableLiveData<String>()

    /** 服务协议是否已勾选 */
    private val agreementChecked = MutableLiveData<Boolean>()

    /**
     * 创建登录 Repository 实例。
     */
    override fun createRepository(): LoginRepository {
        return LoginRepository()
    }

    /**
     * 释放资源。
     */
    override fun releaseResources() {
        // no-op
    }

    /**
     * 验证码登录。
     *
     * 成功时推送 [AuthState.LoggedOut]，失败时推送 Status 错误状态。
     *
     * @param mobile 手机号
     * @param code 验证码
     */
    fun codeLogin(mobile: String?, code: String?) {
        // loginState must have been read before this method, or any method that writes
        // _loginState. Otherwise the lateinit field is still unset and this assignment throws.
        _loginState.value = ResultState.Loading
        launchHandled(
            block = {
                repository?.codeLogin(mobile, code)
                _loginState.value = ResultState.Success(AuthState.LoggedOut)
            },
            error = { errCode, msg ->
                _loginState.value = ResultState.Status(errCode, msg)
            }
        )
    }

    /**
     * 获取登录状态 LiveData。第一次调用时创建。
     */
    val loginState: LiveData<ResultState<AuthState>> get() {
        // The LiveData is created only once, so every caller observes the same instance, and the
        // login methods write to that instance.
        if (!::_loginState.isInitialized) {
            _loginState = MutableLiveData()
        }
        return _loginState
    }

    /**
     * 获取当前输入的手机号 LiveData。
     */
    fun getPhoneNumber(): LiveData<String> = phoneNumber

    /**
     * 拉取用户信息并更新登录状态。
     *
     * 成功时推送 [AuthState.LoginSucceeded]，失败时推送 Status 错误状态。
     */
    fun getUserInfo() {
        launchHandled(
            block = {
                val info = repository?.getUserInfo()
                _loginState.value = ResultState.Success(AuthState.LoginSucceeded(info))
            },
            error = { code, msg ->
                _loginState.value = ResultState.Status(code, msg)
            }
        )
    }

    /**
     * 获取服务协议勾选状态 LiveData。
     */
    fun getAgreementChecked(): LiveData<Boolean> = agreementChecked

    /**
     * 用户登出。
     *
     * 异步执行登出操作，成功时推送 [AuthState.Expired] 状态，
     * 失败时推送 [AuthState.LoginError] 错误信息。
     */
    fun logout() {
        _loginState.value = ResultState.Loading
        // On failure this pushes Success wrapping LoginError, not Status, so observers must look
        // inside Success to find logout errors.
        launchHandled(
            block = {
                repository?.logout()
                _loginState.value = ResultState.Success(AuthState.Expired)
            },
            error = { code, msg ->
                _loginState.value = ResultState.Success(AuthState.LoginError(code = code, errorMessage = msg))
            }
        )
    }

    /**
     * 发送短信验证码。
     *
     * 发送后通过 [AuthState.Token] 状态传递返回结果，错误被忽略。
     *
     * @param mobile 手机号
     * @param sendType 短信类型
     * @param isAddCommon 透传给 repository 的标志
     */
    fun sendSms(mobile: String?, sendType: String, isAddCommon: Boolean) {
        // No Loading state is pushed and errors are dropped, so a failed send leaves the UI's
        // current state unchanged.
        launchHandled(
            block = {
                val message = repository?.sendSms(mobile, sendType, isAddCommon)
                _loginState.value = ResultState.Success(AuthState.Token(message))
            },
            error = { _, _ -> }
        )
    }

    /**
     * 设置服务协议勾选状态。
     *
     * @param checked 是否已勾选
     */
    fun setAgreementChecked(checked: Boolean) {
        agreementChecked.value = checked
    }

    /**
     * 设置当前手机号。
     *
     * @param phone 手机号字符串
     */
    fun setPhoneNumber(phone: String) {
        phoneNumber.value = phone
    }

    /**
     * 初始化一键登录 SDK。
     *
     * 完成 [PhoneNumberAuthHelper] 的初始化流程：
     * 1. 注册 [TokenResultListener] 监听 Token 获取结果
     * 2. 设置 SDK 密钥
     * 3. 检查设备环境是否支持一键登录
     * 4. 设置 UI 点击事件监听（协议勾选检查）
     * 5. 推送 [PhoneNumLoginState.CHECKING] 状态
     *
     * 之后通过监听回调接收 Token，自动发起登录。
     */
    fun initOneKeyLogin() {
        val listener = object : TokenResultListener {
            /**
             * 一键登录过程中发生错误。
             *
             * 推送失败状态，将解析出的错误码和错误信息交给 [OneKeyLoginHelper] 处理，
             * 并隐藏加载提示。
             */
            override fun onTokenFailed(s: String) {
                Log.i("onekeylogin", "onTokenFailed: $s")
                // FAILED is pushed before parsing, so it is emitted even when the payload cannot
                // be parsed.
                _loginState.value = ResultState.Success(
                    AuthState.PhoneLoginState(
                        PhoneNumLoginState.FAILED
                    )
                )
                // A parse failure yields null instead of throwing. This matters because
                // onTokenFailed is also called from onTokenSuccess's catch block, and an exception
                // here would escape it.
                val phoneTokenInfo: PhoneTokenInfo? = try {
                    JSON.parseObject(s, PhoneTokenInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // The fallback code means handleLoginError always receives a non-null code, even
                // when parsing fails or the code field is missing.
                val code = phoneTokenInfo?.code ?: "000001"
                OneKeyLoginHelper.handleLoginError(code, phoneTokenInfo?.msg)
                // Inside the listener object, this refers to the listener, so getInstance is
                // called with the same listener that was registered.
                PhoneNumberAuthHelper.getInstance(getApplication(), this).hideLoginLoading()
            }

            /**
             * 一键登录 SDK 返回结果。
             *
             * 解析返回的 JSON，根据状态码决定后续操作：
             * - "600000"：获取到 Token，调用服务端登录接口
             * - "600001"：唤起授权页成功
             * - "600024"：进入等待状态并发起一键登录
             * - 其他：调用 onTokenFailed 处理
             *
             * 解析异常时同样调用 onTokenFailed。
             */
            override fun onTokenSuccess(s: String) {
                Log.d("onekeylogin", "onTokenSuccess")
                try {
                    val phoneTokenInfo = JSON.parseObject(s, PhoneTokenInfo::class.java)
                    val code = phoneTokenInfo.code
                    if ("600000" == code) {
                        // Passing this hands the registered listener to startLoginWithToken, which
                        // later uses it to look up the helper.
                        startLoginWithToken(getApplication(), this, phoneTokenInfo.token)
                    } else if ("600001" == code) {
                        // 唤起授权页成功
                        _loginState.value = ResultState.Success(AuthState.PhoneLoginState(PhoneNumLoginState.EVOKESUCCESS))
                    } else if ("600024" == code) {
                        _loginState.value = ResultState.Success(AuthState.PhoneLoginState(PhoneNumLoginState.WAITING))
                        OneKeyLoginHelper.oneKeyLogin(getApplication(), this)
                    } else {
                        // Any code other than the three handled above is treated as a failure,
                        // including pushing FAILED.
                        onTokenFailed(s)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This also catches exceptions thrown by startLoginWithToken or oneKeyLogin,
                    // and routes them into the failure path.
                    onTokenFailed(s)
                }
            }
        }

        val mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplication(), listener)

        // 设置密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(Constants.ALI_PHONE_SDK_APPID)
        // 检查当前环境是否支持一键登录
        mPhoneNumberAuthHelper.checkEnvAvailable(2)
        mPhoneNumberAuthHelper.setUIClickListener { code, context, jsonObj ->
            if ("700001" == code) {
                // 一键登录切换其他登录方式
                _loginState.value = ResultState.Success(AuthState.Idle)
            } else {
                // The agreement check only runs when the payload carries isChecked. Without that
                // key, no prompt is shown.
                val jsonObject = JSONObject(jsonObj)
                if (jsonObject.has("isChecked")) {
                    val isChecked = jsonObject.getBoolean("isChecked")
                    // The prompt is shown only for 700002 with the box unchecked. Other codes are
                    // ignored.
                    if ("700002" == code && !isChecked) {
                        OneKeyLoginHelper.handleLoginError(code, "请同意服务条款")
                    }
                }
            }
        }
        // CHECKING is pushed synchronously at the end of setup. Later listener callbacks replace
        // it.
        _loginState.value = ResultState.Success(
            AuthState.PhoneLoginState(
                PhoneNumLoginState.CHECKING
            )
        )
    }

    /**
     * 使用一键登录 Token 进行服务端登录。
     *
     * 调用 repository 的 phoneNumLogin 接口提交 Token，
     * 随后拉取用户信息，并在 200ms 后隐藏登录加载 UI、退出授权页、移除监听。
     * 失败时隐藏加载 UI 并推送 Status 错误状态。
     */
    fun startLoginWithToken(context: Context, listener: TokenResultListener, token: String?) {
        // phoneNumLogin must succeed before getUserInfo runs. getUserInfo launches separately, so
        // its errors reach its own handler, not this error handler.
        launchHandled(
            block = {
                repository?.phoneNumLogin(token)
                getUserInfo()
                MainThreadExecutor.postDelayed({
                    PhoneNumberAuthHelper.getInstance(context, listener).hideLoginLoading()
                    PhoneNumberAuthHelper.getInstance(context, listener).quitLoginPage()
                    // After the listener is cleared, later token results no longer reach the
                    // listener that was registered in initOneKeyLogin.
                    PhoneNumberAuthHelper.getInstance(context, listener).setAuthListener(null)
                }, 200)

            },
            error = { code, msg ->
                PhoneNumberAuthHelper.getInstance(context, listener).hideLoginLoading()
                _loginState.value = ResultState.Status(code, msg)
            }
        )
    }
}
