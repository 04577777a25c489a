package io.evsavan.videos.data.db

import androidx.room.RoomDatabase
import io.evsavan.videos.data.db.daos.CountOfLaunchingAppDao
import io.evsavan.videos.data.db.daos.DateOfStartingOfLastRecordingDao
import io.evsavan.videos.data.db.daos.DateOfViewerLaunchingDao
import io.evsavan.videos.data.db.daos.DatesOfMonitorLaunchingDao

/**
 * Room database exposing one DAO per stored launch or recording statistic. Each property is
 * implemented by Room.
 */
abstract class ZalravioDataBase : RoomDatabase() {

    abstract val dateOfViewerLaunchingDao: DateOfViewerLaunchingDao

    abstract val countOfLaunchingAppDao: CountOfLaunchingAppDao

    abstract val datesOfMonitorLaunchingDao: DatesOfMonitorLaunchingDao

    abstract val dateOfStartingOfLastRecordingDao: DateOfStartingOfLastRecordingDao

}
