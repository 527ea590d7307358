/*
 * Forwards the hot-search-word list to block and other failures to errBlock. The
 * logged-in-elsewhere failure goes to the repository.
 */
package yc.com.building.repository

import kotlin.text.contains

import yc.com.building.base.APP
import yc.com.building.model.bean.SearchInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class SearchHotObserver(_repository: BaseRepository<*>, _dialog: IDialog?, _iDialog: IDialog?,val block:(list:List<SearchInfo>?)->Unit,
                        val errBlock:(errCode:Int,errMgs:String?)->Unit): BaseObserver<Any>(_iDialog){
    val repository:BaseRepository<*> = _repository

    override fun onSuccess(data: Any?, msg: String?) {
        // The cast is unchecked, so only the List type is verified here. Elements that are not
        // SearchInfo fail later, when they are read.
        block(data as List<SearchInfo>?)
    }
    override fun onFailure(errCode: Int, mgs: String?) {
        // Requires code -2 together with that message, and errBlock is not called in that case.
        if(errCode == -2&&mgs?.contains("该设备在其他位置登录")==true){
            APP.singlePointOnline(true)
            repository.onLoginElsewhere()
        }else{
            errBlock(errCode,mgs)
        }
    }
}
