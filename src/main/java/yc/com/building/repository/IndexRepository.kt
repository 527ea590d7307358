package yc.com.building.repository

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.dao.SubjectDao
import app.utils.CacheManager
import app.utils.RxSchedulers
import yc.com.building.base.APP
import yc.com.building.database.SubjectDatabase
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.IndexInfo
import yc.com.building.model.bean.IndexRewardInfo
import yc.com.building.model.bean.SubjectInfo
import yc.com.building.model.engine.IndexModel
import yc.com.rthttplibrary.converter.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class IndexRepository : BaseRepository<IndexModel>() {

    private val subjectDao: SubjectDao = SubjectDatabase.getDatabase(APP.getInstance()).subjectDao()

    override fun createModel(): IndexModel {
        return IndexModel()
    }

    /**
     * 获取首页
     *
     * @return IndexInfo, null when the server sends none
     */
    suspend fun getIndex(scope: CoroutineScope): IndexInfo? = suspendCoroutine { continuation: Continuation<IndexInfo?> ->
        getModel()?.getIndex()?.compose(RxSchedulers.applySchedulers())?.let { observable ->
            val observer = object : BaseObserver<IndexInfo?>(null) {
                override fun onSuccess(data: IndexInfo?, msg: String?) {
                    data?.let { it ->
                        //Cache can be placed in a child thread
                        scope.launch {
                            // The cache write finishes before subject inserts start, but both run
                            // after the caller has already been resumed, so it never waits for
                            // them.
                            withContext(Dispatchers.IO) { CacheManager.saveCache("index_info", JSON.toJSONString(data)) }
                            withContext(Dispatchers.IO) { it.subjectList?.forEach { insertSubject(it) } }
                        }
                        // A suspendCoroutine continuation may be resumed only once; a second
                        // resume throws IllegalStateException.
                        continuation.resume(it)
                    } ?: continuation.resume(null)
                }

                override fun onFailure(code: Int, errorMsg: String?) {
                    // Code 0 with this message text also suspends timing and sends the online
                    // broadcast; every failure becomes an exception.
                    if (code == 0 && errorMsg?.contains("Token不同") == true) {
                        APP.setTimingSuspended(true)
                        sendOnlineBroadcast()
                    }
                    continuation.resumeWithException(
                        CoroutineException(
                            code = code,
                            errorMsg = errorMsg
                        )
                    )
                }
            }
            observable.subscribeWith(observer)
            // Tracked so that clearResources disposes it along with the others.
            addDisposable(observer)
        }
    }

    /**
     * 获取邀请有礼页面
     *
     * @return IndexRewardInfo
     */
    suspend fun getInviteReward(): IndexRewardInfo? = suspendCoroutine { continuation: Continuation<IndexRewardInfo?> ->
        getModel()?.getInviteReward()?.compose(RxSchedulers.applySchedulers())
            ?.let { observable ->
                val observer = IndexRewardObserver(this, null, null, continuation, continuation)
                observable.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    /**
     * 添加科目到数据库
     *
     * @param subject SubjectInfo
     */
    suspend fun insertSubject(subject: SubjectInfo) {
        // Subjects whose id is already stored are left unchanged, so repeated index loads add no
        // duplicates.
        // SubjectDao is the Java view of suspend functions, so they are called with the continuation.
        if (suspendCoroutineUninterceptedOrReturn<SubjectInfo?> { subjectDao.getSubject(subject.id, it) } == null) {
            suspendCoroutineUninterceptedOrReturn<Unit> { subjectDao.insertSubject(subject, it) }
        }
    }
}
