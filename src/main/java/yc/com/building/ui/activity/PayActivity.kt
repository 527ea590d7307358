/*
 * Runs a purchase page where the user picks subjects and a membership plan, then starts a WeChat
 * or Alipay payment. On start it asks PayViewModel for the purchasable subjects and plans. The
 * PaySubject result preselects the subject whose id came in the intent and fills both lists, and
 * each plan choice recomputes the total and per-day price. Tapping pay sends the chosen subject
 * ids, plan id and pay type to the view model, and its PayOrder result goes to the matching pay
 * helper. Alipay reports back through this class's PayCallback methods, WeChat through a
 * LiveDataBus channel.
 */
package yc.com.building.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_pay.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityPayBinding
import app.utils.ScreenUtils
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.Catalog
import yc.com.building.model.bean.PayMember
import l.a.a.pay.ApiResult
import l.a.a.pay.PayCallback
import l.a.a.pay.PayHandler
import l.a.a.pay.WechatPay
import app.state.PayState
import app.state.ResultState as RequestState
import app.ui.adapter.CatalogTextAdapter
import app.ui.adapter.PayMemberAdapter
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.PayViewModel
import yc.com.common.ext.singleClick
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

/**
 * Course purchase page.
 */
class PayActivity : BaseActivity<PayViewModel, ActivityPayBinding>(), PayCallback {
    private lateinit var paySubjectItemAdapter :CatalogTextAdapter  // subjects included in the purchase
    private lateinit var payIntegralAdapter :PayMemberAdapter
    private var aliPayHelper: PayHandler? = null
    private var wxPayHelper: WechatPay? = null
    private var catalogId: String? = null  // catalog id passed in when the page is opened
    /**
     * Holds its own copy built in setCatalogs, and is sent to PaySelectActivity as the current
     * selection.
     */
    private var selectedCatalogs: ArrayList<Catalog>? = null // subjects selected for purchase
    /**
     * Only setCatalogs updates this; the total price multiplies the plan price by it, and pay taps
     * do nothing while it is 0.
     */
    private var selectedCount = 0 // number of selected subjects
    private var selectedMember: PayMember? = null // selected membership plan
    private var allCatalogs: ArrayList<Catalog>? = null  // all subjects
    private var payMembers: List<PayMember>? = null// membership plans
    /**
     * Kept across setCatalogs calls so the same plan stays chosen after the subject selection
     * changes; it must stay a valid index into payMembers.
     */
    private var selectedMemberIndex = 0// index of the selected membership plan
    /**
     * Read only when a PayOrder arrives, so switching method after ordering changes which helper
     * gets the order.
     */
    private var payType = 1 // 1: WeChat Pay; 2: Alipay
    override fun createViewModel(): PayViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(PayViewModel::class.java))[PayViewModel::class.java]
    }

    override fun getLayoutId(): Int = R.layout.activity_pay
    override fun isTopViewVisible(): Boolean = false

    private fun initListener() {
        // back button at the top
        iv_back_back.singleClick {finish()}

        rl_sub_back.singleClick {finish()}
        // set the collapsed height of the pay header once the content is measured
        content_constraintLayout.post{
            val mHeight = content_constraintLayout.measuredHeight // height of the content view
            // Posted so measuredHeight is known; leaving 25dp above the content means the header
            // never collapses fully over it.
            collapsingToolbarLayout.minimumHeight = mHeight - ScreenUtils.dp2px(this, 25f)   // limits how far the header can collapse
        }
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val height = appBarLayout.totalScrollRange // total scroll range of the app bar
            // verticalOffset runs from 0 down to minus totalScrollRange, so an offset of -150 with
            // a range of 300 gives 0.5, which becomes alpha 127.
            val mAlpha = abs(verticalOffset * 1.0) / height  // scrolled fraction
            // fade in the background while scrolling
            gradual_container.setBackgroundColor(alphaColor(mAlpha, 42, 140, 255))
        })

        alipay_constraintLayout.singleClick {  // Alipay
            iv_ali_sel.isSelected = true
            iv_wx_sel.isSelected = false
            payType = 2
        }
        wx_constraintLayout.singleClick {  // WeChat Pay
            iv_ali_sel.isSelected = false
            iv_wx_sel.isSelected = true
            payType = 1
        }
        tv_pay.singleClick {  // pay now
            // stop here when the user still has to log in
            val hasLogin = UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(this)
            // When redirectToLoginIfNeeded returns true the tap stops here and no order is
            // requested.
            if (hasLogin) return@singleClick
            if (selectedCount==0) return@singleClick
            // Joins the selected ids with commas, so ids 3 and 7 become "3,7".
            val stringBuilder = StringBuilder()
            selectedCatalogs?.let {
                for (catalog in it) {
                    stringBuilder.append("${catalog.catalog_id}")
                    stringBuilder.append(",")
                }
                // drop the trailing comma
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
            }
            // selectedMember stays null until a plan has been chosen, so its id may be sent as
            // null.
            viewModel?.payVip(stringBuilder.toString(),selectedMember?.id,payType)

        }
        tv_more_subject.singleClick {  // more subjects
            val intent = Intent(this@PayActivity, PaySelectActivity::class.java)
            // PaySelectActivity gets both the current selection and the full list, and its answer
            // comes back in onActivityResult.
            intent.putParcelableArrayListExtra("catelogList", selectedCatalogs)
            intent.putParcelableArrayListExtra("all_catalog_list", allCatalogs)
            startActivityForResult(intent, 101)
        }

    }
    override fun initViews() {
        hideDivider()
        catalogId = intent?.getStringExtra("catalog_id")
        MobclickAgent.onEvent(this, "go_pay", "打开支付页面")

        // Every load and order request reports through update, which routes successes to
        // handleResult.
        viewModel?.payStateLiveData?.observe(this, Observer(::update))

        // payment result callbacks
        LiveDataBus.getInstanceLazy().getChannel("wx_pay_success", ApiResult::class.java).observeEvent(this,
            Observer {
                when (it.resultCode) {
                    0 -> { // payment succeeded
                        onPaySuccess(it.memo)
                    }
                    1 -> { // payment failed
                        onPayError(it.memo)
                    }
                    2 -> { // payment cancelled
                        onPayCancel()
                    }

                }

            })
        // The activity is also the callback, so Alipay results arrive directly in onPaySuccess,
        // onPayError and onPayCancel.
        aliPayHelper = PayHandler(this, this)
        wxPayHelper = WechatPay(this)
        // WeChat Pay is selected by default
        iv_wx_sel.isSelected =true

        initRecyclerViews()
        initListener()
    }
    private fun initRecyclerViews() {
        // selected subjects
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.setFlexDirection(0)
        layoutManager.setFlexWrap(1)
        recyclerView_item.layoutManager = layoutManager
        paySubjectItemAdapter = CatalogTextAdapter(null)
        recyclerView_item.adapter = paySubjectItemAdapter

        // membership plan list
        recyclerView_interval.layoutManager =  GridLayoutManager(this, 3)
        payIntegralAdapter = PayMemberAdapter(null)
        recyclerView_interval.adapter = payIntegralAdapter
        // react to the chosen membership plan
        payIntegralAdapter.setOnItemClickListener{ _, _, position ->
                selectedMemberIndex = position
                // Marks the chosen plan in the adapter, then the price texts are recomputed from
                // that plan.
                payIntegralAdapter.selectPosition(position)
                val selectMember = payIntegralAdapter.getItem(position)
                selectMember(selectMember)
        }
    }

    private fun selectMember(p: PayMember) {
        selectedMember = p
        // Uses the integer part of the price, so a price of 30 with 2 subjects shows "60".
        tv_total_price.text = "${p.price.toInt() * selectedCount}"
        val dayPrice = p.price / p.time_day
        val dayPriceBigDecimal = BigDecimal(dayPrice.toDouble())
        // A price of 90 over a time_day of 30 gives 3, which shows as "3.0元/天" at one decimal
        // place.
        val bigDecimal = dayPriceBigDecimal.setScale(1, RoundingMode.HALF_DOWN)
        tv_day_price.text ="$bigDecimal"+"元/天"

    }
    private fun setCatalogs(catalogs: List<Catalog>?) {
        // Replaces the selection with a fresh list; a null input leaves it empty but keeps the
        // previous selectedCount.
        selectedCatalogs = ArrayList<Catalog>()
        catalogs?.let {
            selectedCount = it.size
            for (catalog in catalogs) {
                selectedCatalogs?.add(catalog)
            }
        }
        tv_select_subject_num.text = "（已选择${selectedCount}个科目）"
        // Re-applies the remembered plan so the total follows the new subject count.
        if (payMembers != null && payMembers!!.size > 0) {
            selectMember(payMembers!![selectedMemberIndex])
        }
        paySubjectItemAdapter.setList(catalogs)
        // The plan list is pushed again on every selection change, not only when plans first load.
        payIntegralAdapter.setList(payMembers)
    }


    // handles the results of pay requests
    private fun handleResult(result: PayState) {
        if (result is PayState.PayOrder) { // order info for the payment
            // WeChat gets the whole order parameter object, while Alipay gets only its orderInfo.
            if (payType == 1) {
                wxPayHelper?.pay(result.orderParams)
            } else {
                aliPayHelper?.pay(result.orderParams?.orderInfo)
            }
        } else if (result is PayState.PaySubject) { // purchasable subjects and membership plans
            val paySubjectInfo = result.paySubject
            val catalogList: List<Catalog>? = paySubjectInfo?.catalog_list
            // Kept for setCatalogs, which reads the plan at selectedMemberIndex from it.
            payMembers = paySubjectInfo?.pay_member
            val selectCatalogs = ArrayList<Catalog>()
            allCatalogs = ArrayList<Catalog>()
            catalogList?.let {
                for (catalog in it) {
                    // Ids are compared as strings against the intent extra, and matching beans get
                    // selected set to true on the shared object.
                    if (catalog.catalog_id.toString() == catalogId) { // preselect the subject the page was opened with
                        catalog.selected = true
                        selectCatalogs.add(catalog)
                    }
                    // Every catalog goes into the full list, selected or not.
                    allCatalogs?.add(catalog)
                }
            }
            setCatalogs(selectCatalogs)
        }
    }

    private fun update(state: RequestState<PayState>) {
        when (state) {
            is RequestState.Status -> {
                // The loader is hidden 300 ms after a status or success. If mHandler is null it
                // stays visible.
                mHandler?.postDelayed(Runnable { hideLoading() }, 300)
            }
            is RequestState.Success -> {
                mHandler?.postDelayed(Runnable { hideLoading() }, 300)
                // Runs straight away, so the order or list is handled while the loader is still
                // visible.
                handleResult(state.value)
            }
            is RequestState.Empty -> {
                showLoading()
            }
        }
    }

    override fun initData() {
        super.initData()
        // The answer arrives as a PaySubject through update, filling the subject and plan lists.
        viewModel?.loadPayIndexInfo(catalogId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code that returns RESULT_OK with data is taken as a new subject selection.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val catalogs: ArrayList<Catalog>? = data.getParcelableArrayListExtra("catalog_list")
            setCatalogs(catalogs)
        }

    }
    // payment succeeded
    override fun onPaySuccess(memo: String?) {
        // Posts to the pay_success channel before leaving, so observers elsewhere learn of the
        // purchase.
        LiveDataBus.getInstanceLazy().getChannel("pay_success",String::class.java).value = "pay_success"
        startActivity(Intent(this@PayActivity, PaySuccessActivity::class.java))
        // Finishing removes the pay page, so going back from the success page skips it.
        finish()
    }

    /**
     * A failed or cancelled payment leaves the page open as it was, so the user can pay again.
     */
    override fun onPayError(memo: String?) {

    }

    override fun onPayCancel() {

    }

    companion object Launcher{
        /**
         * A null catalogId preselects no subject, since no catalog id string can equal it.
         */
        fun start(context: Context, catalogId: String?) {
            val intent = Intent(context, PayActivity::class.java).apply {
                putExtra("catalog_id", catalogId)
            }
            context.startActivity(intent)
        }
    }

    private fun alphaColor(mul:Double ,red:Int ,green:Int ,blue:Int):Int{
        // The fraction is scaled to 0..255 and truncated, so 0.5 gives alpha 127 over the fixed
        // blue.
        return Color.argb((255 * mul).toInt() ,red ,green ,blue)
    }
}
