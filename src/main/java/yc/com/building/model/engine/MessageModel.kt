/*
 * Message requests: the official message list, sent with a fixed empty-string argument, and one
 * message's detail, looked up by a nullable id.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.MessageInfo
import yc.com.rthttplibrary.bean.ResultInfo

class MessageModel : RequestModel() {

    fun getOfficialMessageList(): Flowable<ResultInfo<List<MessageInfo>>> {

        return getRequest().getOfficialMessageList("")
    }

    fun getMessageDetailInfo(id: Int?): Flowable<ResultInfo<MessageInfo>> {

        return getRequest().getMessageDetailInfo(id)
    }

}
