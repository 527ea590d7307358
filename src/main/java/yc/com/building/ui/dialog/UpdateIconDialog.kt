/*
 * Sheet dialog offering two sources for a new image: the camera row runs camera and the pics row
 * runs pics, each followed by dismiss, while the cancel row only dismisses.
 */
package yc.com.building.ui.dialog

import android.content.Context
import android.widget.TextView
import ui.sheet.BaseSheetDialog
import yc.com.common.ext.singleClick
import yc.com.building.R
import yc.com.rthttplibrary.util.LogUtil

class UpdateIconDialog(context: Context,
                       val camera: () -> Unit,
                       val pics: () -> Unit) : BaseSheetDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_update_icon

    /**
     * Each callback runs before dismiss, so the caller starts its action while the sheet is still
     * showing.
     */
    override fun initViews() {
        //拍照
        findViewById<TextView>(R.id.tv_update_camera)?.singleClick {
            LogUtil.msg("2023 building-camera()")
            camera.invoke()
            dismiss()
        }
        //图库
        findViewById<TextView>(R.id.tv_update_pics)?.singleClick {
            pics.invoke()
            dismiss()
        }
        //关闭
        findViewById<TextView>(R.id.tv_update_cancel)?.singleClick {
            dismiss()
        }

    }
}
