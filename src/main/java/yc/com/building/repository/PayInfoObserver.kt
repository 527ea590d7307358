/*
 * Delivers the Alipay request result to block as PayInfo and other failures to errBlock. The
 * logged-in-elsewhere case is handled by the repository.
 */
package yc.com.building.repository

import kotlin.text.contains

import yc.com.building.base.APP
import yc.com.building.model.bean.PayInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class PayInfoObserver(_repository: BaseRepository<*>, _dialog: IDialog?, _iDialog: IDialog?,val block:(payInfo:PayInfo?)->Unit,
                      val errBlock:(errCode:Int,errMgs:String?)->Unit): BaseObserver<Any>(_iDialog){
    val repository:BaseRepository<*> = _repository

    override fun onSuccess(data: Any?, msg: String?) {
        // Null data reaches block as null, and a payload of another type throws
        // ClassCastException.
        block(data as PayInfo?)
    }

    override fun onFailure(errCode: Int, mgs: String?) {
        // This branch needs both code -2 and that message text, and errBlock is skipped when it
        // runs.
        if(errCode == -2&&mgs?.contains("该设备在其他位置登录")==true){
            APP.singlePointOnline(true)
            repository.onLoginElsewhere()
        }else{
            errBlock(errCode,mgs)
        }
    }
}
