/*
 * Delivers the exercise list from SubjectRepository.loadExerciseInfos to block as
 * List<SubjectExerciseInfo>. Failures follow the same split as the other repository observers:
 * login conflict versus errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.SubjectExerciseInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class ExerciseListObserver(
        private val repository: BaseRepository<*>,
        dialog: IDialog? = null,
        throwDialog: IDialog? = null,
        private val block: (List<SubjectExerciseInfo>) -> Unit,
        private val errBlock: (errCode: Int, errMsg: String?) -> Unit
) : BaseObserver<Any>(throwDialog) {
    override fun onFailure(errCode: Int, errMsg: String?) {
        // -2 with this message: the account was logged in on another device
        if (errCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.jumpLogin(true)
            repository.onLoginConflict()
        } else {
            errBlock.invoke(errCode, errMsg)
        }
    }

    override fun onSuccess(data: Any?, message: String?) {
        // A null payload makes the cast throw, so block never receives null. An empty list passes
        // through unchanged.
        block.invoke(data as List<SubjectExerciseInfo>)
    }
}
