/*
 * Pairs a LoadState with an optional Failure. The helper functions return the shared LOADED and
 * LOADING values, while failedState builds a new value for each failure. As a data class, two
 * states are equal when their status and type are equal.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep
import com.evneDor.app.core.exception.Failure
import app.consultant.list.LoadState

@Keep
data class NetworkState(val status: LoadState, val type: Failure? = null) {

    companion object {
        @JvmField
        val LOADED = NetworkState(LoadState.SUCCESS)
        @JvmField
        val LOADING = NetworkState(LoadState.RUNNING)
        fun loadedState(): NetworkState {
            return LOADED
        }

        fun loadingState(): NetworkState {
            return LOADING
        }

        fun failedState(type: Failure): NetworkState {
            return NetworkState(LoadState.FAILED, type)
        }
    }
}
