/*
 * Defines save operations for the push token and for incoming notifications.
 */
package app.notification.dao

import com.evneDor.app.features.firebaseNotification.ComingNotificationDto

interface NotificationStore {

    fun saveToken(token: String)

    fun saveNotification(notif: ComingNotificationDto)

}
