/*
 * Marker interface with no members for component configuration types.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

interface BaseComponentConfig
