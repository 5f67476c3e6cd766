// Stand-in for EasyImage's DefaultCallback (pl.aprilapps:easyimage, 1.x API), which no registry serves.
package pl.aprilapps.easyimage

import java.io.File

abstract class DefaultCallback {
    abstract fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource?, type: Int)

    open fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {}
}
