/*
 * Declares the Room database with four entity tables, one DAO accessor per table, and the
 * migrations that carry an older file from schema version 1 to version 3. Migration 1→2 creates
 * the Location, Room and CameraEntity tables, and migration 2→3 adds a column to CameraEntity.
 * Room runs these Migration objects only if they are passed to its database builder.
 */
package io.evsavan.zalravio.application.data.local_database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import io.evsavan.zalravio.application.data.local_database.daos.PreviewCacheKeyDao
import io.evsavan.zalravio.application.data.local_database.daos.TempCameraDao
import io.evsavan.zalravio.application.data.local_database.daos.TempLocationDao
import io.evsavan.zalravio.application.data.local_database.daos.TempRoomDao
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

@Database(
    entities = [
        PreviewCacheKey::class, Location::class, Room::class, CameraEntity::class
    ],
    version = 3,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tempLocationDao(): TempLocationDao
    abstract fun tempRoomDao(): TempRoomDao
    abstract fun tempCameraDao(): TempCameraDao
    abstract fun previewCacheKeyDao(): PreviewCacheKeyDao

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Table names, column names, types and NOT NULL clauses here must match what Room
                // derives from the entity classes, because Room checks the schema after migrating.
                db.execSQL("CREATE TABLE Location (id TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))")
                db.execSQL("CREATE TABLE Room (id TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', idLocation TEXT, PRIMARY KEY('id'))")
                db.execSQL("CREATE TABLE CameraEntity (id TEXT NOT NULL DEFAULT '', idLocation TEXT, idRoom TEXT, PRIMARY KEY('id'))")
            }
        }
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is a nullable INTEGER with no default, so rows that existed before
                // the upgrade get NULL for lastOpenedAt.
                db.execSQL("ALTER TABLE CameraEntity ADD COLUMN 'lastOpenedAt' INTEGER")
            }
        }
    }
}
