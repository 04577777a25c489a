package io.evsavan.zalravio.deeplink.domain.interactor

import io.evsavan.common.log.logD
import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository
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
     * The destination saved with the bean is the parsed deeplink; logs only the destination's kind,
     * not its values.
     */
    override fun getParsedDeeplink(deeplink: DeeplinkDomainBean): Deeplink {
        val result = Deeplink(deeplink.destination)
        val type = result.destination::class.java.simpleName
        logD(
            this::class.java.simpleName,
            "type=$type"
        )
        return result
    }
}
