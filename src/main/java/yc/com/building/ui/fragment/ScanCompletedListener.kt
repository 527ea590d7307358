/*
 * Empty callback that the media scanner calls once a saved QR image has been indexed.
 */
package yc.com.building.ui.fragment

import android.media.MediaScannerConnection
import android.net.Uri

internal object ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
