/*
 * Shows a dialog with a QR code for `shareUrl` and lets the user save that code to the device
 * gallery. `initView` queues the bitmap build on the image view and stores the result in
 * `qrBitmap`, which the save button later hands to a background task. That task writes a JPEG into
 * the app's pictures folder, then publishes it through MediaStore on Android 10 and later or
 * through the media scanner before that. The task ends by posting a toast and `dismiss` to the UI
 * thread. The bitmap is recycled in `onDestroyView`.
 */
package yc.com.building.ui.fragment

import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import ui.dialog.BaseBindingDialogFragment
import lib.shared.app.databinding.FragmentScanCodeBinding
import app.utils.ToastUtils
import app.utils.TaskExecutor
import app.utils.ScreenUtils
import lib.shared.common.util.QrCodeGenerator
import yc.com.common.ext.setClickListener
import yc.com.building.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class ScanCodeFragment(private val shareUrl: String = ""): BaseBindingDialogFragment<FragmentScanCodeBinding>(){
    override fun getLayoutId(): Int = R.layout.fragment_scan_code

    /**
     * Stays null until the posted build runs, so a save tap before then does nothing.
     */
    private var qrBitmap: Bitmap? = null
    override fun initView() {
        // Restored by the system with no link to encode: nothing to show.
        if (shareUrl.isEmpty()) return dismiss()
        contentView?.findViewById<ImageView>(R.id.ivQrCode)?.let {
            // The build is queued on the view, so `qrBitmap` is set only after `initView` has
            // returned; passing the same dp value for width and height makes the code square.
            it.post{
                qrBitmap = QrCodeGenerator.createQrBitmap(shareUrl,ScreenUtils.dp2px(
                    requireActivity(),200f),ScreenUtils.dp2px(
                    requireActivity(),200f),null)
                it.setImageBitmap(qrBitmap)
            }
        }
        initClickListeners()
    }
    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The image shows this bitmap until its view goes.
        qrBitmap?.let { if (!it.isRecycled) it.recycle() }
    }

    private fun initClickListeners(){
        contentView?.findViewById<ImageView>(R.id.ivClose)?.let {
            it.setClickListener {
                dismiss()
            }
        }
        contentView?.findViewById<TextView>(R.id.tvAction)?.let {
            it.setClickListener {
                qrBitmap?.let { saveBitmapInBackground(it) }
            }
        }
    }

    private fun saveBitmapInBackground(b: Bitmap){
        // A new `TaskExecutor` is created on every tap, so repeated taps each start their own
        // save.
        TaskExecutor(0, 1).execute(Runnable{
            try {
                // The millisecond timestamp gives each save its own name, such as
                // `<millis>_code.jpg`, in the app's external pictures folder.
                val file = File(context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"${System.currentTimeMillis()}_code.jpg" )
                if (!file.exists()){
                    file.createNewFile()
                }
                storeBitmap(b, file)

            }catch (e: Exception){
                e.printStackTrace()
            }
        })
    }
    /**
     * Runs on the executor thread, so only the last step touches the UI. It first writes the
     * bitmap as a quality-100 JPEG, then makes it visible in the gallery.
     */
    private fun storeBitmap(bitmap: Bitmap, file: File){
        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            bitmap?.compress(
                Bitmap.CompressFormat.JPEG,
                100, bos
            )
            bos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // On Android 10 (Q) and later, `RELATIVE_PATH` puts a new MediaStore row under DCIM and
        // the bytes are copied in from the private file. Older versions instead ask the scanner to
        // index the file where it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            val resolver = requireActivity().contentResolver
            // If MediaStore gives no URI, the method returns before the toast, so the dialog stays
            // open.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?:return
            try {
                // `use` closes both streams, including when the copy throws.
                resolver.openOutputStream(uri).use { stream -> file.inputStream().use { fis -> copyTo(fis, stream) } }
            }catch (e: IOException){
                e.printStackTrace()
            }
        }else{
            MediaScannerConnection.scanFile(
                context?.applicationContext,
                arrayOf(
                    file.getAbsolutePath()
                ),
                arrayOf("image/jpeg"),
                ScanCompletedListener
            )
        }
        // Posted to the UI thread because the toast and the dismiss cannot run on the executor
        // thread.
        requireActivity().runOnUiThread {
            ToastUtils.show("二维码已保存在相册中")
            dismiss()
        }

    }

    //把文件内容写入相册条目，单次写入失败时继续
    @Throws(IOException::class)
    fun copyTo(input: FileInputStream, out: OutputStream?) {
        val buffer = ByteArray(1024)
        while (true) {
            val bytes = input.read(buffer)
            if (bytes == -1) {
                return
            }
            if (out != null) {
                try {
                    out.write(buffer, 0, bytes)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
