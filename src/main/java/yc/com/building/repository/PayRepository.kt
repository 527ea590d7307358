/*
 * Starts pay-item, WeChat and Alipay requests through PayModel, each wrapped in a matching
 * observer that routes results to the caller's lambdas. All three get the observable, apply
 * RxSchedulers, subscribe, and then register the observer with addDisposable.
 */
package yc.com.building.repository

import app.utils.RxSchedulers

import yc.com.building.model.bean.OrderParamsInfo
import yc.com.building.model.bean.PayInfo
import yc.com.building.model.bean.PayItemInfo
import yc.com.building.model.engine.PayModel

class PayRepository : BaseRepository<PayModel>(){

    fun loadPayItem(token:String?,block:(item:PayItemInfo)->Unit,errBlock:(errCode:Int,errMgs:String?)->Unit){
        // If model is null or getPayInfo returns null, nothing is subscribed and neither block nor
        // errBlock runs.
        model?.getPayInfo(token)?.let {
            val observer = PayItemObserver(this,null,null,block,errBlock)
            it.compose(RxSchedulers.applySchedulers()).subscribe(observer)
            addDisposable(observer)
        }
    }

    fun payWithWechat(token:String?,block:(params:OrderParamsInfo?)->Unit,errBlock:(errCode:Int,errMgs:String?)->Unit){
        // The same null guard applies here, so there is no request and no callback when model or
        // wxPay(token) is null. The token is passed unchanged even if it is null.
        model?.wxPay(token)?.let {
            val observer = OrderParamsObserver(this,null,null,block,errBlock)
            it.compose(RxSchedulers.applySchedulers()).subscribe(observer)
            addDisposable(observer)
        }
    }

    fun payWithAlipay(token:String?,block:(payInfo:PayInfo?)->Unit,errBlock:(errCode:Int,errMgs:String?)->Unit){
        model?.aliPay(token)?.let {
            val observer = PayInfoObserver(this,null,null,block,errBlock)
            it.compose(RxSchedulers.applySchedulers()).subscribe(observer)
            addDisposable(observer)
        }
    }

    override fun createModel(): PayModel = PayModel()
}
