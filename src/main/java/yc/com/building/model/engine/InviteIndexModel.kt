/*
 * Invitation-screen requests: the invite summary, a share report and a paged list of
 * invited-person rewards, each forwarded to getRequest().
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.InviteInfo
import yc.com.building.model.bean.RewardPersonInfoWrapper
import yc.com.rthttplibrary.bean.ResultInfo

class InviteIndexModel : RequestModel() {

    fun getInviteIndexInfo(): Flowable<ResultInfo<InviteInfo>> {

        return getRequest().getInviteIndexInfo("1")
    }

    /**
     * status is forwarded exactly as given; this model assigns no meaning to its values.
     */
    fun statisticsShare(id: String?, status : Int): Flowable<ResultInfo<String>> {

        return getRequest().statisticsShare(id, status)
    }

    /**
     * The page-size parameter is named pagesize here, while other paged models use size or limit.
     */
    fun getInviteScheduleList(page : Int, pagesize : Int): Flowable<ResultInfo<RewardPersonInfoWrapper>> {
        return getRequest().getInviteScheduleList(page, pagesize)
    }
}
