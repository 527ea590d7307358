package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.VersionInfo
import yc.com.rthttplibrary.bean.ResultInfo

class VersionModel : RequestModel() {

    fun getVersionInfo(): c_2<ResultInfo<VersionInfo>> {

        // Passes null explicitly; callers cannot supply an argument here.
        return getRequest().getVersionInfo(null)
    }

}
