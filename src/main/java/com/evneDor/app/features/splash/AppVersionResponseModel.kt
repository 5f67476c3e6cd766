/*
 * Holds a version check result: latest version number and name, description, whether the update is
 * forced, a download URL and an optional minimum version; @Keep stops code shrinking from renaming
 * or removing these classes and their members.
 */
package com.evneDor.app.features.splash

import androidx.annotation.Keep

@Keep
data class AppVersionResponseModel(
    val VersionNumber: Float,
    val VersionName: String,
    val Description: String,
    val IsForced: Boolean,
    val DownloadUrl: String,
    val MinVersion: MinVersionModel?,
) {
    companion object {
        /**
         * Builds a placeholder with zero version numbers, empty strings, no forced update and a
         * zeroed MinVersion rather than null.
         */
        fun create() = AppVersionResponseModel(
            VersionNumber = 0F,
            VersionName = "",
            Description = "",
            IsForced = false,
            DownloadUrl = "",
            MinVersion = MinVersionModel.create(),
        )
    }

    @Keep
    data class MinVersionModel(
        val VersionNumber: Float,
        val VersionName: String,
    ) {
        companion object {
            fun create() = MinVersionModel(
                VersionNumber = 0F,
                VersionName = "",
            )
        }
    }
}
