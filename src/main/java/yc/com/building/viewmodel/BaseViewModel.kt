package yc.com.building.viewmodel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import library.app.core.base.model.BaseModel
import kotlinx.coroutines.launch
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.repository.BaseRepository

/**
 *
 * ViewModel基类
 * @property repository 当前页面对应的repository
 */
abstract class BaseViewModel<M : BaseModel,
        T : BaseRepository<out M>> : AndroidViewModel(APP.getInstance()) {
    /**
     * Built on first access, after construction, so createRepository may rely on subclass fields.
     */
    val repository by lazy {
        createRepository()
    }

    abstract fun releaseResources()

    private val loadingState = MutableLiveData(false)

    fun showLoading() {
        loadingState.value = true
    }

    fun hideLoading() {
        loadingState.value = false
    }

    /**
     * 创建仓库
     */
    abstract fun createRepository(): T
    override fun onCleared() {
        super.onCleared()
        // Reading repository here builds the repository if it was never used, so it is always
        // cleared before releaseResources runs.
        repository?.clearResources()
        releaseResources()
    }

    class ReflectiveFactory(private val viewModelClass: Class<out ViewModel>) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The requested class must be the configured class or one of its supertypes; anything
            // else throws below.
            if (modelClass.isAssignableFrom(viewModelClass)) {
                // Needs a public no-argument constructor.
                return viewModelClass.newInstance() as T
            }

            throw IllegalArgumentException("Unable to construct viewModel")
        }
    }

    fun launchHandled(block: suspend () -> Unit, error: (errCode: Int, errMsg: String?) -> Unit) {
        // Only CoroutineException reaches error; other exceptions are not caught here. The job
        // is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                block()
            } catch (e: CoroutineException) {
                error.invoke(e.code, e.message)
            }
        }
    }

    fun getLoadingState(): LiveData<Boolean> {
        return loadingState
    }
}
