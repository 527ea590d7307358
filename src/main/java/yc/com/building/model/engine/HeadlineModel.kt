/*
 * Headline news requests: the category list, a paged article list, one article's detail and a
 * praise action, each forwarded to getRequest() and returned as its Flowable.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.NewsInfo
import yc.com.building.model.bean.NewsPraiseInfo
import yc.com.rthttplibrary.bean.ResultInfo

class HeadlineModel : RequestModel() {

    fun getHeadlineCategory(): Flowable<ResultInfo<List<NewsInfo>>> {

        // Takes no arguments and always sends a fixed empty string as the single request argument.
        return getRequest().getHeadlineCategory("")
    }

    /**
     * Unlike the nullable category ids in other models, category_id is non-nullable here, so a
     * category must always be given.
     */
    fun getHeadlineInfos(category_id : Int, keyword : String?, page: Int, limit: Int): Flowable<ResultInfo<List<NewsInfo>>> {

        return getRequest().getHeadlineInfos(category_id, keyword, page, limit)
    }

    fun getHeadlineDetail(id: String?): Flowable<ResultInfo<NewsInfo>> {

        return getRequest().getHeadlineDetail(id)
    }

    fun praiseHeadline(id: String?): Flowable<ResultInfo<NewsPraiseInfo>> {

        return getRequest().praiseHeadline(id)
    }
}
