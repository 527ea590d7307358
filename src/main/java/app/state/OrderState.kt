/*
 * Sealed result with a single case carrying a nullable order list.
 */
package app.state

import yc.com.building.model.bean.OrderInfo

sealed class OrderState {
    class OrdersLoaded(val orders: List<OrderInfo>?) : OrderState()
}
