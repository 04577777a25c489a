/*
 * Checks the help dialog's navigation: clicking an item either switches the dialog to another
 * state's item list, stays put, or opens Telegram. Expected lists come from a dialog factory that
 * uses the same resource stub, so the test compares whole item lists.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel

import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.PairDeviceWithSharedLinkUseCase
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler.CameraphonePairingDialogFactory
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.support.view.ITelegramController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraphonePairingViewModelTest {
    /**
     * Counts calls to the Telegram controller's open method.
     */
    private var telegramOpened = 0
    /**
     * Each string becomes the word text plus the first argument, so items are told apart by their
     * resource argument and lists from both builders compare equal.
     */
    private val resources = fake<IResourceManager> { _, args -> "text ${args.firstOrNull()}" }
    private val model = CameraphonePairingViewModel(
        PairDeviceWithSharedLinkUseCase(),
        fakeByName<ITelegramController> { if (it == "open") telegramOpened++; null },
        fakeByName<ICameraManagementRepository>(),
        resources,
    )

    @Test
    fun helpDialogItemsOpenTheStateTheirLinkNamesAndTheTelegramItemOpensTelegram() {
        val dialogs = CameraphonePairingDialogFactory(resources)
        val home = model.dialogItems.value
        assertEquals(dialogs.getDialogByState(CameraphonePairingDialogState.HOME), home)
        // Item 1 on the home list opens the supported-cameras list.
        model.onDialogItemClicked(1, null)
        assertEquals(dialogs.getDialogByState(CameraphonePairingDialogState.SUPPORTED_CAMERAS), model.dialogItems.value)
        // Item 0 there leaves the same list in place.
        model.onDialogItemClicked(0, null)
        assertEquals(dialogs.getDialogByState(CameraphonePairingDialogState.SUPPORTED_CAMERAS), model.dialogItems.value)
        // The last item goes back to the home list.
        model.onDialogItemClicked(model.dialogItems.value.lastIndex, null)
        assertEquals(home, model.dialogItems.value)
        // Item 2 on home opens Telegram exactly once and leaves the dialog on home.
        model.onDialogItemClicked(2, null)
        assertEquals(1, telegramOpened)
        assertEquals(home, model.dialogItems.value)
    }
}
