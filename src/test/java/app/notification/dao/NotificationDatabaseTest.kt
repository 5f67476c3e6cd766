/*
 * Uses the named notification DAO. An inserted row is found again by id, an unknown id gives null,
 * and inserting an existing id overwrites the row instead of failing.
 */
package app.notification.dao

import app.di.DatabaseProvider
import com.evneDor.app.AppTest
import com.evneDor.app.features.firebaseNotification.ComingNotificationDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.qualifier.named

class NotificationDatabaseTest : AppTest(), KoinComponent {

    @Test
    fun storesANotificationAndFindsItById() {
        val dao = get<NotificationDao>(named(DatabaseProvider.NOTIFICATION_DAO_NAME))
        val first = ComingNotificationDto("db-1", "{\"body\":\"hello\"}", "Title")
        // Runs on the IO dispatcher, off the main thread, where Room allows the queries.
        runBlocking(Dispatchers.IO) {
            dao.insert(first)
            dao.insert(ComingNotificationDto("db-2", "{}", "Other"))
            // Data class equality compares every field, so the whole row comes back unchanged.
            assertEquals(first, dao.findById("db-1"))
            assertNull(dao.findById("db-3"))
            // The same id again replaces the row.
            dao.insert(first.copy(title = "Changed"))
            assertEquals("Changed", dao.findById("db-1")?.title)
        }
    }
}
