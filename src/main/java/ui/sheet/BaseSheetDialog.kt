/*
 * Base for BottomSheetDialog subclasses. onCreate sets the layout from getLayoutId, clears the
 * background of the sheet container, stretches the window to fill the screen and sets its
 * animation. It calls initViews last.
 */
package ui.sheet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ui.callback.Callback
import com.google.android.material.bottomsheet.BottomSheetDialog
import yc.com.building.R

abstract class BaseSheetDialog : BottomSheetDialog, Callback {

    constructor(context: Context, themeResId: Int = 0) : super(context, themeResId)

    override fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.run {

            // design_bottom_sheet is the Material library's id for the sheet container, and it
            // exists only after setContentView.
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.setBackgroundResource(android.R.color.transparent)

            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.BottomSheetAnimation)
        }
        // Runs last, so the subclass's views already exist when initViews runs.
        initViews()
    }

}
