/*
 * Uploads an image as a multipart request. uploadPic wraps the file as a form-data part named
 * file. It then adds the stored token and a fixed app id as text parts, built by addCommonParams.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import java.io.File
import java.util.HashMap
import lib.app.http.core.model.RequestModel
import lib.app.http.core.utils.AppPath
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import yc.com.building.model.bean.ImageCreateBean
import yc.com.building.utils.Preference
import yc.com.rthttplibrary.bean.ResultInfo

class UploadPicModel : RequestModel() {

    /**
     * Delegated to Preference, so every access in addCommonParams calls the delegate's getter
     * instead of reading a stored field.
     */
    private var token by Preference("token", "")

    private fun addCommonParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["token"] = token
        params["app_id"] = "1"

        return params
    }

    fun uploadPic(file : File): Flowable<ResultInfo<List<ImageCreateBean>>> {

        // The pieces are joined as text, not added: millis 1700000000000 and random 0.4321 give
        // 1700000000000 followed by 4321. The random part runs from 0 to 9999 and is not
        // zero-padded.
        val relativePath = AppPath.getModelDir() + File.separator + System.currentTimeMillis() + (Math.random() * 10000).toInt() + ".jpg"
        val requestBody = RequestBody.create(MediaType.parse("image/png"), file)

        val photo = MultipartBody.Part.createFormData("file", relativePath, requestBody)

        val param: MutableMap<String, RequestBody?> = HashMap()
        val commonParams = addCommonParams()
        for ((key, value) in commonParams) {
            value?.let {
                param[key] = RequestBody.create(MediaType.parse("text/plain"), value)
            }

        }

        return getRequest().uploadPic(param, photo)
    }
}
