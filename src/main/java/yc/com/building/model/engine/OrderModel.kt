package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.OrderInfo
import yc.com.rthttplibrary.bean.ResultInfo

class OrderModel : RequestModel() {

    /**
     * page and size are forwarded as given, without range checks.
     */
    fun getOrderList(page: Int, size: Int): c_2<ResultInfo<List<OrderInfo>>> {

        return getRequest().getOrderList(page, size)
    }

}
