/*
 * Dialog that passes a sex code to block and then closes: 1 for tvMan, 2 for tvWoman, 0 for
 * tvSecret, while tvCancel closes without calling block.
 */
package yc.com.building.ui.dialog

import android.widget.TextView
import ui.dialog.BaseDialogFragment
import yc.com.common.ext.singleClick
import yc.com.building.R

class SexSelectFragment(val block: (Int) -> Unit = {}) : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_dialog_sex_select

    // Views are looked up only after the base class has prepared the content, and any id missing
    // from the layout is skipped by the safe calls.
    override fun onViewReady() {
        super.onViewReady()
        val tvMan: TextView? = getContentView()?.findViewById(R.id.tvMan)
        val tvWoman: TextView? = getContentView()?.findViewById(R.id.tvWoman)
        val tvSecret: TextView? = getContentView()?.findViewById(R.id.tvSecret)
        val tvCancel: TextView? = getContentView()?.findViewById(R.id.tvCancel)

        tvMan?.singleClick {
            block.invoke(1)
            dismiss()
        }
        tvWoman?.singleClick {
            block.invoke(2)
            dismiss()
        }
        tvSecret?.singleClick {
            block.invoke(0)
            dismiss()
        }
        tvCancel?.singleClick {
            dismiss()
        }
    }
}
