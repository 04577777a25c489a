/*
 * Declares the one mapping from a pairing dialog state to the list of rows to show, implemented by
 * CameraphonePairingDialogFactory.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler

import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.CameraphonePairingDialogState
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

interface ICameraphonePairingDialogFactory {

    fun getDialogByState(state: CameraphonePairingDialogState): List<SettingItemModel>
}
