/*
 * Drives the payment screen: each loader posts Empty, runs a repository call through
 * launchHandled, then publishes either a Success wrapping a PayState or a Status with the error
 * code and message. Both loaders share one LiveData, so the screen sees whichever request finished
 * last. The payStateLiveData getter creates that LiveData, so it must be read before any loader
 * runs.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.PayRepository
import app.state.PayState
import app.state.ResultState
import yc.com.building.model.engine.PayModel

/**
 * 支付主页面的viewmodel中转层
 */
class PayViewModel: BaseViewModel<PayModel, PayRepository>() {

    private lateinit var _payState: MutableLiveData<ResultState<PayState>>

    override fun releaseResources() {}

    override fun createRepository(): PayRepository {
        return PayRepository()
    }

    val payStateLiveData: LiveData<ResultState<PayState>> get() {
        if (!::_payState.isInitialized) {
            _payState = MutableLiveData()
        }
        return _payState
    }

    /**
     * Empty replaces the previous result before the subject fetch starts.
     */
    fun loadPayIndexInfo(catalogId: String?) {
        _payState.value = ResultState.Empty
        launchHandled(block = {
            val res = repository?.fetchPaySubject(catalogId)
            _payState.value = ResultState.Success(PayState.PaySubject(res))
        }, error = { code, msg ->
            _payState.value = ResultState.Status(code, msg)
        })
    }

    /**
     * memberId may be null and is handed to the repository unchanged.
     */
    fun payVip(listCatalog: String, memberId: Int?, payType: Int) {
        _payState.value = ResultState.Empty
        launchHandled(block = {
            val res = repository?.fetchOrderParams(listCatalog, memberId, payType)
            _payState.value = ResultState.Success(PayState.PayOrder(res))
        }, error = { code, msg ->
            _payState.value = ResultState.Status(code, msg)
        })
    }
}
