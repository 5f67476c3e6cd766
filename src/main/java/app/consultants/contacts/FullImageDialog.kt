/*
 * Shows one image, loaded from a URL, in a full-screen dialog whose PhotoView lets the user zoom,
 * with a close button that dismisses it.
 */
package app.consultants.contacts

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import app.util.ImageUtils
import com.github.chrisbanes.photoview.PhotoView
import com.evneDor.app.R

object FullImageDialog {
    fun showFullImage(ctx: Context, img: String) {
        // The full-screen, no-title theme makes the dialog cover the whole screen instead of
        // floating as a small window.
        val dialog = Dialog(ctx, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.dlg_full_image)

        val imageView = dialog.findViewById<PhotoView>(R.id.imgFullImage)
        ImageUtils.loadImageFromUrl(imageView, img)

        val btnCloseFullImage = dialog.findViewById<ImageView>(R.id.btnCloseFullImage)
        btnCloseFullImage.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
