/*
 * Backs a profile-editing screen: it saves profile fields through the user-info repository,
 * uploads a picture through a separate upload repository, and reports both outcomes in one shared
 * LiveData. Call getChangeState before updateUserInfo or uploadPic, because it is the only place
 * that creates that LiveData. CoroutineException failures arrive as a Status carrying the error
 * code and message.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.UploadPicRepository
import app.repository.UserInfoRepository
import app.state.ResultState
import app.state.UserState
import java.io.File
import yc.com.building.model.engine.ChangeUserInfoModel

class ChangeUserInfoViewModel : BaseViewModel<ChangeUserInfoModel, UserInfoRepository>() {
    private val uploadRepository by lazy { UploadPicRepository() }
    /**
     * Declared lateinit, so writing its value before getChangeState has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _changeState: MutableLiveData<ResultState<UserState>>
    override fun releaseResources() {
        uploadRepository?.clearResources()
    }

    fun getChangeState(): LiveData<ResultState<UserState>> {
        if (!::_changeState.isInitialized)
            _changeState = MutableLiveData()
        return _changeState
    }

    /**
     * 更新用户信息
     */

    fun updateUserInfo(
        face: String?,        //用户头像
        nickname: String?,        //用户昵称
        birthday: String?,        //出生日期
        sex: Int?,        //性别
        slogan: String?         //宣言
    ) {
        launchHandled(block = {
            val result =
                repository?.updateUserInfo(face, nickname, birthday, sex, slogan)
            _changeState.value = ResultState.Success(UserState.LoggedIn(result))
        }, error = { code, msg ->
            _changeState.value = ResultState.Status(code, msg)
        })
    }

    fun uploadPic(file: File) {
        // Empty is set synchronously before the upload starts, so observers see the old result
        // cleared while the upload runs.
        _changeState.value = ResultState.Empty
        launchHandled(block = {
            val result = uploadRepository?.uploadImage(file)
            if (result != null && result.isNotEmpty()) {
                // Only the first returned item's url is published; a null or empty result
                // publishes nothing and leaves the state at Empty.
                _changeState.value = ResultState.Success(UserState.Failure(result[0].url))
            }
        }, error = { code, msg ->
            _changeState.value = ResultState.Status(code, msg)
        })
    }

    /**
     * 创建仓库
     */
    override fun createRepository(): UserInfoRepository {
        return UserInfoRepository()
    }
}
