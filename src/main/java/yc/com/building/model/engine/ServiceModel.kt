package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.NewsInfo
import yc.com.rthttplibrary.bean.ResultInfo

class ServiceModel : RequestModel() {

    fun getServiceList(): c_2<ResultInfo<List<NewsInfo>>> {

        // Always sends "1"; the caller passes nothing.
        return getRequest().getServiceList("1")
    }

    /**
     * id may be null and is forwarded unchanged.
     */
    fun getServiceDetail(id: String?): c_2<ResultInfo<NewsInfo>> {

        return getRequest().getServiceDetail(id)
    }
}
