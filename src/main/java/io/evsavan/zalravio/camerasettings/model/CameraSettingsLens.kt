/*
 * Describes a camera lens by type, facing side and zoom scale, and offers factory methods that
 * build the default back and front lenses.
 */
package io.evsavan.zalravio.camerasettings.model

data class CameraSettingsLens(
    val type: CameraType,
    val position: CameraPosition,
    val scale: Float
) {
    enum class CameraType {
        wideAngleCamera, telephotoCamera, ultraWideCamera
    }

    enum class CameraPosition {
        back, front
    }

    companion object {
        /**
         * Builds a back-facing wide-angle lens at scale 1.
         */
        fun createDefaultBackLens(): CameraSettingsLens {
            return CameraSettingsLens(
                type = CameraType.wideAngleCamera,
                position = CameraPosition.back,
                scale = 1f
            )
        }

        /**
         * Builds the same lens as the back default, but facing front.
         */
        fun createDefaultFrontLens(): CameraSettingsLens {
            return CameraSettingsLens(
                type = CameraType.wideAngleCamera,
                position = CameraPosition.front,
                scale = 1f
            )
        }
    }
}
