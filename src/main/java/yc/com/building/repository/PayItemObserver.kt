/*
 * Relays the pay-item request result to block and failures to errBlock. Unlike the sibling
 * observers, its block takes a non-null PayItemInfo.
 */
package yc.com.building.repository

import kotlin.text.contains

import yc.com.building.base.APP
import yc.com.building.model.bean.PayItemInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class PayItemObserver(_repository: BaseRepository<*>, _dialog: IDialog?, _iDialog: IDialog?,val block:(item:PayItemInfo)->Unit,
                      val errBlock:(errCode:Int,errMgs:String?)->Unit):BaseObserver<Any>(_iDialog){
    val repository:BaseRepository<*> = _repository
    override fun onSuccess(data: Any?, msg: String?) {
       // With null data, block is never called, so the caller gets neither callback.
       data?.let {
           block(it as PayItemInfo)
       }
    }

    override fun onFailure(errCode: Int, mgs: String?) {
        // Code -2 with the logged-in-elsewhere text calls APP.singlePointOnline(true) and then
        // repository.onLoginElsewhere() instead of errBlock.
        if(errCode == -2&&mgs?.contains("该设备在其他位置登录")==true){
            APP.singlePointOnline(true)
            repository.onLoginElsewhere()
        }else{
            errBlock(errCode,mgs)
        }
    }
}
