/*
 * Confirms a finished purchase and offers two ways out. "Back" simply closes the page. "Look
 * order" opens OrderActivity and then closes this page, so it is not left behind in the back
 * stack.
 */
package yc.com.building.ui.activity

import android.content.Intent
import android.widget.TextView
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityPaySuccessBinding
import yc.com.building.viewmodel.BaseViewModel
import yc.com.common.ext.click

/**
 *    desc   : 购买成功页
 */
class PaySuccessActivity : BaseActivity<BaseViewModel<*,*>, ActivityPaySuccessBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success
    }

    override fun createViewModel(): BaseViewModel<*,*>? {
        // The page needs no view model, so it returns null.
        return null
    }

    override fun initViews() {
        setTitle("购买题库会员")

        initListeners()
    }

    fun initListeners() {
        findViewById<TextView>(R.id.tv_back).click {
            finish()
        }

        findViewById<TextView>(R.id.tv_look_order).click {
            startActivity(Intent(this, OrderActivity::class.java))
            finish()
        }
    }

}
