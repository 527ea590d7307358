/*
 * Fetches one page of the order list, passing page and size unchanged to getRequest().
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.OrderInfo
import yc.com.rthttplibrary.bean.ResultInfo

class OrderModel : RequestModel() {

    fun getOrderList(page: Int, size: Int): Flowable<ResultInfo<List<OrderInfo>>> {

        return getRequest().getOrderList(page, size)
    }

}
