/*
 * Shows a dialog where the user enters an SMS code for the phone number passed in the arguments,
 * requesting an SMS as soon as the views are set up. Six single-character boxes feed a map keyed
 * by box index; once every index has a value, a submit is posted one second later, which joins the
 * values in box order and calls codeLogin. The delete key clears and steps back through the boxes,
 * and while the dialog is resumed a clipboard listener fills the boxes from a six-character clip.
 * Login-state updates drive the host activity's loading indicator and resend countdown, and
 * success broadcasts a bus event and closes the dialog.
 */
package yc.com.building.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import ui.dialog.BaseBindingDialogFragment
import yc.com.building.databinding.DialogAuthCodeBinding
import yc.com.building.livedata.LiveDataBus
import app.state.AuthState
import app.state.ResultState as RequestState
import app.utils.MainThreadExecutor
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.LoginViewModel
import yc.com.common.ext.onSingleClick
import yc.com.rthttplibrary.util.LogUtil

class AuthCodeFragment : BaseBindingDialogFragment<DialogAuthCodeBinding>() {
    
    /**
     * Boxes in display order; a box's position here is its key in inputCodes and decides where its
     * character lands in the submitted code.
     */
    private lateinit var etViewList: MutableList<EditText>
    private var clipboardManager: ClipboardManager? = null

    companion object Factory {
        /**
         * The number is stored under the "phone" key, which initViews reads back, so the dialog
         * should be created through this method.
         */
        fun newInstance(phone: String): AuthCodeFragment {
            val fragment = AuthCodeFragment()
            val args = Bundle()
            args.putString("phone", phone)
            fragment.arguments = args
            return fragment
        }
    }

    // 延迟初始化 LoginViewModel
    private val loginViewModel by lazy {
        // Scoped to this fragment, so every later use of loginViewModel returns the same instance
        // for as long as the fragment lives.
        ViewModelProvider(this, BaseViewModel.ReflectiveFactory(LoginViewModel::class.java))
            .get(LoginViewModel::class.java)
    }

    /**
     * Taken from the arguments in initViews and passed unchanged to both sendSms and codeLogin.
     */
    private var phone: String? = ""
    // 存储用户输入验证码的变量
    private var inputCodes: MutableMap<Int, String>? = null
    // 按下删除键时当前输入框是否为空
    private var pendingDelete: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_auth_code
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun initViews() {
        phone = arguments?.getString("phone")

        // 设置提示文本
        val tvCodeTint: TextView = requireView().findViewById<TextView>(R.id.tv_code_tint)
        tvCodeTint.text = "短信已发送至+${phone}"

        // Opening the dialog requests an SMS straight away, without any button press.
        sendCode()

        loginViewModel.loginState.observe(this, ::update)

        // 处理验证码输入框
        inputCodes = mutableMapOf()
        etViewList = mutableListOf(
            requireView().findViewById<EditText>(R.id.et_first),
            requireView().findViewById<EditText>(R.id.et_second),
            requireView().findViewById<EditText>(R.id.et_three),
            requireView().findViewById(R.id.et_four),
            requireView().findViewById(R.id.et_five),
            requireView().findViewById(R.id.et_six)
        )

        // The clipboard listener is registered through this reference, so registration does
        // nothing while it is null.
        clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Auto focus first field and show keyboard when dialog is displayed
        requireView().findViewById<EditText>(R.id.et_first).post {
            // Runs through post, after the view has been attached, so the focus request and the
            // keyboard call reach a laid-out field.
            val firstEditText: EditText = requireView().findViewById(R.id.et_first)
            showKeyboard(firstEditText)
        }

        setupInputListeners()
    }

    override fun onResume() {
        super.onResume()
        // The clipboard listener is active only between onResume and onPause.
        registerClipListener()
    }
    override fun onPause() {
        super.onPause()
        unregisterClipListener()
    }

    // 设置输入框监听器
    private fun setupInputListeners() {
        // 设置验证码输入监听
        etViewList.forEachIndexed { index, editText ->
            // 监听输入字符的变化
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Whitespace-only or empty text is ignored, so clearing a box never removes
                    // its map entry; only the delete-key handler removes entries.
                    val value = s.toString().trim()
                    if (!TextUtils.isEmpty(value)) {
                        inputCodes?.put(index, value)
                        if (index + 1 < etViewList.size) {
                            focusEditText(index + 1)
                        }
                        // 检查所有输入框是否都已输入内容,提交登录
                        if (inputCodes?.size == etViewList.size) {
                            // 延迟 1 秒后提交; a change while all six are filled moves the one
                            // pending submit instead of posting another.
                            MainThreadExecutor.removeCallbacks(submitTask)
                            // For example, filling boxes 0 to 5 brings the map to six entries, and
                            // each later change while all six are filled pushes the single pending
                            // submit back to one second after that change.
                            MainThreadExecutor.postDelayed(submitTask, 1000)
                        }
                    }
                }
            })

            // 点击输入框时重新聚焦
            editText.setOnClickListener {
                focusEditText(index)
            }

            // 监听删除键事件
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // On ACTION_DOWN the box still holds its character, so this records whether it
                    // was already empty before the delete. On ACTION_UP, an empty box 3 gets its
                    // key removed, box 2 cleared and focused; a box 3 holding "5" only loses key 3
                    // and moves focus to box 2, which keeps its value. Returning true consumes the
                    // up event, and box 0 returns false so the default handling applies.
                    when (event?.action) {
                        KeyEvent.ACTION_DOWN -> {
                            val value = editText.text.toString()
                            pendingDelete = TextUtils.isEmpty(value.trim())
                        }
                        KeyEvent.ACTION_UP -> {
                            inputCodes?.remove(index)
                            if (index != 0) {
                                if (pendingDelete) {
                                    if (index == 0) {
                                        return@setOnKeyListener false
                                    }
                                    etViewList[index - 1].setText("")
                                    pendingDelete = false
                                }
                                focusEditText(index - 1)
                                return@setOnKeyListener true
                            } else {
                                return@setOnKeyListener false
                            }
                        }
                    }
                }
                false
            }
        }

        // 发送验证码按钮
        requireView().findViewById<TextView>(R.id.tv_send_code).onSingleClick {
            // Resend button; it goes through the same sendSms request as the initial send.
            sendCode()
        }

        // Close button
        requireView().findViewById<ImageView>(R.id.iv_close).onSingleClick {
            dismiss()
        }
    }

    private fun sendCode() {
        loginViewModel.sendSms(phone,"login",false)
    }

    // 剪贴板监听器，用于自动填充验证码
    private val clipListener = ClipboardManager.OnPrimaryClipChangedListener {
        val clipContent = readClipboard()
        LogUtil.msg("剪贴板内容发生了变化: $clipContent")
        // The length check keeps codes[index] within range for the six boxes, and each setText
        // fires afterTextChanged, so a matching clip fills every box and schedules a submit.
        if (!TextUtils.isEmpty(clipContent) && clipContent != null && clipContent.length == 6) {
            val codes = clipContent.toCharArray()
            etViewList.forEachIndexed { index, editText ->
                etViewList[index].setText(codes[index].toString())
            }
        }
    }

    // 读取剪贴板内容
    private fun readClipboard(): String? {
        // Returns null when there is no manager, no clip, no items or no text; only the first clip
        // item is read.
        if (clipboardManager != null && clipboardManager!!.hasPrimaryClip()) {
            val clipData = clipboardManager!!.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val item = clipData.getItemAt(0)
                if (item != null) {
                    val text = item.text
                    if (text != null) {
                        return text.toString()
                    }
                }
            }
        }
        return null
    }

    private fun registerClipListener() {
        clipboardManager?.addPrimaryClipChangedListener(clipListener)
    }

    private fun unregisterClipListener() {
        clipboardManager?.removePrimaryClipChangedListener(clipListener)
    }

    /**
     * 聚焦指定位置的 EditText
     */
    private fun focusEditText(index: Int) {
        // Every box is made non-focusable first, so the box at index is the only one that can take
        // focus.
        for (editText in etViewList){
            editText.isFocusable = false
        }
        etViewList[index].isFocusable = true
        etViewList[index].isFocusableInTouchMode = true
        etViewList[index].requestFocus()
    }

    // 显示发送错误的消息
    private fun showToast(msg: String?) {
        ToastUtils.show(msg)
    }
    override fun onDismiss(dialog: DialogInterface) {
        // The cast means the host activity must be a BaseActivity; its countdown is stopped
        // whenever the dialog goes away.
        super.onDismiss(dialog)
        (activity as BaseActivity<*, *>).cancelCountdown()
    }
    // 处理验证码请求的状态
    private fun update(result: RequestState<AuthState>) {
        // Empty shows the loading indicator, Status hides it and toasts the text, and Success
        // hands the value to handleAuthResult.
        when(result) {
            is RequestState.Empty -> showLoading()
            is RequestState.Status -> {
                hideLoading()
                showToast(result.text)
            }
            is RequestState.Success -> {
                handleAuthResult(result.value)
            }
        }
    }

    // 处理验证操作的结果
    private fun handleAuthResult(authState: AuthState) {
        // Token leads to the SMS-sent path and LoggedOut to the login-success path.
        when(authState) {
            is AuthState.Token -> onSmsSent(authState.message)
            is AuthState.LoggedOut -> {
                hideLoading()
                onLoginSuccess()
            }
        }
    }

    private fun onSmsSent(msg: String?) {
        // The countdown is bound to the tv_send_code view, the same view that triggers a resend.
        ToastUtils.show(msg)
        // 使用公共方法启动倒计时
        (activity as BaseActivity<*, *>).startCountdown(requireView().findViewById<TextView>(R.id.tv_send_code))
    }

    // 登录成功时触发
    private fun onLoginSuccess() {
        // 使用 LiveDataBus 通知全局事件
        LiveDataBus.getInstanceLazy().getChannel("code_login_success", String::class.java)
            .setValue("code_login_success")
        // The bus event is posted before the dialog closes.
        dismiss() // 关闭弹窗
    }

    fun hideLoading() {
        (activity as BaseActivity<*, *>).hideLoading()
    }

    fun showLoading() {
        (activity as BaseActivity<*, *>).showLoading()
    }

    /**
     * One Runnable instance is kept so that removeCallbacks in the text watcher can find the
     * submit that is already pending.
     */
    private val submitTask = Runnable { submitCode() }

    // 提交输入的验证码
    private fun submitCode() {
        // toSortedMap orders the values by key, so {2:"7", 0:"1", 1:"4"} plus keys 3 to 5 always
        // starts the code with "147".
        val codes = inputCodes ?: return
        val code = StringBuilder()
        // Joined in box order, whatever order the boxes were filled in.
        codes.toSortedMap().forEach { code.append(it.value) }
        loginViewModel.codeLogin(phone, code.toString())
    }

    // 自动弹出软键盘
    private fun showKeyboard(editText: EditText) {
        // A flags value of 0 asks for the soft keyboard without extra options, after focusing the
        // field.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        editText.requestFocus()
        imm.showSoftInput(editText, 0)
    }

}
