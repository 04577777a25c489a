/*
 * Wipes account state on sign-out: saved preferences, the profile, the image cache, all database
 * tables, camera and archive fragment sources, the image-cache cleaning worker and the cameraphone
 * controller. The steps run one after another inside a single suspend call, so it must be invoked
 * from a coroutine. If any step throws, the steps after it do not run.
 */
package io.evsavan.zalravio.domain

import io.evsavan.cameraphone.domain.CameraphoneController
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.repository.DatabaseRepository
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.domain.repository.WorkersRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject

class SignOutUseCase @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val profileProvider: ProfileProvider,
    private val imageCacheRepository: IImageCacheRepository,
    private val databaseRepository: DatabaseRepository,
    private val workersRepository: WorkersRepository,
    private val cameraDataSource: CameraDataSource,
    private val archiveFragmentsDataSource: ArchiveFragmentsDataSource,
    private val cameraphoneController: CameraphoneController
) {

    suspend operator fun invoke() {
        sharedPrefs.clearAccountRelatedData()
        profileProvider.clear()
        imageCacheRepository.clearImagesCache()
        databaseRepository.clearAllTables()
        cameraDataSource.clear()
        archiveFragmentsDataSource.clearAll()
        // The cleaning worker is cancelled only after the cache it cleans has already been cleared
        // above.
        workersRepository.cancelImageCacheCleaningWorker()
        cameraphoneController.stopAndClearAccountRelatedData()
    }
}
