/*
 * Holds the detail fields of one lecture, including its price, rating, producer and whether it was
 * bought; @Keep stops code shrinking from removing or renaming the class.
 */
package com.evneDor.app.features.lecturescreen

import androidx.annotation.Keep

@Keep
data class LectureDetailDataResponse(
    val name: String,
    val producer: String,
    val producerAvatar: String,
    val category: String,
    val price: Long,
    val rate: Float,
    val image: String,
    val instaId: String,
    val isBought: Boolean,
    val producerId: Long
)
