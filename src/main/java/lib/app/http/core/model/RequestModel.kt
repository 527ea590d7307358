package lib.app.http.core.model

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import lib.app.http.core.api.ApiService
import library.app.core.base.model.BaseModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.utils.Preference

/**
 * A model that talks to the server: getRequest() is the one ApiService of the app.
 */
open class RequestModel : BaseModel() {

    fun getRequest(): ApiService = api

    companion object {
        private var token by Preference("token", "")

        /**
         * Built on first use against the api_base_url setting (res/values/api.xml); replies are parsed
         * with fastjson, which reads the beans' @JSONField names. Every request carries the stored
         * login token in the "token" header.
         */
        private val api: ApiService by lazy {
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("token", token).build())
                }
                .build()
            Retrofit.Builder()
                .baseUrl(APP.getInstance().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
