/*
 * Small Context helpers: the active network's info, opening a URL with an ACTION_VIEW intent, and
 * a check for the RECORD_AUDIO permission.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import androidx.core.content.ContextCompat

/**
 * Null when no network is active. A non-null value can still describe a disconnected network.
 */
val Context.networkInfo: NetworkInfo?
    get() = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

object ContextUtils {
    /**
     * Lets the system pick the app that handles the URI.
     */
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun isAudioRecordPermissionGranted(activity: Activity) =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
