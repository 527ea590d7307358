package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.InviteInfo
import yc.com.building.model.bean.RewardPersonInfoWrapper
import yc.com.rthttplibrary.bean.ResultInfo

class InviteIndexModel : RequestModel() {

    fun getInviteIndexInfo(): c_2<ResultInfo<InviteInfo>> {

        // Sends the fixed string "1"; callers supply no arguments.
        return getRequest().getInviteIndexInfo("1")
    }

    /**
     * status must be given, while id may be null.
     */
    fun statisticsShare(id: String?, status : Int): c_2<ResultInfo<String>> {

        return getRequest().statisticsShare(id, status)
    }

    fun getInviteScheduleList(page : Int, pagesize : Int): c_2<ResultInfo<RewardPersonInfoWrapper>> {
        return getRequest().getInviteScheduleList(page, pagesize)
    }
}
