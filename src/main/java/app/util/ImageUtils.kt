/*
 * Loads a URL into an ImageView with Glide, plainly or cropped to a circle. The request is tied to
 * the view, and the extension functions only forward to the object.
 */
package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageUtils {
    fun loadImageFromUrl(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadCircleImageFromUrl(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).circleCrop().into(imageView)
    }
}

fun ImageView.loadImageFromUrl(url: String?) = ImageUtils.loadImageFromUrl(this, url)

fun ImageView.loadCircleImageFromUrl(url: String?) = ImageUtils.loadCircleImageFromUrl(this, url)
