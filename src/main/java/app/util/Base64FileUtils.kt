/*
 * Encodes a whole stream's bytes as Base64 text with Android's DEFAULT flags, which break the
 * output into lines.
 */
package app.util

import android.util.Base64
import java.io.InputStream

object Base64FileUtils {
    /**
     * Reads the stream whole and closes it.
     */
    fun encodeStreamToBase64(stream: InputStream): String =
        stream.use { Base64.encodeToString(it.readBytes(), Base64.DEFAULT) }
}
