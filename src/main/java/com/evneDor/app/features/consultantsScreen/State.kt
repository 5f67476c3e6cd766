package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

/**
 * A state (province) of the filter screen's spinner, as GetListStates returns it.
 */
@Keep
data class State(val id: Int, val title: String)
