package yc.com.building.repository

import android.content.Intent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import library.app.core.base.model.BaseModel
import yc.com.building.base.APP

abstract class BaseRepository<out M : BaseModel> {

    private var disposables: CompositeDisposable? = null

    /**
     * The model is built on the first getModel() call, including the one made by clearResources.
     */
    private val modelLazy = lazy { createModel() }

    /**
     *
     * Create a model object and inject it into the parent class here
     *
     * @return Model
     */
    abstract fun createModel(): M?

    /**
     * get model
     *
     * @return Model
     */
    fun getModel() = modelLazy.value

    @get:JvmName("model")
    val model: M? get() = modelLazy.value

    protected open fun addDisposable(observer: Disposable?) {
        // The composite is created on first add; a null disposable is skipped.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }

        observer?.let {
            disposables?.add(it)
        }
    }

    fun sendOnlineBroadcast() {
        val intent = Intent()
        intent.action = "yc.com.building.online"
        APP.getInstance().applicationContext.sendBroadcast(intent)
    }

    /** Other names the observers use for sendOnlineBroadcast. */
    fun onLoginConflict() = sendOnlineBroadcast()
    fun relogin() = sendOnlineBroadcast()
    fun onLoginElsewhere() = sendOnlineBroadcast()
    fun onTokenInvalid() = sendOnlineBroadcast()

    /**
     * Release related resources
     */
    open fun clearResources() {
        // Once disposed, RxJava disposes anything later added to this composite immediately.
        disposables?.dispose()
        getModel()?.onCleared()
    }
}
