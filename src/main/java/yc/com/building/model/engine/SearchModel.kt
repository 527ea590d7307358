/*
 * Search requests: a hot-search list sent with a fixed argument, and paged results filtered by
 * keyword, optional category, type and sort, all forwarded in the same order.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.SearchInfo
import yc.com.rthttplibrary.bean.ResultInfo

class SearchModel : RequestModel() {

    fun getSearchHotList(): Flowable<ResultInfo<List<SearchInfo>>> {

        return getRequest().getSearchHotList("1")
    }

    fun searchResults(keyword: String?, page: Int, size: Int, category_id: Int?, type: Int, sort: Int): Flowable<ResultInfo<List<SearchInfo>>> {

        return getRequest().searchResults(keyword, page, size, category_id, type, sort)
    }
}
