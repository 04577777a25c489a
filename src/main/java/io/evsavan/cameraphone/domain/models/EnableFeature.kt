/*
 * An empty class with no fields; ImageRotationFeature uses it as the type of its enable value.
 */
package io.evsavan.cameraphone.domain.models

class EnableFeature
