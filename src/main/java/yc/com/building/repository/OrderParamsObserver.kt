/*
 * Turns a request outcome into the caller's callbacks for order parameters. The
 * logged-in-elsewhere failure goes to the repository instead of errBlock.
 */
package yc.com.building.repository

import kotlin.text.contains

import yc.com.building.base.APP
import yc.com.building.model.bean.OrderParamsInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class OrderParamsObserver(_repository: BaseRepository<*>, _dialog: IDialog?, _iDialog: IDialog?,val block:(params:OrderParamsInfo?)->Unit,
                          val errBlock:(errCode:Int,errMgs:String?)->Unit): BaseObserver<Any>(_iDialog){
    val repository:BaseRepository<*> = _repository

    override fun onSuccess(data:Any?,msg:String?){
        // A null payload passes through as null, and a non-null payload of any other type throws
        // ClassCastException here.
        block(data as OrderParamsInfo?)
    }

    override fun onFailure(errCode:Int,mgs:String?){
        // Both checks must hold, so code -2 with any other message still reaches errBlock.
        if(errCode == -2&&mgs?.contains("该设备在其他位置登录")==true){
            APP.singlePointOnline(true)
            repository.onLoginElsewhere()
        }else{
            errBlock(errCode,mgs)
        }
    }
}
