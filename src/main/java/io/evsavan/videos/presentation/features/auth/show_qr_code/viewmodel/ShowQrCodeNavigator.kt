/*
 * Navigation actions the QR pairing view model asks its host to perform.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel

interface ShowQrCodeNavigator {
    fun openDashboardActivity()
    fun openWaitingFragment()
}
