/*
 * Sends a profile change through ChangeUserInfoModel, runs it on the schedulers from RxSchedulers,
 * and delivers the result to the caller's lambdas through ChangeUserInfoObserver.
 */
package yc.com.building.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.ChangeUserInfoModel

class ChangeUserInfoRepository : BaseRepository<ChangeUserInfoModel>(){
    override fun createModel(): ChangeUserInfoModel {
        return ChangeUserInfoModel()
    }
    fun requestChangeUserInfo(nickName: String?, headImg: String?,
                              mobile: String?,
                              sex: Int?,
                              intro: String?,
                              block: (UserInfo) -> Unit, errBlock: (Int, String?) -> Unit){
        // Each field may be null and is passed to the model as given. If getModel() returns null,
        // the whole chain is skipped and neither block nor errBlock ever runs.
        getModel()?.changeUserInfo(nickName, headImg, mobile, sex, intro)
            ?.compose(RxSchedulers.applySchedulers())
            ?.subscribeWith(
                ChangeUserInfoObserver(
                    this,
                    block = block,
                    errBlock = errBlock
                )
            )?.apply {
                // The observer returned by subscribeWith is registered through addDisposable on
                // the base repository.
                addDisposable(this)
            }

    }
}
