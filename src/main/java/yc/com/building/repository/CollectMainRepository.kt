/*
 * Loads collected subject records through CollectMainModel in two ways: an index list paged by
 * page and size, and a category list also keyed by cateId and cateTitle. Both requests run on
 * RxSchedulers' schedulers, report through their own observer classes, and register their
 * subscription with addDisposable.
 */
package yc.com.building.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.building.model.engine.CollectMainModel

class CollectMainRepository : BaseRepository<CollectMainModel>(){

      override fun createModel(): CollectMainModel {
         return CollectMainModel()
      }


    /**
     * When getModel() returns null, nothing is fetched and the caller gets no callback at all.
     */
    fun requestCollectIndex(page:Int,size:Int,block: (List<SubjectRecordInfo>) -> Unit, errBlock: (Int, String?) -> Unit){
       getModel()?.getCollectIndexInfo(page,size)
           ?.compose(RxSchedulers.applySchedulers())
           ?.subscribeWith(
               CollectIndexObserver(
                   this,
                   block = block,
                   errBlock = errBlock
               )
           )?.apply {
               addDisposable(this)
           }
    }

    /**
     * cateId and cateTitle may be null and are passed to the model unchanged; the null-model case
     * is the same as for the index request.
     */
    fun requestCategoryCollectList(cateId:Int?,cateTitle:String?,page:Int,size:Int,block: (List<SubjectRecordInfo>) -> Unit, errBlock: (Int, String?) -> Unit){
        getModel()?.getCategoryCollectList(cateId,cateTitle,page,size)
            ?.compose(RxSchedulers.applySchedulers())
            ?.subscribeWith(
                CollectListObserver(
                    this,
                    block = block,
                    errBlock = errBlock
                )
            )?.apply {
                addDisposable(this)
            }
    }
}
