package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.notification.dao.NotificationStore
import com.evneDor.app.R
import com.evneDor.app.features.firebaseNotification.ComingNotificationDto
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * The push receiver: hands new tokens and incoming messages to NotificationStore and shows each
 * message as a notification.
 */
class FirebaseNotificationService : FirebaseMessagingService() {

    private val notificationStore: NotificationStore by inject()

    override fun onNewToken(token: String) {
        notificationStore.saveToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"].orEmpty()
        val body = remoteMessage.notification?.body ?: remoteMessage.data["body"].orEmpty()
        notificationStore.saveNotification(
            ComingNotificationDto(remoteMessage.messageId.orEmpty(), JSONObject(remoteMessage.data as Map<*, *>).toString(), title)
        )
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName), 0)
        manager.notify(
            remoteMessage.messageId.hashCode(),
            NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title).setContentText(body).setContentIntent(open).setAutoCancel(true).build()
        )
    }

    companion object {
        const val CHANNEL_ID = "PushNotificationChannel"
    }
}
