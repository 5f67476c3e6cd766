// Stand-in for EasyImage (pl.aprilapps:easyimage, 1.x API), which no registry serves: openGallery starts
// Android's own picking intent, and handleActivityResult copies the picked image into a file and hands it back.
package pl.aprilapps.easyimage

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.File

object EasyImage {
    enum class ImageSource { GALLERY }

    private const val REQ_PICK_PICTURE_FROM_GALLERY = 4972
    private var type = 0

    fun openGallery(fragment: Fragment, type: Int) {
        this.type = type
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQ_PICK_PICTURE_FROM_GALLERY)
    }

    /** Results of other requests are left alone; a cancelled pick calls nothing. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity?, callbacks: DefaultCallback) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY || resultCode != Activity.RESULT_OK) return
        try {
            val file = File(activity!!.cacheDir, "EasyImage_${System.currentTimeMillis()}.jpg")
            activity.contentResolver.openInputStream(data!!.data!!)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            callbacks.onImagePicked(file, ImageSource.GALLERY, type)
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type)
        }
    }
}
