package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.rthttplibrary.bean.ResultInfo

class SuggestFeedModel : RequestModel() {

    /**
     * content may be null and is forwarded without any length check.
     */
    fun feedSuggestion(content: String?): c_2<ResultInfo<String>> {

        return getRequest().feedSuggestion(content)
    }

}
