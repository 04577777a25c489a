/*
 * Premium status is either unknown or known and carried as a Boolean.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.network

/**
 * Статус доступности информации о премиум-статусе
 */
sealed class PremiumInfoStatus {
    object Unavailable : PremiumInfoStatus()
    data class Available(val isPremium: Boolean) : PremiumInfoStatus()
}
