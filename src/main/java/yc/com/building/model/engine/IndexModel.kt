/*
 * Home-screen requests. Both methods take no arguments and supply fixed values to getRequest(), so
 * callers cannot vary what is sent.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.IndexInfo
import yc.com.building.model.bean.IndexRewardInfo
import yc.com.rthttplibrary.bean.ResultInfo

class IndexModel : RequestModel() {

    fun getIndex(): Flowable<ResultInfo<IndexInfo>> {

        return getRequest().getIndex(false)
    }

    fun getInviteReward(): Flowable<ResultInfo<IndexRewardInfo>> {
        return getRequest().getInviteReward("1")
    }
}
