/*
 * Sealed result: either a nullable OrderParamsInfo or a nullable PaySubjectInfo.
 */
package app.state

import yc.com.building.model.bean.OrderParamsInfo
import yc.com.building.model.bean.PaySubjectInfo

sealed class PayState {
    class PayOrder(val orderParams: OrderParamsInfo?) : PayState()
    class PaySubject(val paySubject: PaySubjectInfo?) : PayState()
}
