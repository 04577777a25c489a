/*
 * Stores the deep link value that AppsFlyer reports. fetchDeeplink registers a listener and
 * completes on the first result; getDeepLinkValue then returns the stored text, which stays empty
 * until a link is found.
 */
package io.evsavan.videos.data.repositories

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import io.evsavan.videos.domain.repositories.AppsFlyerRepository
import io.reactivex.Completable

class AppsFlyerRepositoryImpl(private val context: Context) : AppsFlyerRepository {

    private var deepLinkValue = ""

    override fun getDeepLinkValue(): String = deepLinkValue

    /**
     * Completes on the first deep link result; only a found link changes the value.
     */
    override fun fetchDeeplink(): Completable =
        Completable.create { emitter ->
            AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
                if (result.status == DeepLinkResult.Status.FOUND) {
                    // A found result with no link or no value stores an empty text; other statuses
                    // keep the earlier value.
                    deepLinkValue = result.deepLink?.deepLinkValue.orEmpty()
                }
                // Completes for every status, so a failed lookup never reaches the subscriber as
                // an error.
                emitter.onComplete()
            }
        }
}
