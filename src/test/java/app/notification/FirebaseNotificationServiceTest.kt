/*
 * Feeds the real service raw FCM intents on a worker thread. The new token must be stored in
 * preferences with its sent flag reset to false. The message must be stored in the notification
 * database under its message id, with its title.
 */
package app.notification

import android.content.Intent
import android.preference.PreferenceManager
import app.di.DatabaseProvider
import app.notification.dao.NotificationDao
import com.evneDor.app.AppTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

class FirebaseNotificationServiceTest : AppTest(), KoinComponent {

    @Test
    fun storesTheNewTokenAndTheIncomingMessage() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Starting from true shows that saving a new token resets the flag.
        prefs.edit().putBoolean("FIRE_BASE_TOKEN_SENT_TO_SERVER", true).apply()
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        // Firebase hands its intents to handleIntent on a worker thread.
        thread {
            service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-7"))
            // Plain title and body extras make a data message, so the title comes from the data
            // map.
            service.handleIntent(
                Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("google.message_id", "msg-7").putExtra("title", "Hello").putExtra("body", "World")
            )
        }.join()

        assertEquals("push-7", prefs.getString("FIRE_BASE_TOKEN", null))
        assertFalse(prefs.getBoolean("FIRE_BASE_TOKEN_SENT_TO_SERVER", true))
        // The DAO is read on the IO dispatcher, off the main thread, where Room allows queries.
        val stored = runBlocking(Dispatchers.IO) {
            get<NotificationDao>(named(DatabaseProvider.NOTIFICATION_DAO_NAME)).findById("msg-7")
        }
        assertEquals("Hello", stored?.title)
    }
}
