/*
 * Sends feedback text, which may be null, to getRequest().feedSuggestion and returns its Flowable.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.rthttplibrary.bean.ResultInfo

class SuggestFeedModel : RequestModel() {

    fun feedSuggestion(content: String?): Flowable<ResultInfo<String>> {

        return getRequest().feedSuggestion(content)
    }

}
