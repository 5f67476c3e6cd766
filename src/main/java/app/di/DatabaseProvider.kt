/*
 * Keeps one process-wide Room database and a Koin module that provides the default shared
 * preferences and the notification DAO. The DAO binding calls provideDatabase, which builds the
 * database on first use. getDatabase and requireDatabase return whatever instance is cached,
 * including one put in by setDatabase or replaceDatabase.
 */
package app.di

import android.content.Context
import android.preference.PreferenceManager
import androidx.room.Room
import com.evneDor.app.core.di.ContactsDataBase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object DatabaseProvider {
    /**
     * Null until provideDatabase, setDatabase or replaceDatabase assigns it.
     */
    private var database: ContactsDataBase? = null
    fun getDatabase() = database

    val module: Module = module {
        single(qualifier = named(DEFAULT_PREFS_NAME)) {
            PreferenceManager.getDefaultSharedPreferences(get<Context>())
        }
        // Needs a Context registered in Koin; resolving this binding creates the database if none
        // is cached.
        single(qualifier = named(NOTIFICATION_DAO_NAME)) { provideDatabase(get()).getComingNotificationDao() }
    }

    /**
     * Throws instead of returning null.
     */
    fun requireDatabase() = database
        ?: throw UninitializedPropertyAccessException("lateinit property INSTANCE has not been initialized")

    fun setDatabase(db: ContactsDataBase) {
        database = db
    }

    fun replaceDatabase(db: ContactsDataBase) {
        database = db
    }

    fun provideDatabase(context: Context): ContactsDataBase {
        // The null check sits inside the lock, so concurrent first calls build just one instance.
        synchronized(ContactsDataBase::class) {
            if (database == null) {
                database = Room.databaseBuilder(
                    context.applicationContext,
                    ContactsDataBase::class.java, "user_db"
                ).fallbackToDestructiveMigration()
                    .build()
            }
        }
        return requireDatabase()
    }

    /**
     * DEFAULT_PREFS_NAME and PREFS_NAME hold the same text, so qualifiers named from either match
     * the same binding.
     */
    const val DEFAULT_PREFS_NAME = "DEFAULT_PREF"
    const val PREFS_NAME = "DEFAULT_PREF"
    const val NOTIFICATION_DAO_NAME = "NOTIFICATION_DAO"
}
