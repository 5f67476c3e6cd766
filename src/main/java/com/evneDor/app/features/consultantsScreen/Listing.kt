/*
 * Groups a paged list's LiveData with its load and refresh states and the refresh and retry
 * callbacks that drive it.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.paging.PagedList

@Keep
data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
