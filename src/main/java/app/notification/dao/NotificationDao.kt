package app.notification.dao

import com.evneDor.app.features.firebaseNotification.ComingNotificationDto

interface NotificationDao {

    @Throws(Exception::class)
    suspend fun findByToken(token: String): ComingNotificationDto?

    fun insert(notif: ComingNotificationDto)

}
