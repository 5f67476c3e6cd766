/*
 * Reports connectivity as a nullable Boolean, null when networkInfo is null.
 */
package app.network

import android.content.Context
import app.util.networkInfo

class NetworkChecker(private val context: Context) {
    fun isConnected() =
        context.networkInfo?.isConnectedOrConnecting
}
