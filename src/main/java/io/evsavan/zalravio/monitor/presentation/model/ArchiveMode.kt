/*
 * Names the two archive sources the presentation code chooses between: cloud or SD card.
 */
package io.evsavan.zalravio.monitor.presentation.model

enum class ArchiveMode { CLOUD, SD_CARD }
