package com.evneDor.app

/**
 * The view ids, under the name the screens read them by.
 */
typealias ViewIds = R.id
