/*
 * Declares the Room database that holds the messages and call_history tables at schema version 1,
 * and hands out one shared instance per process whose DAOs read and write those tables.
 */
package com.renlezo.messenger.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renlezo.messenger.data.local.dao.CallHistoryDao
import com.renlezo.messenger.data.local.dao.MessageDao
import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import com.renlezo.messenger.data.local.entity.MessageEntity

/**
 * Local cache of messages and call history. Room.databaseBuilder loads the hand-kept
 * AppDatabase_Impl beside this class.
 */
@Database(entities = [MessageEntity::class, CallHistoryEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun messageDao(): MessageDao

    abstract fun callHistoryDao(): CallHistoryDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database exists, and
         * the second check inside synchronized stops two racing threads from each building one.
         * Using applicationContext keeps the singleton from holding an Activity.
         */
        fun getDatabase(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "renlezo_database"
                ).build().also { instance = it }
            }
        }
    }
}
