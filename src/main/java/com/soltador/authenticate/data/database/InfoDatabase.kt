/*
 * Lazily builds one shared Room database file named "info" and exposes its InfoDao; every
 * getDatabase call after the first returns that instance.
 */
package com.soltador.authenticate.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.soltador.authenticate.dao.InfoDao

abstract class InfoDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so a thread reading outside the lock sees a fully published instance.
         */
        @Volatile private var instance: InfoDatabase? = null

        fun getDatabase(context: Context): InfoDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): InfoDatabase =
            Room.databaseBuilder(
                context,
                InfoDatabase::class.java,
                "info"
            ).build()
    }

    abstract fun infoDao(): InfoDao
}
