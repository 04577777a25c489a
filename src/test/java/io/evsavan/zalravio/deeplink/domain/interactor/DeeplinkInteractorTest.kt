/*
 * Checks how the deeplink interactor stores, parses and replaces the saved link, using a real
 * repository, so saved state carries from one call to the next within each test.
 */
package io.evsavan.zalravio.deeplink.domain.interactor

import io.evsavan.zalravio.deeplink.data.repository.DeeplinkRepository
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkInteractorTest {
    private val interactor = DeeplinkInteractor(DeeplinkRepository())
    private val shared = ApplicationDestination.SharedLink("t1")

    @Test
    fun savedLinkParsesToItsDestinationAndNullClearsIt() {
        // After saving, the link is read back and parsed again, and the parse yields the
        // shared-link destination for token t1; saving null clears it.
        interactor.saveDeeplink(DeeplinkDomainBean(deeplink = "zalravio://sharedlink?token=t1", destination = shared))
        assertEquals(shared, interactor.getParsedDeeplink(interactor.getSavedDeeplink().value!!).destination)
        interactor.saveDeeplink(null)
        assertNull(interactor.getSavedDeeplink().value)
    }

    @Test
    fun deferredRepeatOfSavedLinkIsNotStoredAgainButDirectOneIs() {
        // The destinations differ on purpose, so assertSame shows which bean object is held.
        val first = DeeplinkDomainBean(deeplink = "l", destination = shared)
        interactor.saveDeeplink(first)
        // This bean has its first flag set and carries the same link string as the saved one, so
        // it is ignored and the first bean stays.
        interactor.saveDeeplink(DeeplinkDomainBean(true, "l", ApplicationDestination.Unknown))
        assertSame(first, interactor.getSavedDeeplink().value)
        val direct = DeeplinkDomainBean(false, "l", ApplicationDestination.AiAgent)
        // With the flag cleared, the same link string replaces the saved bean.
        interactor.saveDeeplink(direct)
        assertSame(direct, interactor.getSavedDeeplink().value)
    }
}
