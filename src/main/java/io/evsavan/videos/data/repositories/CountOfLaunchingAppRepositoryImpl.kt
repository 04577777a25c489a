/*
 * Stores and reads the app launch count through a DAO as a plain Int, without suspending.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.db.daos.CountOfLaunchingAppDao
import io.evsavan.videos.data.db.enteties.CountOfLaunchingAppEntity
import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository

class CountOfLaunchingAppRepositoryImpl(
    private val countOfLaunchingAppDao: CountOfLaunchingAppDao,
) : CountOfLaunchingAppRepository {
    override fun getCountOfLaunchingApp(): Int {
        val entities = countOfLaunchingAppDao.getAllCountOfLaunchingAppEntity()

        // An empty table counts as zero launches; otherwise only the first returned row is read.
        return if (entities.isEmpty()) 0 else entities.first().value
    }

    override fun clearAllCountOfLaunchingApp() {
        countOfLaunchingAppDao.clearAll()
    }

    override fun setCountOfLaunchingApp(countOfLaunchingApp: Int) {
        // Each call inserts a new entity; whether older rows stay depends on the DAO.
        val entity = CountOfLaunchingAppEntity(countOfLaunchingApp)
        countOfLaunchingAppDao.insert(entity)
    }
}
