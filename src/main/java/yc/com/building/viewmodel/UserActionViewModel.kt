package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.UserRepository
import app.state.ResultState
import app.state.SessionState
import yc.com.building.model.engine.UserActionModel

/**
 * 身份验证 and 绑定新手机: the SMS code (SmsSent carries the server's message), the identity
 * check (IdentityVerified) and the new phone's binding (PhoneBound carries the bound phone).
 */
class UserActionViewModel : BaseViewModel<UserActionModel, UserRepository>() {

    private val sessionState = MutableLiveData<ResultState<SessionState>>()

    override fun createRepository(): UserRepository = UserRepository()

    fun observeState(): LiveData<ResultState<SessionState>> = sessionState

    fun sendSms(phone: String, type: String) {
        launchHandled(block = {
            sessionState.value = ResultState.Success(SessionState.SmsSent(repository.sendSms(phone, type)))
        }, error = { code, msg ->
            sessionState.value = ResultState.Status(code, msg)
        })
    }

    fun verifyIdentity(phone: String, code: String) {
        sessionState.value = ResultState.Empty
        launchHandled(block = {
            sessionState.value = ResultState.Success(SessionState.IdentityVerified(repository.verifyPhone(phone, code)))
        }, error = { errCode, msg ->
            sessionState.value = ResultState.Status(errCode, msg)
        })
    }

    fun bindPhone(phone: String, code: String) {
        launchHandled(block = {
            sessionState.value = ResultState.Success(SessionState.PhoneBound(repository.bindPhone(phone, code)))
        }, error = { errCode, msg ->
            sessionState.value = ResultState.Status(errCode, msg)
        })
    }

    override fun releaseResources() {
    }
}
