/*
 * Fetches one page of reward records as a RewardInfoWrapper, passing page and size unchanged to
 * getRequest().
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.RewardInfoWrapper
import yc.com.rthttplibrary.bean.ResultInfo

class RewardModel : RequestModel() {

    fun getRewardInfoList(page: Int, size: Int): Flowable<ResultInfo<RewardInfoWrapper>> {

        return getRequest().getRewardInfoList(page, size)
    }

}
