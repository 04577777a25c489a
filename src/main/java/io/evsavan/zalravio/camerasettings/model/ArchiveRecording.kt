/*
 * Three archive recording modes whose lowercase names are what name() and valueOf() use.
 */
package io.evsavan.zalravio.camerasettings.model

/** When the camera writes to the archive: all the time, on motion only, or never. */
enum class ArchiveRecording {
    always,
    motion,
    disabled
}
