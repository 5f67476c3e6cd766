/*
 * Abstract Room database type whose only declared accessor returns a NotificationDao.
 */
package com.evneDor.app.core.di

import androidx.room.RoomDatabase
import app.notification.dao.NotificationDao

abstract class ContactsDataBase : RoomDatabase() {
    abstract fun getComingNotificationDao(): NotificationDao
}
