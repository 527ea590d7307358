package lib.app.http.core.api

import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import yc.com.building.model.bean.AboutInfo
import yc.com.building.model.bean.ExamInfoWrapper
import yc.com.building.model.bean.ImageCreateBean
import yc.com.building.model.bean.IndexInfo
import yc.com.building.model.bean.IndexRewardInfo
import yc.com.building.model.bean.InviteInfo
import yc.com.building.model.bean.MessageInfo
import yc.com.building.model.bean.NewsInfo
import yc.com.building.model.bean.NewsPraiseInfo
import yc.com.building.model.bean.OrderInfo
import yc.com.building.model.bean.OrderParamsInfo
import yc.com.building.model.bean.PaySubjectInfo
import yc.com.building.model.bean.RewardInfoWrapper
import yc.com.building.model.bean.RewardPersonInfoWrapper
import yc.com.building.model.bean.SearchInfo
import yc.com.building.model.bean.SubjectDetailIndexInfo
import yc.com.building.model.bean.SubjectErrorInfoWrapper
import yc.com.building.model.bean.SubjectExerciseInfo
import yc.com.building.model.bean.SubjectInfo
import yc.com.building.model.bean.SubjectNoteInfo
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.building.model.bean.SubjectTestInfo
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.bean.UserToken
import yc.com.building.model.bean.VersionInfo
import yc.com.rthttplibrary.bean.ResultInfo

/**
 * The server's API, one method per call the models make.
 *
 * Every call is a form-encoded POST to <api_base_url><method name> (e.g. http://127.0.0.1:18080/getIndex),
 * except uploadPic, a multipart POST. A field whose value is null is left out. The request layer adds
 * the header "token" (the stored login token) to every call while one is stored. Every reply is JSON
 * {"code": Int, "msg": String, "data": <type below>}; code 2000 means success, any other code is a failure
 * (0 + a msg containing "Token不同" and -2 + "该设备在其他位置登录" mean the account is in use elsewhere).
 * "flag" is a fixed value the app sends whose meaning is not known; app_id is always "1".
 *
 *  path                          form fields                                      data
 *  getIndex                      flag (false)                                     IndexInfo
 *  getInviteReward               app_id                                           IndexRewardInfo
 *  getInviteIndexInfo            app_id                                           InviteInfo
 *  getInviteScheduleList         page, pagesize                                   RewardPersonInfoWrapper
 *  statisticsShare               id (invite code), status (share target)          String
 *  getVersionInfo                flag (always null, so no field)                  VersionInfo
 *  getAboutInfo                  app_id                                           AboutInfo
 *  getUserInfo                   app_id                                           UserInfo
 *  login                         account, password, flag (false)                  UserInfo
 *  logout                        app_id                                           String
 *  sendSms                       phone, send_type, voice_status                   String
 *  phoneNumLogin                 token (one-key login token)                      UserToken
 *  codeLogin                     phone, code, type (1)                            UserToken
 *  verifyPhone                   phone, code                                      UserInfo
 *  bindPhone                     phone, code                                      UserToken
 *  changeUserInfo                face, nick_name, birthday, sex, slogan           UserInfo
 *  uploadPic (multipart)         parts token, app_id, file                        [ImageCreateBean]
 *  feedSuggestion                content                                          String
 *  userTime                      app_id                                           String
 *  getHeadlineCategory           flag ("")                                        [NewsInfo]
 *  getHeadlineInfos              category_id, keyword, page, limit                [NewsInfo]
 *  getHeadlineDetail             id                                               NewsInfo
 *  praiseHeadline                id                                               NewsPraiseInfo
 *  getServiceList                app_id                                           [NewsInfo]
 *  getServiceDetail              id                                               NewsInfo
 *  getOfficialMessageList        flag ("")                                        [MessageInfo]
 *  getMessageDetailInfo          id                                               MessageInfo
 *  getOrderList                  page, size                                       [OrderInfo]
 *  getPayIndexInfo               id (catalog id)                                  PaySubjectInfo
 *  payVip                        id (catalog ids, comma-separated), num (1),
 *                                coupon_id (member plan id), type (1 wechat, 2 alipay)  OrderParamsInfo
 *  getRewardInfoList             page, size                                       RewardInfoWrapper
 *  getSearchHotList              app_id                                           [SearchInfo]
 *  searchResults                 keyword, page, size, category_id, type, sort     [SearchInfo]
 *  getSubjectDetail              id (catalog id)                                  SubjectDetailIndexInfo
 *  getNoticeList                 id, page, limit                                  [SubjectNoteInfo]
 *  addNote                       id, content                                      String
 *  deleteNote                    id                                               String
 *  resetSubject                  log_type, catalog_id, tags_id, exam_id, exam_type  String
 *  getExamDetail                 id                                               ExamInfoWrapper
 *  getSubjectErrorInfos          id, log_type                                     SubjectErrorInfoWrapper
 *  getSubjectTestInfos           id, level, page, limit                           [SubjectTestInfo]
 *  getSubjectExerciseInfos       id                                               [SubjectExerciseInfo]
 *  getSubjectExerciseDetailInfos id, section_id                                   [SubjectExerciseInfo]
 *  getSubjectRecordInfos         id, level, page, limit                           [SubjectRecordInfo]
 *  updateStudyTime               id, time (seconds)                               SubjectDetailIndexInfo
 *  getReward                     award_id, catalog_id                             String
 *  getCollectIndexInfo           page, size                                       [SubjectRecordInfo]
 *  getCategoryCollectList        category_id, keyword, page, size                 [SubjectRecordInfo]
 *  collectDetail                 category_id, token, id, exam_id                  [SubjectInfo]
 *  collectSubject                subject_id, id, answer, note, token              String
 */
interface ApiService {

    @FormUrlEncoded
    @POST("getIndex")
    fun getIndex(@Field("flag") flag: Boolean): Flowable<ResultInfo<IndexInfo>>

    @FormUrlEncoded
    @POST("getInviteReward")
    fun getInviteReward(@Field("app_id") appId: String?): Flowable<ResultInfo<IndexRewardInfo>>

    @FormUrlEncoded
    @POST("getInviteIndexInfo")
    fun getInviteIndexInfo(@Field("app_id") appId: String?): Flowable<ResultInfo<InviteInfo>>

    @FormUrlEncoded
    @POST("getInviteScheduleList")
    fun getInviteScheduleList(@Field("page") page: Int, @Field("pagesize") pagesize: Int): Flowable<ResultInfo<RewardPersonInfoWrapper>>

    @FormUrlEncoded
    @POST("statisticsShare")
    fun statisticsShare(@Field("id") id: String?, @Field("status") status: Int): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("getVersionInfo")
    fun getVersionInfo(@Field("flag") flag: String?): Flowable<ResultInfo<VersionInfo>>

    @FormUrlEncoded
    @POST("getAboutInfo")
    fun getAboutInfo(@Field("app_id") appId: String?): Flowable<ResultInfo<AboutInfo>>

    @FormUrlEncoded
    @POST("getUserInfo")
    fun getUserInfo(@Field("app_id") appId: String?): Flowable<ResultInfo<UserInfo>>

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("account") account: String?, @Field("password") password: String?, @Field("flag") flag: Boolean): Flowable<ResultInfo<UserInfo>>

    @FormUrlEncoded
    @POST("logout")
    fun logout(@Field("app_id") appId: String?): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("sendSms")
    fun sendSms(@Field("phone") phone: String?, @Field("send_type") sendType: String?, @Field("voice_status") voiceStatus: Boolean): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("phoneNumLogin")
    fun phoneNumLogin(@Field("token") token: String?): Flowable<ResultInfo<UserToken>>

    @FormUrlEncoded
    @POST("codeLogin")
    fun codeLogin(@Field("phone") phone: String?, @Field("code") code: String?, @Field("type") type: Int): Flowable<ResultInfo<UserToken>>

    @FormUrlEncoded
    @POST("verifyPhone")
    fun verifyPhone(@Field("phone") phone: String?, @Field("code") code: String?): Flowable<ResultInfo<UserInfo>>

    @FormUrlEncoded
    @POST("bindPhone")
    fun bindPhone(@Field("phone") phone: String?, @Field("code") code: String?): Flowable<ResultInfo<UserToken>>

    @FormUrlEncoded
    @POST("changeUserInfo")
    fun changeUserInfo(@Field("face") face: String?, @Field("nick_name") nickname: String?, @Field("birthday") birthday: String?,
                       @Field("sex") sex: Int?, @Field("slogan") slogan: String?): Flowable<ResultInfo<UserInfo>>

    @Multipart
    @POST("uploadPic")
    fun uploadPic(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>, @Part file: MultipartBody.Part): Flowable<ResultInfo<List<ImageCreateBean>>>

    @FormUrlEncoded
    @POST("feedSuggestion")
    fun feedSuggestion(@Field("content") content: String?): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("userTime")
    fun userTime(@Field("app_id") appId: String?): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("getHeadlineCategory")
    fun getHeadlineCategory(@Field("flag") flag: String?): Flowable<ResultInfo<List<NewsInfo>>>

    @FormUrlEncoded
    @POST("getHeadlineInfos")
    fun getHeadlineInfos(@Field("category_id") categoryId: Int, @Field("keyword") keyword: String?,
                         @Field("page") page: Int, @Field("limit") limit: Int): Flowable<ResultInfo<List<NewsInfo>>>

    @FormUrlEncoded
    @POST("getHeadlineDetail")
    fun getHeadlineDetail(@Field("id") id: String?): Flowable<ResultInfo<NewsInfo>>

    @FormUrlEncoded
    @POST("praiseHeadline")
    fun praiseHeadline(@Field("id") id: String?): Flowable<ResultInfo<NewsPraiseInfo>>

    @FormUrlEncoded
    @POST("getServiceList")
    fun getServiceList(@Field("app_id") appId: String?): Flowable<ResultInfo<List<NewsInfo>>>

    @FormUrlEncoded
    @POST("getServiceDetail")
    fun getServiceDetail(@Field("id") id: String?): Flowable<ResultInfo<NewsInfo>>

    @FormUrlEncoded
    @POST("getOfficialMessageList")
    fun getOfficialMessageList(@Field("flag") flag: String?): Flowable<ResultInfo<List<MessageInfo>>>

    @FormUrlEncoded
    @POST("getMessageDetailInfo")
    fun getMessageDetailInfo(@Field("id") id: Int?): Flowable<ResultInfo<MessageInfo>>

    @FormUrlEncoded
    @POST("getOrderList")
    fun getOrderList(@Field("page") page: Int, @Field("size") size: Int): Flowable<ResultInfo<List<OrderInfo>>>

    @FormUrlEncoded
    @POST("getPayIndexInfo")
    fun getPayIndexInfo(@Field("id") id: String?): Flowable<ResultInfo<PaySubjectInfo>>

    @FormUrlEncoded
    @POST("payVip")
    fun payVip(@Field("id") id: String?, @Field("num") num: Int, @Field("coupon_id") couponId: Int?, @Field("type") type: Int): Flowable<ResultInfo<OrderParamsInfo>>

    @FormUrlEncoded
    @POST("getRewardInfoList")
    fun getRewardInfoList(@Field("page") page: Int, @Field("size") size: Int): Flowable<ResultInfo<RewardInfoWrapper>>

    @FormUrlEncoded
    @POST("getSearchHotList")
    fun getSearchHotList(@Field("app_id") appId: String?): Flowable<ResultInfo<List<SearchInfo>>>

    @FormUrlEncoded
    @POST("searchResults")
    fun searchResults(@Field("keyword") keyword: String?, @Field("page") page: Int, @Field("size") size: Int,
                      @Field("category_id") categoryId: Int?, @Field("type") type: Int, @Field("sort") sort: Int): Flowable<ResultInfo<List<SearchInfo>>>

    @FormUrlEncoded
    @POST("getSubjectDetail")
    fun getSubjectDetail(@Field("id") id: String?): Flowable<ResultInfo<SubjectDetailIndexInfo>>

    @FormUrlEncoded
    @POST("getNoticeList")
    fun getNoticeList(@Field("id") id: String?, @Field("page") page: Int, @Field("limit") limit: Int): Flowable<ResultInfo<List<SubjectNoteInfo>>>

    @FormUrlEncoded
    @POST("addNote")
    fun addNote(@Field("id") id: String?, @Field("content") content: String): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("deleteNote")
    fun deleteNote(@Field("id") id: String?): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("resetSubject")
    fun resetSubject(@Field("log_type") logType: Int?, @Field("catalog_id") catalogId: String?, @Field("tags_id") tagsId: String?,
                     @Field("exam_id") examId: String?, @Field("exam_type") examType: Int?): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("getExamDetail")
    fun getExamDetail(@Field("id") id: String?): Flowable<ResultInfo<ExamInfoWrapper>>

    @FormUrlEncoded
    @POST("getSubjectErrorInfos")
    fun getSubjectErrorInfos(@Field("id") id: String?, @Field("log_type") logType: Int?): Flowable<ResultInfo<SubjectErrorInfoWrapper>>

    @FormUrlEncoded
    @POST("getSubjectTestInfos")
    fun getSubjectTestInfos(@Field("id") id: String?, @Field("level") level: Int?, @Field("page") page: Int, @Field("limit") limit: Int): Flowable<ResultInfo<List<SubjectTestInfo>>>

    @FormUrlEncoded
    @POST("getSubjectExerciseInfos")
    fun getSubjectExerciseInfos(@Field("id") id: String?): Flowable<ResultInfo<List<SubjectExerciseInfo>>>

    @FormUrlEncoded
    @POST("getSubjectExerciseDetailInfos")
    fun getSubjectExerciseDetailInfos(@Field("id") id: String?, @Field("section_id") sectionId: String?): Flowable<ResultInfo<List<SubjectExerciseInfo>>>

    @FormUrlEncoded
    @POST("getSubjectRecordInfos")
    fun getSubjectRecordInfos(@Field("id") id: String?, @Field("level") level: Int?, @Field("page") page: Int, @Field("limit") limit: Int): Flowable<ResultInfo<List<SubjectRecordInfo>>>

    @FormUrlEncoded
    @POST("updateStudyTime")
    fun updateStudyTime(@Field("id") id: String?, @Field("time") time: Long?): Flowable<ResultInfo<SubjectDetailIndexInfo>>

    @FormUrlEncoded
    @POST("getReward")
    fun getReward(@Field("award_id") awardId: Int?, @Field("catalog_id") catalogId: Int?): Flowable<ResultInfo<String>>

    @FormUrlEncoded
    @POST("getCollectIndexInfo")
    fun getCollectIndexInfo(@Field("page") page: Int, @Field("size") size: Int): Flowable<ResultInfo<List<SubjectRecordInfo>>>

    @FormUrlEncoded
    @POST("getCategoryCollectList")
    fun getCategoryCollectList(@Field("category_id") categoryId: Int?, @Field("keyword") keyword: String?,
                               @Field("page") page: Int, @Field("size") size: Int): Flowable<ResultInfo<List<SubjectRecordInfo>>>

    @FormUrlEncoded
    @POST("collectDetail")
    fun collectDetail(@Field("category_id") categoryId: Int?, @Field("token") token: String?, @Field("id") id: String?,
                      @Field("exam_id") examId: String): Flowable<ResultInfo<List<SubjectInfo>>>

    @FormUrlEncoded
    @POST("collectSubject")
    fun collectSubject(@Field("subject_id") subjectId: String?, @Field("id") id: Int?, @Field("answer") answer: String?,
                       @Field("note") note: String?, @Field("token") token: String?): Flowable<ResultInfo<String>>
}
