package com.evneDor.app

import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData

/** How many observers this LiveData holds (it keeps them in its private mObservers map). */
fun LiveData<*>.observerCount(): Int =
    (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(this) as SafeIterableMap<*, *>).size()
