/*
 * Keeps one lazily built Room database over the segment and summary tables, stored in the
 * directory that its first caller names. close shuts it and clears both the instance and the
 * remembered path, so the next getInstance may use another directory. cleanFiles deletes the file
 * under that remembered path, so it must run before close.
 */
package io.evsavan.videos.presentation.features.cameraphone.archive.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import java.io.File
import timber.log.Timber

@Database(entities = [OfflineStreamSegmentSummary::class, OfflineStreamSegment::class], version = 13)
abstract class CameramodeDatabase : RoomDatabase() {
    abstract fun offlineModeDao(): OfflineModeDao

    companion object {
        @Volatile private var instance: CameramodeDatabase? = null
        @Volatile private var dbPath = ""
        private val LOCK = Any()

        fun getInstance(
            context: Context,
            path: String
        ): CameramodeDatabase? {
            // The re-read inside the lock stops two threads that both saw null from building two
            // databases.
            var i = instance
            if (i == null) {
                synchronized(LOCK) {
                    i = instance
                    if (i == null) {
                        i = buildDatabase(context.applicationContext, path)
                        // Later calls with another path still get this instance until close.
                        dbPath = path
                        instance = i
                    }
                }
            }
            return i
        }

        private fun buildDatabase(context: Context, path: String): CameramodeDatabase {
            val folder = File(path)
            if (!folder.exists()) {
                Timber.d("Database path $path not exist!")
                if (!folder.mkdirs()) {
                    // This escapes getInstance and leaves instance null.
                    throw IllegalAccessException("Database directory ($path) not created")
                } else {
                    Timber.d("Successfully created db path $path")
                }
            }
            val databaseFile = "$path/cameramode.db"
            // A schema version change without a migration drops and recreates the tables, which
            // discards stored segments.
            return Room.databaseBuilder(context, CameramodeDatabase::class.java, databaseFile)
                .fallbackToDestructiveMigration()
                .setJournalMode(JournalMode.WRITE_AHEAD_LOGGING)
                .build()
        }

        fun instance() = instance

        fun close(){
            Timber.d("Preparing to close database instance")
            if(instance?.isOpen == true) {
                Timber.d("Closing database instance")
                instance?.close()
            }
            // This is cleared even when the database was not open, so the next getInstance
            // rebuilds it.
            instance = null
            dbPath = ""
        }

        fun cleanFiles() {
            val file = File(dbPath + "/cameramode.db")
            val isDeleted = file.delete()
            Timber.d("Deleting database file $dbPath/cameramode.db with result $isDeleted")
        }
    }
}
