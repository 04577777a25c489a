/*
 * Signs the user out by clearing account state across many stores, wrapped in a cold Flow that
 * emits true once every cleanup step has finished. Nothing runs until the flow is collected, and
 * each collection repeats the whole cleanup. The steps run one after another in clearInternalData.
 * If any step throws, the exception reaches the collector, the later steps are skipped, and true
 * is never emitted.
 */
package io.evsavan.zalravio.application.domain.useCase

import io.evsavan.cameraphone.domain.CameraphoneController
import io.evsavan.common.log.logD
import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository
import io.evsavan.zalravio.application.data.webview.WebViewDataCleaner
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.repository.DatabaseRepository
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.domain.repository.WorkersRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignOutUseCase @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val profileProvider: ProfileProvider,
    private val imageCacheRepository: IImageCacheRepository,
    private val databaseRepository: DatabaseRepository,
    private val workersRepository: WorkersRepository,
    private val cameraDataSource: CameraDataSource,
    private val archiveFragmentsDataSource: ArchiveFragmentsDataSource,
    private val cameraphoneController: CameraphoneController,
  private val apiTokenResolver: IApiTokenResolverService,
  private val agentUnreadRepository: AgentUnreadRepository,
  private val webViewDataCleaner: WebViewDataCleaner,
) {

    /**
     * The flow only ever emits true; a failed sign-out shows up as an exception, never as false.
     */
    operator fun invoke(): Flow<Boolean> = flow<Boolean> {
        logD(TAG, "logout started")
        clearInternalData()

        emit(true)
    }

    private suspend fun clearInternalData() {
        logD(TAG, "logout start clearInternalData")
        apiTokenResolver.logout()
        sharedPrefs.clearAccountRelatedData()
        profileProvider.clear()

        // Stored data is cleared next. clearAllTables does not suspend, so it runs on the
        // collecting coroutine's thread.
        imageCacheRepository.clearImagesCache()
        databaseRepository.clearAllTables()
        cameraDataSource.clear()
        archiveFragmentsDataSource.clearAll()

        // Last, the image cache cleaning worker is cancelled and the remaining account-tied
        // components are reset.
        workersRepository.cancelImageCacheCleaningWorker()
        cameraphoneController.stopAndClearAccountRelatedData()
      agentUnreadRepository.reset()
      webViewDataCleaner.clearAccountData()
    logD(TAG, "logout end clearInternalData")
    }

    companion object {
        private const val TAG = "SignOutUseCase"
    }
}
