package io.evsavan.zalravio.main.presentation.view

/**
 * Тип действия стартового
 */
enum class MainStartAction {
    /**
     * Start action for muting motion notifications.
     */
    MUTE_NOTIFICATION_ACTION
}
