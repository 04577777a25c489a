/*
 * Three camera-count buckets, whose declaration order fixes ordinals and comparison.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

enum class NumberOfCameras {
    UpTo2, From3To9, TenAndMore
}
