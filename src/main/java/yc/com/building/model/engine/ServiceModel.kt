/*
 * Service-article requests that return NewsInfo, the same type HeadlineModel uses: a list sent
 * with a fixed argument, and one item's detail by id.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.NewsInfo
import yc.com.rthttplibrary.bean.ResultInfo

class ServiceModel : RequestModel() {

    fun getServiceList(): Flowable<ResultInfo<List<NewsInfo>>> {

        return getRequest().getServiceList("1")
    }

    fun getServiceDetail(id: String?): Flowable<ResultInfo<NewsInfo>> {

        return getRequest().getServiceDetail(id)
    }
}
