// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry serves: an image view that
// shows the image, without the pinch-zoom gestures.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Only the (context, attrs) constructor is given here, and none of the library's zoom methods such
 * as setScale or setZoomable.
 */
class PhotoView(context: Context, attr: AttributeSet?) : AppCompatImageView(context, attr)
