/*
 * Declares storage for received notifications: lookup by id, which can return null, and insertion.
 */
package app.notification.dao

import com.evneDor.app.features.firebaseNotification.ComingNotificationDto

interface NotificationDao {

    @Throws(Exception::class)
    suspend fun findById(id: String): ComingNotificationDto?

    fun insert(notif: ComingNotificationDto)

}
