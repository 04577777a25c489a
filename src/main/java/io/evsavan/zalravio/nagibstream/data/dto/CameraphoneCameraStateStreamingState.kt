/*
 * Two-value enum telling whether a camera stream has started or stopped.
 */
package io.evsavan.zalravio.nagibstream.data.dto

enum class CameraphoneCameraStateStreamingState {
    Started, Stopped
}
