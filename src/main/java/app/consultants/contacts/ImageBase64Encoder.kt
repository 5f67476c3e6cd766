/*
 * Reads an image file from a path, re-encodes it as JPEG and returns it as a base64 data URI. The
 * object also holds the six view-type numbers the message adapter switches on, so each must stay
 * distinct.
 */
package app.consultants.contacts

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

object ImageBase64Encoder {
    // View type constants

    const val VIEW_TYPE_SELF_TEXT = 1
    const val VIEW_TYPE_OTHERS_TEXT = 2
    const val VIEW_TYPE_SELF_PHOTO = 3
    const val VIEW_TYPE_OTHERS_PHOTO = 4
    const val VIEW_TYPE_SELF_PDF = 5
    const val VIEW_TYPE_OTHERS_PDF = 6

    fun toBase64DataUri(imageAdress: String): String {
        val bitmap = BitmapFactory.decodeFile(imageAdress)
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting and gives the largest encoded output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        val encoded = Base64.encodeToString(byteArray, Base64.DEFAULT)
        return "data:image/jpg;base64,$encoded"
    }
}
