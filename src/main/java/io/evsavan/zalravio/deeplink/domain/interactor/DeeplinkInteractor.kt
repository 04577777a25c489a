package io.evsavan.zalravio.deeplink.domain.interactor

import io.evsavan.zalravio.application.utils.logD
import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository
import io.evsavan.zalravio.deeplink.models.converter.DeeplinkConverter
import io.evsavan.zalravio.deeplink.models.domain.Deeplink
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeeplinkInteractor @Inject constructor(
    private val deeplinkRepository: IDeeplinkRepository
) : IDeeplinkInteractor {

    /**
     * A null bean is passed straight to the repository; only deferred links are checked against
     * the saved one.
     */
    override fun saveDeeplink(deeplink: DeeplinkDomainBean?) {
        // A deferred deeplink that is already saved is not stored again
        if (deeplink?.isDeferred == true &&
            getSavedDeeplink().value?.deeplink == deeplink.deeplink
        ) return

        deeplinkRepository.saveDeeplink(deeplink)
    }

    /**
     * Returns the repository's flow as is, so its current value is what the deferred duplicate
     * check compares against.
     */
    override fun getSavedDeeplink(): StateFlow<DeeplinkDomainBean?> = deeplinkRepository.getSavedDeeplink()

    /**
     * Builds a fresh converter on each call and logs only the resolved type, not the extracted
     * value.
     */
    override fun getParsedDeeplink(deeplink: DeeplinkDomainBean): Deeplink {
        val result = DeeplinkConverter().convert(deeplink)
        val type = result.type
        logD(
            this::class.java.simpleName,
            "type=$type"
        )
        return result
    }
}
