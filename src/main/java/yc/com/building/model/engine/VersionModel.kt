/*
 * Fetches version information, always passing null as the only argument to
 * getRequest().getVersionInfo.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.VersionInfo
import yc.com.rthttplibrary.bean.ResultInfo

class VersionModel : RequestModel() {

    fun getVersionInfo(): Flowable<ResultInfo<VersionInfo>> {

        return getRequest().getVersionInfo(null)
    }

}
