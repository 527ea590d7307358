/*
 * Request wrapper for collected-question listings and actions. Each method passes its arguments,
 * in the same order, to the matching call on getRequest() and returns that Flowable without adding
 * any parameters. Paging, filtering and token handling are therefore left to the caller and to the
 * request object.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.SubjectInfo
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.rthttplibrary.bean.ResultInfo

class CollectMainModel : RequestModel() {

    fun getCollectIndexInfo(page : Int, size : Int) : Flowable<ResultInfo<List<SubjectRecordInfo>>> {

        return getRequest().getCollectIndexInfo(page, size)
    }

    fun getCategoryCollectList(category_id : Int?, keyword : String?, page: Int, size: Int) : Flowable<ResultInfo<List<SubjectRecordInfo>>> {

        return getRequest().getCategoryCollectList(category_id, keyword, page, size)
    }

    /**
     * exam_id is the only non-nullable argument here; the other three may be passed as null.
     */
    fun collectDetail(category_id: Int?, token: String?, id: String?, exam_id : String) : Flowable<ResultInfo<List<SubjectInfo>>> {

        return getRequest().collectDetail(category_id, token, id, exam_id)
    }

    fun collectSubject(subject_id : String?, id: Int?, answer : String?, note : String?, token: String?) : Flowable<ResultInfo<String>> {

        return getRequest().collectSubject(subject_id, id, answer, note, token)
    }
}
