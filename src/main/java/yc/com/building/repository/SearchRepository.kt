/*
 * Loads hot search words and runs filtered searches through SearchModel. Each request subscribes
 * an observer that calls the caller's block or errBlock.
 */
package yc.com.building.repository

import app.utils.RxSchedulers

import yc.com.building.model.bean.SearchInfo
import yc.com.building.model.engine.SearchModel

class SearchRepository: BaseRepository<SearchModel>() {
    //搜索选项的热词
    fun loadSearchHotList(block:(list:List<SearchInfo>?)->Unit,errBlock:(errCode:Int,errMgs:String?)->Unit){
        // Nothing runs, and no callback fires, when model or getSearchHotList() is null.
        model?.getSearchHotList()?.let {
            val observer = SearchHotObserver(this,null,null,block,errBlock)
            it.compose(RxSchedulers.applySchedulers()).subscribe(observer)
            addDisposable(observer)
        }
    }

    //通过选项进行查询
    fun searchItems(keyword:String?,systemType: Int,systemId:Int,areaId:Int?,firstPrice: Int,lastPrice:Int,
                    block:(list:List<SearchInfo>?)->Unit,errBlock: (errCode: Int, errMgs: String?) -> Unit){
                        // The filters go to searchResults unchanged: keyword and areaId may be
                        // null, and the price bounds are passed as given without any ordering
                        // check.
                        model?.searchResults(keyword,systemType,systemId,areaId,firstPrice,lastPrice)?.let {
                            val observer = SearchResultObserver(this,null,null,block, errBlock)
                            it.compose(RxSchedulers.applySchedulers()).subscribe(observer)
                            addDisposable(observer)
                        }
    }

    override fun createModel(): SearchModel = SearchModel()
}
