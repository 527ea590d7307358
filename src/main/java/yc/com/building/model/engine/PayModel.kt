/*
 * Payment requests: pay-screen information for an id, and creating a VIP payment that returns
 * order parameters.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.OrderParamsInfo
import yc.com.building.model.bean.PaySubjectInfo
import yc.com.rthttplibrary.bean.ResultInfo

class PayModel : RequestModel() {

    fun getPayIndexInfo(id: String?): Flowable<ResultInfo<PaySubjectInfo>> {

        return getRequest().getPayIndexInfo(id)
    }

    fun payVip(id: String?, coupon_id: Int?, type: Int): Flowable<ResultInfo<OrderParamsInfo>> {

        // A fixed 1 is inserted as the second argument, between id and coupon_id; coupon_id may be
        // null.
        return getRequest().payVip(id, 1, coupon_id, type)
    }

}
