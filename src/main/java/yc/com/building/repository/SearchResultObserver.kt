/*
 * Uses the same routing as the hot-list observer, but for search results. The list goes to block,
 * other failures go to errBlock, and the logged-in-elsewhere failure goes to the repository.
 */
package yc.com.building.repository

import kotlin.text.contains

import yc.com.building.base.APP
import yc.com.building.model.bean.SearchInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class SearchResultObserver(_repository: BaseRepository<*>,_dialog: IDialog?,_iDialog:IDialog?,val block:(list:List<SearchInfo>?)->Unit,
                           val errBlock:(errCode:Int,errMgs:String?)->Unit): BaseObserver<Any>(_iDialog){
    val repository:BaseRepository<*> = _repository
    override fun onSuccess(data: Any?, msg: String?) {
        // Null passes through as null, and a non-List payload throws ClassCastException.
        block(data as List<SearchInfo>?)
    }

    override fun onFailure(errCode: Int, mgs: String?) {
        // Only code -2 with that exact substring calls APP.singlePointOnline(true) and
        // onLoginElsewhere(). All other errors reach errBlock.
        if(errCode == -2&&mgs?.contains("该设备在其他位置登录")==true){
            APP.singlePointOnline(true)
            repository.onLoginElsewhere()
        }else{
            errBlock(errCode,mgs)
        }
    }
}
