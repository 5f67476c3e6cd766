/*
 * Splits notification persistence behind NotificationStore: the injected TokenStore handles
 * tokens, and the DAO handles received notifications.
 */
package app.notification.dao

import com.evneDor.app.features.firebaseNotification.ComingNotificationDto

class NotificationRepository(
    private val preferenceManger: TokenStore,
    private val dao: NotificationDao
) : NotificationStore {

    override fun saveToken(token: String) {
        preferenceManger.saveToken(token)
    }

    override fun saveNotification(notif: ComingNotificationDto) {
        dao.insert(notif)
    }

}
