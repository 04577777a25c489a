/*
 * Two sealed variants each wrap a RemoteCameraRepository; an exhaustive when on the base type
 * tells big from small.
 */
package io.evsavan.zalravio.dashboard.domain.models

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository

sealed class CameraDomainViewBean {
    data class BigCameraBean(val remoteCameraViewModel: RemoteCameraRepository) : CameraDomainViewBean()
    data class SmallCameraBean(val remoteCameraViewModel: RemoteCameraRepository) : CameraDomainViewBean()
}
