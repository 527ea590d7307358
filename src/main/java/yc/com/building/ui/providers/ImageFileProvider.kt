package yc.com.building.ui.providers

import androidx.core.content.FileProvider

/**
 * The FileProvider under the authority of its own name, through which the profile hands the camera
 * (and the crop screen) the file of the user's icon.
 */
class ImageFileProvider : FileProvider()
