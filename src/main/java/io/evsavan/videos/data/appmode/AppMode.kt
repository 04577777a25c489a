/*
 * Lists the three modes the app can run in: none, viewer or camera.
 */
package io.evsavan.videos.data.appmode

enum class AppMode(value: String) {
    NONE("none"),
    VIEWER("viewer"),
    CAMERA("camera")
}
