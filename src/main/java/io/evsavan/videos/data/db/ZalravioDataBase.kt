/*
 * Declares the Room database with four entity tables registered in the annotation at schema
 * version 1 and one DAO getter per table, and callers get the DAOs from the instance that Room
 * builds.
 */
package io.evsavan.videos.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import io.evsavan.videos.data.db.daos.CountOfLaunchingAppDao
import io.evsavan.videos.data.db.daos.DateOfStartingOfLastRecordingDao
import io.evsavan.videos.data.db.daos.DateOfViewerLaunchingDao
import io.evsavan.videos.data.db.daos.DatesOfMonitorLaunchingDao
import io.evsavan.videos.data.db.enteties.CountOfLaunchingAppEntity
import io.evsavan.videos.data.db.enteties.DateOfStartingOfLastRecordingEntity
import io.evsavan.videos.data.db.enteties.DateOfViewerLaunchingEntity
import io.evsavan.videos.data.db.enteties.DatesOfMonitorLaunchingEntity

/**
 * Room database exposing one DAO per stored launch or recording statistic. Each DAO is
 * implemented by Room.
 */
@Database(
    entities = [
        DateOfViewerLaunchingEntity::class, CountOfLaunchingAppEntity::class,
        DatesOfMonitorLaunchingEntity::class, DateOfStartingOfLastRecordingEntity::class,
    ],
    version = 1
)
/**
 * Adding or changing an entity alters the schema, so the version must be raised along with a
 * migration, or Room rejects the existing on-device database when it is opened.
 */
abstract class ZalravioDataBase : RoomDatabase() {

    abstract fun getDateOfViewerLaunchingDao(): DateOfViewerLaunchingDao

    abstract fun getCountOfLaunchingAppDao(): CountOfLaunchingAppDao

    abstract fun getDatesOfMonitorLaunchingDao(): DatesOfMonitorLaunchingDao

    abstract fun getDateOfStartingOfLastRecordingDao(): DateOfStartingOfLastRecordingDao

}
