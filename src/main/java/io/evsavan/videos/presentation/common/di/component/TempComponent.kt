/*
 * Declares provision methods for RouterNavigator, QrReaderNavigator and WaitingCameraNavigator,
 * which a generated component returns on request. Nothing here says how they are built or scoped.
 */
package io.evsavan.videos.presentation.common.di.component

import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraNavigator

interface TempComponent {
    fun provideRouterNavigator(): RouterNavigator
    fun provideQrReaderNavigator(): QrReaderNavigator
    fun provideWaitingCameraNavigator(): WaitingCameraNavigator
}
