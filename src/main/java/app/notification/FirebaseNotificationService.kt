/*
 * Receives Firebase Cloud Messaging events and passes them to NotificationStore. Each new
 * registration token is saved, and each message is stored as one row keyed by its message id.
 */
package app.notification

import app.notification.dao.NotificationStore
import com.evneDor.app.features.firebaseNotification.ComingNotificationDto
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * The push receiver: hands new tokens and incoming messages to NotificationStore.
 */
class FirebaseNotificationService : FirebaseMessagingService() {

    /**
     * Koin resolves the store lazily, on the first callback that uses it.
     */
    private val notificationStore: NotificationStore by inject()

    override fun onNewToken(token: String) {
        notificationStore.saveToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A notification payload's title wins. A data-only message falls back to its "title"
        // entry.
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"].orEmpty()
        // The whole data map is stored as the text of one JSON object.
        notificationStore.saveNotification(
            ComingNotificationDto(remoteMessage.messageId.orEmpty(), JSONObject(remoteMessage.data).toString(), title)
        )
    }
}
