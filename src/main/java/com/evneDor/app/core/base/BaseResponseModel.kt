/*
 * Generic response wrapper that pairs a message string with a payload of any type.
 */
package com.evneDor.app.core.base

import androidx.annotation.Keep

@Keep
open class BaseResponseModel<T>(val Message: String, val Data: T)
