package yc.com.building.ui.dialog

import android.widget.TextView
import yc.com.common.ext.onClick
import ui.dialog.BaseDialogFragment
import yc.com.building.R

/**
 * Dialog with two choices whose labels default to continue and restart but can be replaced by the
 * caller. The first reports 1 to block and the second 2, each before dismissing, while cancel
 * dismisses without calling block. Views are looked up in onViewReady, so a null content view
 * leaves labels and clicks unset.
 */
class ExerciseSelectFragment(
    private var firstStr: String? = "继续练习",
    private var secondStr: String? = "重新开始",
    val block: (Int) -> Unit
) : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_exercise_select
    }

    override fun onViewReady() {
        super.onViewReady()

        val view = getContentView()
        val tvContinueExercise = view?.findViewById<TextView>(R.id.tvContinueExercise)
        val tvRestartExercise = view?.findViewById<TextView>(R.id.tvRestartExercise)
        val tvCancel = view?.findViewById<TextView>(R.id.tvCancel)

        tvContinueExercise?.text = firstStr
        tvRestartExercise?.text = secondStr

        tvContinueExercise?.onClick {
            block(1)
            dismiss()
        }

        tvRestartExercise?.onClick {
            block(2)
            dismiss()
        }

        tvCancel?.onClick{
            dismiss()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
