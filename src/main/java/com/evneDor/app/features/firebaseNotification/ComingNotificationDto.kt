/*
 * A Room row for a received push: its message id as primary key, its data as JSON text, and its
 * title.
 */
package com.evneDor.app.features.firebaseNotification

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ComingNotificationDto(@PrimaryKey val id: String, val data: String, val title: String)
