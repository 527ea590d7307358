/*
 * Single request that takes no arguments and forwards the fixed value "1" to
 * getRequest().userTime.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.rthttplibrary.bean.ResultInfo

class UserTimeModel : RequestModel() {

    fun userTime(): Flowable<ResultInfo<String>> {

        return getRequest().userTime("1")
    }

}
