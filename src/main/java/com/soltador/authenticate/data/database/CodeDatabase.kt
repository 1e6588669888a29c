/*
 * Keeps one shared Room database file named "code". The database is built on the first call to
 * getDatabase, and it hands out its CodeDao.
 */
package com.soltador.authenticate.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.soltador.authenticate.dao.CodeDao

abstract class CodeDatabase : RoomDatabase() {
    companion object {
        @Volatile private var instance: CodeDatabase? = null

        fun getDatabase(context: Context): CodeDatabase =
            instance ?: synchronized(this) {
                // Checked again under the lock so two racing threads don't both build a database.
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): CodeDatabase =
            Room.databaseBuilder(
                context,
                CodeDatabase::class.java,
                "code"
            ).build()
    }

    abstract fun codeDao(): CodeDao
}
