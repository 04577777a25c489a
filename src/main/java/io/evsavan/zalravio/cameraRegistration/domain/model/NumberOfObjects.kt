/*
 * Two object-count choices, so a when over them is exhaustive without else.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

enum class NumberOfObjects {
    One,
    TwoAndMore
}
