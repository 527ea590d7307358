package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.UserRepository
import app.state.ResultState
import app.state.SessionState
import yc.com.building.model.engine.UserActionModel

/**
 * 身份验证 and 绑定新手机: the SMS code (SessionToken carries the server's message), the identity
 * check (SessionStarted) and the new phone's binding (SessionFailure carries the bound phone).
 */
class UserActionViewModel : BaseViewModel<UserActionModel, UserRepository>() {

    private val sessionState = MutableLiveData<ResultState<SessionState>>()

    override fun createRepository(): UserRepository = UserRepository()

    fun observeState(): LiveData<ResultState<SessionState>> = sessionState

    fun sendSms(phone: String, type: String) {
        launchHandled(block = {
            sessionState.value = ResultState.Success(SessionState.SessionToken(repository.sendSms(phone, type)))
        }, error = { code, msg ->
            sessionState.value = ResultState.Status(code, msg)
        })
    }

    fun verifyIdentity(phone: String, code: String) {
        sessionState.value = ResultState.Empty
        launchHandled(block = {
            sessionState.value = ResultState.Success(SessionState.SessionStarted(repository.verifyPhone(phone, code)))
        }, error = { errCode, msg ->
            sessionState.value = ResultState.Status(errCode, msg)
        })
    }

    fun bindPhone(phone: String, code: String) {
        launchHandled(block = {
            sessionState.value = ResultState.Success(SessionState.SessionFailure(repository.bindPhone(phone, code)))
        }, error = { errCode, msg ->
            sessionState.value = ResultState.Status(errCode, msg)
        })
    }

    override fun releaseResources() {
    }
}
