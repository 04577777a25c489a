/*
 * Signs the user out by launching, on a background IO coroutine, a fixed sequence: it unsubscribes
 * from push notifications, clears stored account preferences and the profile, closes the
 * connection held by wsRepository, empties the image cache and three database tables, and cancels
 * the unique "image_cache_cleaning" work. invoke returns at once, so callers are not told when the
 * cleanup finishes.
 */
package io.evsavan.zalravio.application.domain

import android.content.Context
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.push.domain.repository.IPushNotificationRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SignOutUseCase @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val profileProvider: ProfileProvider,
    private val imageCacheRepository: IImageCacheRepository,
    private val appDatabase: AppDatabase,
    @ApplicationContext private val context: Context,
    private val wsRepository: IWsRepository,
    private val pushNotificationRepository: IPushNotificationRepository
) {

    /**
     * SupervisorJob keeps one failed sign-out from cancelling the scope, so later calls still run;
     * inside one run, an exception stops the remaining steps.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each call launches a separate coroutine, so repeated calls run the sequence concurrently.
     */
    operator fun invoke() {
        scope.launch {
            // Runs before the account preferences and profile are cleared.
            pushNotificationRepository.unsubscribe()
            sharedPrefs.clearAccountRelatedData()
            profileProvider.clear()
            wsRepository.closeConnection()
            imageCacheRepository.clearImagesCache()
            appDatabase.cameraDao().clear()
            appDatabase.roomDao().clear()
            appDatabase.locationDao().clear()
            WorkManager.getInstance(context).cancelUniqueWork("image_cache_cleaning")
        }
    }

}
