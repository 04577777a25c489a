/*
 * Declares the app's Room database: one DAO accessor per group of cached tables, plus hand-written
 * schema migrations that step from version 1 to version 10. When an older on-device database is
 * opened, Room runs the migrations one after another. Each step must therefore turn exactly the
 * previous step's schema into the next. The migration objects only take effect once they are
 * registered on a Room database builder. Tables that are dropped and recreated along the way lose
 * all their rows.
 */
package io.evsavan.zalravio.application.data.localDatabase

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import io.evsavan.zalravio.application.data.localDatabase.daos.BillingPlanDao
import io.evsavan.zalravio.application.data.localDatabase.daos.CameraDao
import io.evsavan.zalravio.application.data.localDatabase.daos.CartItemDao
import io.evsavan.zalravio.application.data.localDatabase.daos.EventDao
import io.evsavan.zalravio.application.data.localDatabase.daos.EventsCacheStateDao
import io.evsavan.zalravio.application.data.localDatabase.daos.LocationDao
import io.evsavan.zalravio.application.data.localDatabase.daos.PreviewCacheKeyDao
import io.evsavan.zalravio.application.data.localDatabase.daos.RoomDao

/**
 * Abstract so that a generated implementation supplies each DAO accessor below.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao
    abstract fun roomDao(): RoomDao
    abstract fun cameraDao(): CameraDao
    abstract fun eventDao(): EventDao
    abstract fun eventsCacheStateDao(): EventsCacheStateDao
    abstract fun billingPlanDao(): BillingPlanDao
    abstract fun cartItemDao(): CartItemDao
    abstract fun previewCacheKeyDao(): PreviewCacheKeyDao
    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The first tables get text columns that default to '' so that they satisfy NOT
                // NULL when no value is given.
                db.execSQL("CREATE TABLE Location (id TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))")
                db.execSQL("CREATE TABLE Room (id TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', idLocation TEXT, PRIMARY KEY('id'))")
                db.execSQL("CREATE TABLE CameraEntity (id TEXT NOT NULL DEFAULT '', idLocation TEXT, idRoom TEXT, PRIMARY KEY('id'))")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so existing camera rows get NULL rather than needing a
                // default.
                db.execSQL("ALTER TABLE CameraEntity ADD COLUMN 'lastOpenedAt' INTEGER")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Columns are renamed here (name becomes title, idLocation becomes locationId) and
                // a new order column is added. This is done by dropping and recreating the tables,
                // so every cached location, room and camera row is discarded rather than copied.
                db.execSQL("DROP TABLE IF EXISTS Location")
                db.execSQL("DROP TABLE IF EXISTS Room")
                db.execSQL("DROP TABLE IF EXISTS CameraEntity")

                // order is quoted because ORDER is a reserved SQL keyword, and an unquoted column
                // name would fail to parse.
                db.execSQL("CREATE TABLE Location (id TEXT NOT NULL DEFAULT '', title TEXT NOT NULL DEFAULT '', 'order' INTEGER NOT NULL DEFAULT 0.0, PRIMARY KEY('id'))")
                db.execSQL("CREATE TABLE Room (id TEXT NOT NULL DEFAULT '', title TEXT NOT NULL DEFAULT '', locationId TEXT, 'order' INTEGER NOT NULL DEFAULT 0.0, PRIMARY KEY('id'))")
                db.execSQL("CREATE TABLE CameraEntity (id TEXT NOT NULL DEFAULT '', locationId TEXT, roomId TEXT, 'order' INTEGER NOT NULL DEFAULT 0.0, PRIMARY KEY('id'))")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Nullable, so cameras stored before this version read back with no archive
                // length.
                db.execSQL("ALTER TABLE CameraEntity ADD COLUMN 'archiveLengthDays' INTEGER")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets this statement run without error if the table is already
                // present. Plans are keyed by name.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BillingPlan` (" +
                            "`name` TEXT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`productName` TEXT, " +
                            "`priceList` TEXT, " +
                            "`archiveDepth` INTEGER NOT NULL, " +
                            "`billingPeriod` TEXT NOT NULL, " +
                            "`price` REAL NOT NULL, " +
                            "`currency` TEXT NOT NULL, " +
                            "`trial` INTEGER, " +
                            "PRIMARY KEY(`name`)" +
                            ")"
                )
                // Keyed by cameraId, so the cart holds at most one entry per camera, and planId
                // may be empty.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS CartItem (" +
                            "`cameraId` TEXT NOT NULL, " +
                            "`planId` TEXT, " +
                            "PRIMARY KEY(`cameraId`)" +
                            ")"
                )
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Event times are stored as INTEGER columns, and each event is unique by id.
                db.execSQL("""
            CREATE TABLE IF NOT EXISTS `EventEntity` (
                `id` TEXT NOT NULL,
                `cameraId` TEXT NOT NULL,
                `type` TEXT NOT NULL,
                `startTime` INTEGER NOT NULL,
                `endTime` INTEGER NOT NULL,
                `mergedEventsCount` INTEGER,
                `snapshotUrl` TEXT NOT NULL,
                PRIMARY KEY(`id`)
            )
            """)
                // The composite key allows one cache record per combination of camera-set hash and
                // query start date. hasMore is held as an INTEGER flag.
                db.execSQL("""
            CREATE TABLE IF NOT EXISTS `EventsCacheState` (
                `cameraIdsHashcode` INTEGER NOT NULL,
                `queryStartDate` INTEGER NOT NULL,
                `queryEndDate` INTEGER NOT NULL,
                `hasMore` INTEGER NOT NULL,
                `cachedAfter` INTEGER,
                PRIMARY KEY(`cameraIdsHashcode`, `queryStartDate`)
            )
            """)
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Nullable, so events cached before this version have no attributes.
                db.execSQL("ALTER TABLE EventEntity ADD COLUMN `attributes` TEXT")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite's ALTER TABLE cannot change a primary key. The table is therefore dropped
                // and rebuilt with eventTypesHashcode in the key, and earlier cache-state rows are
                // lost.
                db.execSQL("DROP TABLE IF EXISTS `EventsCacheState`")
                
                db.execSQL("""
            CREATE TABLE IF NOT EXISTS `EventsCacheState` (
                `cameraIdsHashcode` INTEGER NOT NULL,
                `queryStartDate` INTEGER NOT NULL,
                `eventTypesHashcode` INTEGER NOT NULL,
                `queryEndDate` INTEGER NOT NULL,
                `hasMore` INTEGER NOT NULL,
                `cachedAfter` INTEGER,
                PRIMARY KEY(`cameraIdsHashcode`, `queryStartDate`, `eventTypesHashcode`)
            )
            """)
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite cannot drop NOT NULL from an existing column. To make snapshotUrl
                // nullable, the migration builds a new table, copies the rows, drops the old table
                // and renames the new one.
                db.execSQL("""
            CREATE TABLE IF NOT EXISTS `EventEntity_new` (
                `id` TEXT NOT NULL,
                `cameraId` TEXT NOT NULL,
                `type` TEXT NOT NULL,
                `startTime` INTEGER NOT NULL,
                `endTime` INTEGER NOT NULL,
                `mergedEventsCount` INTEGER,
                `snapshotUrl` TEXT,
                `attributes` TEXT,
                PRIMARY KEY(`id`)
            )
            """)
                
                // The column lists name every column on both sides, so values are copied by name
                // and each event keeps its id.
                db.execSQL("""
            INSERT INTO `EventEntity_new` (`id`, `cameraId`, `type`, `startTime`, `endTime`, `mergedEventsCount`, `snapshotUrl`, `attributes`)
            SELECT `id`, `cameraId`, `type`, `startTime`, `endTime`, `mergedEventsCount`, `snapshotUrl`, `attributes` FROM `EventEntity`
            """)
                
                // The old table has to go first, because the rename below would otherwise collide
                // with the existing name.
                db.execSQL("DROP TABLE `EventEntity`")
                
                // After the rename, the relaxed table carries the EventEntity name again.
                db.execSQL("ALTER TABLE `EventEntity_new` RENAME TO `EventEntity`")
            }
        }
    }
}
